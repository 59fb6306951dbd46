package com.galrator.tv.yst.ui.upgrade

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.ChannelHelper

object InstallPermissionPolicy {

    /**
     * The config value is a comma-separated channel list and must match the current channel
     * exactly. A missing config gives false.
     */
    fun isIgnoredChannel(): Boolean {
        val ignoreChannel = ConfigManager.config().get("yst.ignore_install_permission_channel")?.split(",")
        ignoreChannel?.let {
            return it.contains(ChannelHelper.getChannel(FoundationAlias.getFapp()))
        }
        return false
    }

    /**
     * A non-numeric value makes toLong throw during the object's first use.
     */
    init {
        val minSize = ConfigManager.config().get("upgrade.min_size")
        // 解析结果未被保存
        minSize?.let {
            it.toLong()
        }
    }
}
