/*
 * Builds a ViewBinding by calling the binding class's static bind(View) through reflection,
 * yielding null for a null view or class, a failed call, or a result of another type.
 */
package com.vallevan.lib.binding

import android.view.View
import androidx.viewbinding.ViewBinding

object ViewBindingHelper {

    /**
     * 通过View反射构建ViewBinding实例
     */
    fun <T : ViewBinding> bindView(view: View?, clazz: Class<T>?): T? {
        if (view == null) return null
        if (clazz == null) return null

        return try {
            val bindMethod = clazz.getMethod("bind", View::class.java)
            bindMethod.invoke(null, view) as? T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
