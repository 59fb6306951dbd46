/*
 * Lazily builds and caches a ViewBinding for owner P: the first read asks viewGetter for the root
 * view and binds it through ViewBindingHelper, while setValue replaces the cache directly.
 */
package com.vallevan.lib.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate to create ViewBinding Clazz Instance.
 */
class ViewBindingBinder<T : ViewBinding, P>(
    private val bindingClass: Class<T>?,
    private val viewGetter: ((P) -> View?)? = null
) : ReadWriteProperty<P, T?> {

    private var binding: T? = null

    override fun getValue(thisRef: P, property: KProperty<*>): T? {
        return binding ?: run {
            val clazz = bindingClass ?: return@run null
            val root = viewGetter?.invoke(thisRef)
            try {
                // Only a non-null binding is cached, so a failed or null bind is retried on the
                // next read.
                ViewBindingHelper.bindView(root, clazz)?.also { binding = it }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun setValue(thisRef: P, property: KProperty<*>, value: T?) {
        binding = value
    }

}
