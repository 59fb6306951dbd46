/*
 * Top-level config helpers. The JvmName annotations let Java callers use them as UtilsKt static
 * methods. The play history flag is read from the AB config on every call. The two hide times are
 * read once, when the properties are first initialized, and converted from seconds to
 * milliseconds.
 */
@file:JvmName("UtilsKt")

package com.vallevan.lib

import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.BLog

/**
 * 获取禁止上报播放记录
 */
fun getDisableRecordPlayHistory(): Boolean {
    // An absent AB value counts as true, and each call logs the result at error level.
    return (ConfigManager.ab().get("disable_record_play_history", true) ?: true)
            .also {
                BLog.e("disable_record_play_history", it.toString())
            }
}

/**
 * The getter calls the function every time, so this value follows AB config changes.
 */
@get:JvmName("disableRecordPlayHistory")
val disableRecordPlayHistory: Boolean
    get() = getDisableRecordPlayHistory()

/**
 * 主列表的隐藏倒计时
 */
@get:JvmName("primaryListHideTime")
val primaryListHideTime: Long = (ConfigManager.config().get("yst.primary_list_hide_time") ?: "10")
        .let { it.toInt() * 1000L }

fun getPrimaryListHideTime() = primaryListHideTime

/**
 * inline ad的隐藏倒计时
 */
@get:JvmName("inlinePrimaryHideTime")
val inlinePrimaryHideTime: Long = (ConfigManager.config().get("yst.inline_ad_primary_hide_time") ?: "5")
        .let { it.toInt() * 1000L }

fun getInlinePrimaryHideTime() = inlinePrimaryHideTime

fun getTvVideoPaidGoUrl(): String {
    // Returns an empty string when the key is absent, and logs the value at info level.
    return (ConfigManager.config().get("yst.tv_video_paid_gourl") ?: "")
            .also {
                BLog.i("tv_video_paid_gourl", "tv_video_paid_gourl = $it")
            }
}
