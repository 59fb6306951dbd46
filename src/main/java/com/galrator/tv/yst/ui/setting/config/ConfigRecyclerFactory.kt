/*
 * Creates a BaseConfigRecycler subclass from its class. createFactory builds a new
 * SettingConfigFactory on every call, and createRecycler may return null.
 */
package com.galrator.tv.yst.ui.setting.config

interface ConfigRecyclerFactory {

    /**
     * 根据类型创建具体的BaseConfigRecycler
     */
    fun <E> createRecycler(recyclerGenericType: Class<out BaseConfigRecycler<E>>): BaseConfigRecycler<E>?

    companion object {
        fun createFactory(): ConfigRecyclerFactory {
            return SettingConfigFactory()
        }
    }

}
