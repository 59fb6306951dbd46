/*
 * Answers two player-menu feature questions from remote config and local lab preferences.
 */
package com.galrator.tv.yst.player.menu

import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TopSpeedHelper

object MenuUtil {

    /**
     * True only when the remote flag h5_black_list is false; a missing flag defaults to true,
     * which makes this false.
     */
    val isInH5BlackList: Boolean
        /**
         * 黑名单
         *
         * @return 是否在黑名单中
         */
        get() = !AppRemoteConfigV2.getBoolean("h5_black_list", true)

    val isSpeedPlayAllow: Boolean
        /**
         * 是否可使用变速播放。 这里是由实验室的变速选项控制
         * -1 跟随全局配置
         * 0 取消变速播放功能
         * 1 支持变速播放
         *
         * @return 是否可使用变速播放功能
         */
        get() {
            val state: Int = TvPreferenceHelper.getLabSpeedState(FoundationAlias.getFapp())
            // Any lab state other than -1 decides on its own: 1 allows speed play, and 0 or any
            // other value forbids it.
            if (state != -1) {
                return if (state == 1) true else false
            }
            // When following the global config, speed play needs enable_player_speed (true when
            // absent) and must not be in top-speed mode.
            return AppRemoteConfigV2.getBoolean("enable_player_speed", true) && !TopSpeedHelper.isTopSpeed
        }
}
