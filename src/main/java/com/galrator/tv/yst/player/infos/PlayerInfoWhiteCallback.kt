/*
 * Stores the outcome of the player-info request as the show_player_info setting: an error or a
 * null body stores false; otherwise the response's is_white value is stored, and a missing value
 * counts as false.
 */
package com.galrator.tv.yst.player.infos

import com.alibaba.fastjson.JSONObject
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.player.utils.CommonSettings
import tv.danmaku.android.log.BLog

internal class PlayerInfoWhiteCallback : BiliApiDataCallback<JSONObject?>() {
    override fun onError(t: Throwable?) {
        BLog.e("playerInfo", t?.message)
        // 请求失败，直接设为不可见
        CommonSettings.getInstance().putBoolean("show_player_info", false)
    }

    override fun onDataSuccess(data: JSONObject?) {
        // 一旦获取接口中is_white的值，直接写入缓存
        CommonSettings.getInstance().putBoolean("show_player_info", data?.getBoolean("is_white") ?: false)
    }

}
