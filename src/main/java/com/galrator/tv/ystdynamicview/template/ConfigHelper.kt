/*
 * Reads A/B flags (defaulting to true) and config strings (with caller default) from
 * ConfigManager, casting each result.
 */
package com.galrator.tv.ystdynamicview.template

import com.bilibili.lib.blconfig.ConfigManager

object ConfigHelper {

    fun getBoolean(key: String): Boolean = ConfigManager.ab().get(key, true) as Boolean

    fun getString(key: String, default: String = ""): String =
        ConfigManager.config().get(key, default) as String
}
