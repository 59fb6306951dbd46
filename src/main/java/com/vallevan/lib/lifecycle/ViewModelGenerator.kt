/*
 * Property delegate that fetches a ViewModel of mClazz from a ViewModelProvider on first read and
 * caches it. The store owner comes from mOwnerGetter, or else from the property's owner when that
 * is a ViewModelStoreOwner.
 */
package com.vallevan.lib.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KProperty

class ViewModelGenerator<T : ViewModel>(
    private val mOwnerGetter: (() -> ViewModelStoreOwner?)? = null,
    private val mClazz: Class<T>?
) {

    private var cachedViewModel: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return cachedViewModel ?: run {
            // With no class or no owner it returns null without caching, so later reads try again.
            val clazz = mClazz ?: return@run null
            val storeOwner = mOwnerGetter?.invoke()
                ?: thisRef as? ViewModelStoreOwner
                ?: return@run null
            ViewModelProvider(storeOwner).get(clazz).also { cachedViewModel = it }
        }
    }
}
