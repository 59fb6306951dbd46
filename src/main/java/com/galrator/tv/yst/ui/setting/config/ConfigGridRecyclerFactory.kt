package com.galrator.tv.yst.ui.setting.config

interface ConfigGridRecyclerFactory {

    /**
     * 根据类型创建具体的BaseConfigGridRecycler
     */
    fun <E> createGridRecycler(recyclerGenericType: Class<out BaseConfigGridRecycler<E>>): BaseConfigGridRecycler<E>?

    companion object {
        // Builds a new SettingConfigGrigFactory on each call; createGridRecycler may return null.
        fun createFactory(): ConfigGridRecyclerFactory {
            return SettingConfigGrigFactory()
        }
    }

}
