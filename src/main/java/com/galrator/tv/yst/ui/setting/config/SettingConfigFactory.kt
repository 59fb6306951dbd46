/*
 * Builds a recycler by loading the given class by name and calling its no-argument constructor;
 * any failure prints the stack trace and returns null.
 */
package com.galrator.tv.yst.ui.setting.config

class SettingConfigFactory : ConfigRecyclerFactory {
    override fun <E> createRecycler(clazz: Class<out BaseConfigRecycler<E>>): BaseConfigRecycler<E>? {
        try {
            return Class.forName(clazz.name).newInstance() as BaseConfigRecycler<E>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
