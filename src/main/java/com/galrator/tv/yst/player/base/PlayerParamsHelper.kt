/*
 * Keeps process-wide player flags and device capability checks in a Kotlin object. Eight private
 * booleans start true and live only in memory. Most mark functions set one of them to false,
 * markMarketingShow writes its argument, and resetUniteCold restores seven of them to true. The
 * capability checks combine stored preferences with remote and A/B configuration, and the Dolby
 * and HDR checks return false for a null Context.
 */
package com.galrator.tv.yst.player.base

import android.content.Context
import android.os.Build

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.preference.TvPreferenceHelper

import java.util.Locale

object PlayerParamsHelper {

    private var uniteCold: Boolean = true // 第一次冷启动
    private var sanLianShow: Boolean = true // 三连是否显示
    private var moreTipShow: Boolean = true // 更多视频气泡是否显示
    private var marketingShowCold: Boolean = true
    private var marketingShow: Boolean = true

    private var secondUniteCold: Boolean = true // 第二次冷启动
    private var secondSanLianShow: Boolean = true // 再次三连是否显示
    private var secondMoreTipShow: Boolean = true // 再次更多视频气泡是否显示


    /**
     * Read from preferences on every access rather than cached.
     */
    val playType: Int
        get() = TvPreferenceHelper.getVideoPlayType(FoundationAlias.getFapp())

    var isMarketingShowCold: Boolean
        get() = marketingShowCold
        set(value) {
            marketingShowCold = value
        }

    var isMarketingShow: Boolean
        get() = marketingShow
        set(value) {
            marketingShow = value
        }

    /**
     * Can set the flag either way, and resetUniteCold never restores marketingShow.
     */
    fun markMarketingShow(show: Boolean) {
        marketingShow = show
    }

    fun markMarketingShowCold() {
        marketingShowCold = false
    }

    fun markSecondUnUniteCold(){
        secondUniteCold = false
    }

    fun markUnUniteCold() {
        uniteCold = false
    }

    fun markSanlianShow() {
        sanLianShow = false
    }

    fun markMoreTipShow() {
        moreTipShow = false
    }

    fun markSecondSanlianShow() {
        secondSanLianShow = false
    }

    fun markSecondMoreTipShow() {
        secondMoreTipShow = false
    }

    var isSecondUniteCold: Boolean
        get() = secondUniteCold
        set(value) {
            secondUniteCold = value
        }

    var isSecondSanLianShow: Boolean
        get() = secondSanLianShow
        set(value) {
            secondSanLianShow = value
        }

    var isSecondMoreTipShow: Boolean
        get() = secondMoreTipShow
        set(value) {
            secondMoreTipShow = value
        }

    var isUniteCold: Boolean
        get() = uniteCold
        set(value) {
            uniteCold = value
        }
    var isSanLianShow: Boolean
        get() = sanLianShow
        set(value) {
            sanLianShow = value
        }

    var isMoreTipShow: Boolean
        get() = moreTipShow
        set(value) {
            moreTipShow = value
        }

    /**
     * marketingShow is left untouched, keeping whatever markMarketingShow or isMarketingShow last
     * wrote.
     */
    fun resetUniteCold(){
        uniteCold = true
        sanLianShow = true
        marketingShowCold = true
        moreTipShow = true

        secondUniteCold = true
        secondSanLianShow = true
        secondMoreTipShow = true
    }

    private val dash2HlsDevices = listOf(DeviceInfo("MIBOX4", "oneday", "Xiaomi", "amlogic"))

    /**
     * Live is checked first, so a device on the list still gets false for live; for non-live, a
     * listed device returns true without reading either config flag.
     */
    fun isSupportDash2Hls(live: Boolean): Boolean {
        if(live){
            return false
        }
        for (d2hInfo in dash2HlsDevices) {
            if (d2hInfo.matches(DeviceInfo.current)) {
                return true
            }
        }
        return isDash2HlsConfigEnabled()
    }

    private fun isDash2HlsConfigEnabled(): Boolean {
        // Either source is enough; both default to false, and comparing the A/B result with ==
        // true turns null into false.
        val enableFromAppRemote = AppRemoteConfig.getInstance().getBoolean("enable_dash2hls", false)
        val enableFromAb = ConfigManager.ab().get("d2h_enable", false) == true
        return enableFromAppRemote || enableFromAb
    }

    fun isSupportDolby(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // The config value must be exactly "1", so a missing key or any other text disables Dolby
        // even when the stored flag is true.
        return TvPreferenceHelper.getDolbySupport(context) && ConfigManager.config().get("player.enable_dolby") == "1"
    }

    fun isSupportHdr(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return TvPreferenceHelper.getVideoFnvalHdrSupport(context)
    }

    class DeviceInfo(
        private val model: String,
        private val board: String,
        private val brand: String,
        private val hardware: String
    ) {
        /**
         * A single differing non-empty field rejects the device.
         */
        internal fun matches(compare: DeviceInfo): Boolean {
            return fieldMatches(model, compare.model) && fieldMatches(board, compare.board) && fieldMatches(
                brand,
                compare.brand
            ) && fieldMatches(hardware, compare.hardware)
        }

        // an empty value on either side matches anything
        private fun fieldMatches(value1: String, value2: String): Boolean {
            if (value1.isEmpty() || value2.isEmpty()) return true
            // Lowercasing with Locale.US keeps the comparison independent of the device's default
            // locale, so "MIBOX4" equals "mibox4".
            val key1 = value1.toLowerCase(Locale.US)
            return key1 == value2.toLowerCase(Locale.US)
        }

        companion object {
            /**
             * Built once from android.os.Build when the companion initializes, and reused for
             * every comparison.
             */
            internal val current: DeviceInfo = DeviceInfo(Build.MODEL, Build.BOARD, Build.BRAND, Build.HARDWARE)
        }
    }
}
