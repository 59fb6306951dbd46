/*
 * Reads the follow_switch flag afresh from AppRemoteConfig on every call, with no caching.
 */
package com.galrator.tv.yst.ui.gray

import com.bilibili.lib.config.AppRemoteConfig

/**
 * 主题配置辅助类
 */
object ThemeConfigHelper {

    /**
     * 远程配置字段：follow_switch。
     *
     * @return AppRemoteConfig 'follow_switch'，默认为false
     */
    fun getFollowSwitch(): Boolean {
        return AppRemoteConfig.getInstance().getBoolean("follow_switch", false)
    }
}
