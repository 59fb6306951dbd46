/*
 * Builds a grid recycler by loading the given class by name and calling its no-argument
 * constructor; any failure prints the stack trace and returns null.
 */
package com.galrator.tv.yst.ui.setting.config

class SettingConfigGrigFactory : ConfigGridRecyclerFactory {
    override fun <E> createGridRecycler(clazz: Class<out BaseConfigGridRecycler<E>>): BaseConfigGridRecycler<E>? {
        try {
            return Class.forName(clazz.name).newInstance() as BaseConfigGridRecycler<E>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
