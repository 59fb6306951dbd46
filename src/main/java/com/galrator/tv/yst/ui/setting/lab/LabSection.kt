/*
 * Immutable holder for one lab settings section: a title, a description, a nullable list of option
 * contents that may itself hold nulls, and the BaseConfigRecycler subclass type that presents
 * those options.
 */
package com.galrator.tv.yst.ui.setting.lab

import com.galrator.tv.yst.ui.setting.config.BaseConfigRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigContent

class LabSection<E : Any?>(
    private val title: String,
    private val desc: String,
    private val items: MutableList<ConfigContent?>?,
    private val clazz: Class<out BaseConfigRecycler<E>>
) {
    fun getTitle(): String {
        return title
    }

    fun getDesc(): String {
        return desc
    }

    fun getItems(): MutableList<ConfigContent?>? {
        return items
    }

    fun getClazz(): Class<out BaseConfigRecycler<E>> {
        return clazz
    }
}
