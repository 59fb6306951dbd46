/*
 * Keeps the TV app's player and UI settings in one SharedPreferences store, which a single lazily
 * created instance holds, and mirrors many of them in companion fields that act as an in-memory
 * cache. Callers use static getters and setters. A setter writes with apply() and then updates its
 * cache field. A getter returns the cache once it differs from its sentinel (0, -1, false or
 * null), and otherwise reads storage and fills the cache. With a null Context, most getters return
 * the cached value or a fixed fallback and most setters do nothing. The quality getters also use
 * remote config defaults and pass the stored value through VideoQualityStrategy before caching it.
 */
package com.galrator.tv.yst.preference

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSONArray
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.video.GuideWidgetData
import com.galrator.tv.yst.support.VideoQualityStrategy
import tv.danmaku.android.log.BLog

/**
 * Only the SharedPreferences built from the constructor's context is kept, because the context
 * parameter is not a property.
 */
class TvPreferenceHelper(context: Context) {
    
    /**
     * Every key below lives in this one store, so a getter and its setter must use exactly the
     * same key string or they read and write different entries.
     */
    val preferencesCommon: SharedPreferences = SharedPreferencesHelper(context, "bili_preference").sharedPreferences
    
    companion object {
        private const val TAG = "TvPreferenceHelper"
        /**
         * Created on the first getInstance call. Whichever context arrives first builds the store,
         * and contexts passed on later calls are ignored.
         */
        private var instance: TvPreferenceHelper? = null
        /**
         * Each cache field starts at the sentinel its getter reads as "not loaded". When the
         * stored value equals that sentinel, every call with a context goes back to storage.
         */
        private var cachedVideoPlayQuality = 0
        private var cachedProgressDisplay: Boolean? = null
        private var cachedLivePlayQuality = 0
        private var cachedDanmakuTextShow = 0
        private var cachedDanmakuTextSize = 0f
        private var cachedDanmakuTextAlpha = 0f
        private var cachedVideoPlayType = 0
        private var cachedVideoPlayTypeInit = 0
        private var cachedPlayLoop = 0
        private var cachedSettingsCodecFormat = -1
        private var cachedSettingMode = -1
        private var cachedVideoRatio = -1
        private var cachedVideoViewType = 0
        private var cachedVideoFnvalHdrSupport = false
        private var cachedSettingHomeModeSwitch: Boolean = false
        private var cachedSettingIndividuationSwitch: Boolean = false
        private var cachedSettingTeenagerTime: Long = 0
        private var cachedLabSpeedState: Int = -1
        private var cachedLab4KState: Int = -1
        private var cachedInteractionState: Int = 0
        private var cachedDolbySupport: Boolean = false
        private var cachedAutoStart = -1
        private var cachedAutoStartFreq = -1
        private var cachedPlayInitNoticeDetail = -1
        private var cachedPlayInitNoticeFullscreen = -1
        private var cachedPlayLoopStrategy = -1
        /**
         * Held only in memory with no backing key, so each new process starts again at 1.0.
         */
        private var targetSpeed = 1.0f
        /**
         * Values read and written through the play_loop_strategy key. PLAY_LOOP_STRATEGY_DEFAULT
         * is also returned when no context is given.
         */
        const val PLAY_LOOP_STRATEGY_DEFAULT = 0
        const val PLAY_LOOP_STRATEGY_SEASON = 1
        const val PLAY_LOOP_STRATEGY_EP = 2

        /**
         * Checks null a second time under the lock, so two threads that both saw null in
         * getInstance still create only one instance.
         */
        @Synchronized
        private fun initInstance(context: Context) {
            if (instance == null)
                instance = TvPreferenceHelper(context)
        }

        /**
         * The return type is nullable, but once initInstance has run it holds an instance. Callers
         * still chain every access with ?. and fall back to a default.
         */
        fun getInstance(context: Context): TvPreferenceHelper? {
            if (instance == null)
                initInstance(context)
            return instance
        }

        fun saveBuvidSmart(context: Context, smartStatus: String) {
            getInstance(context)?.preferencesCommon?.edit()?.putString("buvid_smart", smartStatus)?.apply()
        }

        /**
         * Returns "1" when nothing has been saved under buvid_smart.
         */
        fun getBuvidSmart(context: Context): String? = getInstance(context)?.preferencesCommon?.getString("buvid_smart", "1")

        @JvmStatic
        fun getSettingsCodecFormat(context: Context?): Int {
            if (context == null)
                return cachedSettingsCodecFormat
            if (cachedSettingsCodecFormat == -1)
                return getInstance(context)?.preferencesCommon?.getInt("codec_format", -1)?.also { cachedSettingsCodecFormat = it }
                    ?: -1
            return cachedSettingsCodecFormat
        }

        @JvmStatic
        fun setSettingsCodecFormat(context: Context?, format: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("codec_format", format)?.apply()
            cachedSettingsCodecFormat = format
        }

        @JvmStatic
        fun hasChangedQuality(context: Context?): Boolean = context != null && getInstance(context)?.preferencesCommon?.contains("video_play_quality") == true

        @JvmStatic
        fun getVideoPlayQuality(context: Context?): Int {
            if (context == null)
                return cachedVideoPlayQuality
            if (cachedVideoPlayQuality == 0) {
                val defaultQn = getDefaultQuality()
                val quality = getInstance(context)?.preferencesCommon?.getInt("video_play_quality", defaultQn) ?: defaultQn
                val handleVideoQuality = VideoQualityStrategy.handleVideoQuality(false, if(quality == 0) defaultQn else quality)
                return handleVideoQuality.also { cachedVideoPlayQuality = it }
            }
            return cachedVideoPlayQuality
        }

        @JvmStatic
        fun reAcquireVideoQuality(context: Context?) {
            cachedVideoPlayQuality = 0
            getVideoPlayQuality(context)
        }

        @JvmStatic
        fun getVideoPlayQualityLocal(context: Context?): Int = if (context == null) 0 else getInstance(context)?.preferencesCommon?.getInt("video_play_quality", 0) ?: 0

        @JvmStatic
        fun setCurrentQuality(quality: Int) {
            cachedVideoPlayQuality = quality
        }

        @JvmStatic
        fun setVideoPlayQuality(context: Context?, quality: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("video_play_quality", quality)?.apply()
            cachedVideoPlayQuality = quality
        }

        @JvmStatic
        fun forceAutoQnForLowQuality(context: Context?) {
            if (context == null)
                return
            val instance = getInstance(context) ?: return
            val prefs = instance.preferencesCommon
            // Any non-zero value of flag_force_auto_qn counts as "already done". The flag is
            // written as 1 at the end of every call.
            val hasForced = prefs.getInt("flag_force_auto_qn", 0) != 0

            val autoAB = ConfigManager.ab().get("auto_qn") == true
            val autoCfg = AppRemoteConfigV2.getBoolean("enable_auto_qn", false)
            // Both switches must be on. The AB value must be exactly true, so a missing or
            // non-Boolean value counts as off.
            val autoEnabled = autoAB && autoCfg
            val current = getVideoPlayQualityLocal(context)

            // Example: stored 32, flag 0, both switches on. The method writes 0 and sets the cache
            // to 0, so the next getVideoPlayQuality reads 0 from storage and maps it to default_qn
            // before the strategy call.
            if (!hasForced && autoEnabled && (current == 16 || current == 32)) {
                BLog.w(TAG, "forceAutoQnForLowQuality(), $current -> 0")
                setVideoPlayQuality(context, 0)
            }

            // Written whether or not a reset happened, so a later run with the switches turned on
            // never migrates again.
            prefs.edit().putInt("flag_force_auto_qn", 1).apply()
        }

        @JvmStatic
        fun setLivePlayQuality(context: Context?, quality: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("live_play_quality", quality)?.apply()
            cachedLivePlayQuality = quality
        }

        @JvmStatic
        fun getLivePlayQuality(context: Context?): Int {
            if (context == null)
                return cachedLivePlayQuality
            if (cachedLivePlayQuality == 0) {
                val defaultQuality: Int = AppRemoteConfig.getInstance().getInt("live_default_qn", 250)
                val quality = getInstance(context)?.preferencesCommon?.getInt("live_play_quality", defaultQuality) ?: defaultQuality
                return VideoQualityStrategy.handleVideoQuality(true, quality).also { cachedLivePlayQuality = it }
            }
            return cachedLivePlayQuality
        }

        @JvmStatic
        fun reAcquireLiveQuality(context: Context?) {
            cachedLivePlayQuality = 0
            getLivePlayQuality(context)
        }

        @JvmStatic
        fun getDefaultQuality(): Int {
            return  AppRemoteConfig.getInstance().getInt("default_qn", 64)
        }

        fun saveRegionSmartShown(context: Context) {
            // The key is spelled region_smart_showd, and isRegionSmartShown reads the same
            // spelling.
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("region_smart_showd", true)?.apply()
        }

        fun isRegionSmartShown(context: Context): Boolean = getInstance(context)?.preferencesCommon?.getBoolean("region_smart_showd", false) == true

        fun saveRegionLead(context: Context?) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("region_lead", true)?.apply()
        }

        /**
         * Returns false for a null context and false when region_lead has never been saved.
         */
        fun getRegionLead(context: Context?): Boolean {
            if (context == null)
                return false
            return getInstance(context)?.preferencesCommon?.getBoolean("region_lead", false) ?: true
        }

        fun setProgressDisplay(context: Context?, display: Boolean) {
            // The cache is set before the null check, so even a call without a context changes the
            // value getProgressDisplay returns for the rest of the process.
            cachedProgressDisplay = display
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("progress_display", display)?.apply()
        }

        /**
         * A cache set by setProgressDisplay wins. Otherwise a stored key decides, and on first
         * install remote config decides. This getter never fills the cache itself, so without a
         * setter call it checks storage every time.
         */
        fun getProgressDisplay(context: Context?): Boolean {
            cachedProgressDisplay?.let { return it }
            if (context == null)
                return isBottomProgressEnabled()

            val prefs = getInstance(context)?.preferencesCommon
            return if (prefs?.contains("progress_display") == true) {
                getInstance(context)?.preferencesCommon?.getBoolean("progress_display", true) ?: isBottomProgressEnabled()
            } else {
                // 首次安装：跟随远程配置
                isBottomProgressEnabled()
            }
        }

        private fun isBottomProgressEnabled(): Boolean {
            // An absent remote value defaults to "1" (enabled). Any other string disables the
            // bottom progress.
            val enable = ConfigManager.config().get("yst.enable_display_bottom_progress", "1")
            return enable == "1"
        }

        fun setTargetSpeed(speed: Float) {
            targetSpeed = speed
        }

        fun getTargetSpeed(): Float {
            return targetSpeed
        }

        @JvmStatic
        fun setDanmakuTextShow(context: Context, isShow: Boolean) {
            // Writes 1 for true and 2 for false, which leaves 0 as the "never set" state for the
            // getter's cache.
            val show = if (isShow) 1 else 2
            getInstance(context)?.preferencesCommon?.edit()?.putInt("danmaku_text_show", show)?.apply()
            cachedDanmakuTextShow = show
        }

        @JvmStatic
        fun getDanmakuTextShow(context: Context?): Boolean {
            if (context == null)
                return cachedDanmakuTextShow == 1
            if (cachedDanmakuTextShow == 0)
                cachedDanmakuTextShow = getInstance(context)?.preferencesCommon?.getInt("danmaku_text_show", 0) ?: 0
            // 1->优先显示。2->优先不显示
            return cachedDanmakuTextShow == 1
        }

        @JvmStatic
        fun setDanmakuTextSize(context: Context?, size: Float) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putFloat("danmaku_text_size", size)?.apply()
            cachedDanmakuTextSize = size
        }

        @JvmStatic
        fun getsDanmakuTextSize(context: Context?): Float {
            if (context == null)
                return cachedDanmakuTextSize
            if (cachedDanmakuTextSize == 0f)
                cachedDanmakuTextSize = getInstance(context)?.preferencesCommon?.getFloat("danmaku_text_size", 0.7f) ?: 0.7f
            return cachedDanmakuTextSize
        }

        @JvmStatic
        fun setDanmakuTextAlpha(context: Context?, alpha: Float) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putFloat("danmaku_text_alpha", alpha)?.apply()
            cachedDanmakuTextAlpha = alpha
        }

        @JvmStatic
        fun getsDanmakuTextAlpha(context: Context?): Float {
            if (context == null)
                return cachedDanmakuTextAlpha
            if (cachedDanmakuTextAlpha == 0f)
                cachedDanmakuTextAlpha = getInstance(context)?.preferencesCommon?.getFloat("danmaku_text_alpha", 1f) ?: 1f
            return cachedDanmakuTextAlpha
        }

        /**
         * 保存是否按照类型播放
         **/
        @JvmStatic
        fun setVideoPlayType(context: Context?, type: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("live_video_play_type", type)?.apply()
            cachedVideoPlayType = type
        }

        @JvmStatic
        fun getVideoPlayType(context: Context?): Int {
            if (context == null)
                return cachedVideoPlayType
            if (cachedVideoPlayType == 0)
                cachedVideoPlayType = getInstance(context)?.preferencesCommon?.getInt("live_video_play_type", 2) ?: 2
            return cachedVideoPlayType
        }

        @JvmStatic
        fun setVideoPlayTypeInit(context: Context?, init: Boolean) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("video_play_type_init",if(init) 1 else 0)?.apply()
            // 播放方式产生变化后，就需要重新清除can_force_system_player的标示
            getInstance(context)?.preferencesCommon?.edit()?.putInt("can_force_system_player", 0)?.apply()
            cachedVideoPlayTypeInit = if(init) 1 else 0
        }

        @JvmStatic
        fun getVideoPlayTypeInit(context: Context?): Boolean {
            if (context == null)
                return cachedVideoPlayTypeInit == 1
            if (cachedVideoPlayTypeInit == 0) {
                cachedVideoPlayTypeInit = getInstance(context)?.preferencesCommon?.getInt("video_play_type_init", 0) ?: 0
                return cachedVideoPlayTypeInit == 1
            }
            return cachedVideoPlayTypeInit == 1
        }

        @JvmStatic
        fun setPlayLoop(context: Context?, loop: Boolean) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("play_loop",if(loop) 1 else 0)?.apply()
            cachedPlayLoop = if(loop) 1 else 0
        }

        @Deprecated(message = "详情页已经去掉弹窗->按返回后续播能力 1.3.1")
        @JvmStatic
        fun getPlayLoop(context: Context?): Boolean {
            if (context == null)
                return cachedPlayLoop == 1
            if (cachedPlayLoop == 0) {
                cachedPlayLoop = getInstance(context)?.preferencesCommon?.getInt("play_loop", 0) ?: 0
                return cachedPlayLoop == 1
            }
            return cachedPlayLoop == 1
        }

        @JvmStatic
        fun setPlayLoopStrategy(context: Context?, loopStrategy: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("play_loop_strategy", loopStrategy)?.apply()
            cachedPlayLoopStrategy = loopStrategy
        }

        @JvmStatic
        fun getPlayLoopStrategy(context: Context?): Int {
            if (context == null)
                return PLAY_LOOP_STRATEGY_DEFAULT
            if (cachedPlayLoopStrategy == -1) {
                cachedPlayLoopStrategy = getInstance(context)?.preferencesCommon?.getInt("play_loop_strategy", 0) ?: 0
                return cachedPlayLoopStrategy
            }
            return cachedPlayLoopStrategy
        }

        @JvmStatic
        fun getSettingMode(context: Context?): Int {
            if (context == null)
                return cachedSettingMode
            if (cachedSettingMode == -1)
                cachedSettingMode = getInstance(context)?.preferencesCommon?.getInt("mode", -1) ?: -1
            return cachedSettingMode
        }

        @JvmStatic
        fun setSettingMode(context: Context?, mode: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("mode", mode)?.apply()
            cachedSettingMode = mode
        }

        @JvmStatic
        fun setAutoStart(context: Context?, start: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("auto_start", start)?.apply()
            cachedAutoStart = start
        }

        @JvmStatic
        fun getAutoStart(context: Context?): Int {
            if (context == null)
                return cachedAutoStart
            if (cachedAutoStart == -1)
                cachedAutoStart = getInstance(context)?.preferencesCommon?.getInt("auto_start", -1) ?: 0
            return cachedAutoStart
        }

        @JvmStatic
        fun setAutoStartFreq(context: Context?, start: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("auto_start_freq", start)?.apply()
            cachedAutoStartFreq = start
        }

        @JvmStatic
        fun getAutoStartFreq(context: Context?): Int {
            if (context == null)
                return cachedAutoStartFreq
            if (cachedAutoStartFreq == -1)
                cachedAutoStartFreq = getInstance(context)?.preferencesCommon?.getInt("auto_start_freq", 0) ?: 0
            return cachedAutoStartFreq
        }

        @JvmStatic
        fun setPlayInitNoticeDetail(context: Context, isInit: Boolean) {
            getInstance(context)?.preferencesCommon?.edit()?.putInt("play_init_notice_detail",if(isInit) 1 else 0)?.apply()
            cachedPlayInitNoticeDetail = if(isInit) 1 else 0
        }

        @JvmStatic
        fun getPlayInitNoticeDetail(context: Context?): Boolean {
            if (context == null)
                return cachedPlayInitNoticeDetail == 1
            if (cachedPlayInitNoticeDetail == -1) {
                val initNoticeDetail = getInstance(context)?.preferencesCommon?.getInt("play_init_notice_detail", 0) ?: 0
                cachedPlayInitNoticeDetail = initNoticeDetail
                return initNoticeDetail == 1
            }
            return cachedPlayInitNoticeDetail == 1
        }

        @JvmStatic
        fun setPlayInitNoticeFullscreen(context: Context, isInit: Boolean) {
            getInstance(context)?.preferencesCommon?.edit()?.putInt("play_init_notice_fullscreen",if(isInit) 1 else 0)?.apply()
            cachedPlayInitNoticeFullscreen = if(isInit) 1 else 0
        }

        @JvmStatic
        fun getPlayInitNoticeFullscreen(context: Context?): Boolean {
            if (context == null)
                return cachedPlayInitNoticeFullscreen == 1
            if (cachedPlayInitNoticeFullscreen == -1) {
                val initNoticeFullscreen = getInstance(context)?.preferencesCommon?.getInt("play_init_notice_fullscreen", 0) ?: 0
                cachedPlayInitNoticeFullscreen = initNoticeFullscreen
                return initNoticeFullscreen == 1
            }
            return cachedPlayInitNoticeFullscreen == 1
        }

        @JvmStatic
        fun setOpenDolby(context: Context?, open: Boolean) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("open_dolby", open)?.apply()
        }

        @JvmStatic
        fun isOpenDolby(context: Context?): Boolean {
           if (context == null)
               return false
           return getInstance(context)?.preferencesCommon?.getBoolean("open_dolby", false) ?: false
        }

        @JvmStatic
        fun getVideoRatio(context: Context?): Int {
            if (context == null)
                return cachedVideoRatio
            if(cachedVideoRatio == -1) {
                cachedVideoRatio = getInstance(context)?.preferencesCommon?.getInt("video_ratio", 0) ?: 0
                return cachedVideoRatio
            }
            return cachedVideoRatio
        }

        @JvmStatic
        fun setVideoRatio(context: Context?, ratio: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("video_ratio", ratio)?.apply()
            cachedVideoRatio = ratio
        }

        @JvmStatic
        fun getVideoViewType(context: Context?): Int {
            if (context == null)
                return cachedVideoViewType
            if(cachedVideoViewType == 0) {
                cachedVideoViewType = getInstance(context)?.preferencesCommon?.getInt("video_view_type", 66) ?: 66
                return cachedVideoViewType
            }
            return cachedVideoViewType
        }

        @JvmStatic
        fun setVideoViewType(context: Context?, type: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("video_view_type", type)?.apply()
            cachedVideoViewType = type
        }

        @JvmStatic
        fun getVideoFnvalHdrSupport(context: Context?): Boolean {
            if (context == null)
                return cachedVideoFnvalHdrSupport
            if (!cachedVideoFnvalHdrSupport) {
                cachedVideoFnvalHdrSupport = getInstance(context)?.preferencesCommon?.getBoolean("video_fnval", false) ?: false
                return cachedVideoFnvalHdrSupport
            }
            return cachedVideoFnvalHdrSupport
        }

        @JvmStatic
        fun setVideoFinvalHdr(context: Context?, support: Boolean) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("video_fnval", support)?.apply()
            cachedVideoFnvalHdrSupport = support
        }
        
        /**
         * 是否是第一次切换到HDR
         */
        @JvmStatic
        fun isFirstSwitchHdr(context: Context?): Boolean {
            if (context == null)
                return false
            val isFirst = getInstance(context)?.preferencesCommon?.getBoolean("hdr_first_switch",true) ?: false
            if (isFirst) {
                getInstance(context)?.preferencesCommon?.edit()?.putBoolean("hdr_first_switch", false)?.apply()
            }
            return isFirst
        }

        /**
         * 是否是第一次点击HDR按钮
         */
        @JvmStatic
        fun isFirstClickHdr(context: Context?): Boolean {
            if (context == null)
                return false
            val isFirst = getInstance(context)?.preferencesCommon?.getBoolean("hdr_first_click",true) ?: false
            if (isFirst) {
                getInstance(context)?.preferencesCommon?.edit()?.putBoolean("hdr_first_click", false)?.apply()
            }
            return isFirst
        }

        /**
         * 是否是第一次展示首页个性化设置的提示
         */
        @JvmStatic
        fun isFirstShowPrivateSettingTip(context: Context?): Boolean {
            if (context == null)
                return false
            val isFirst = getInstance(context)?.preferencesCommon?.getBoolean("is_first_show_private_setting_tip",true) ?: false
            if (isFirst) {
                getInstance(context)?.preferencesCommon?.edit()?.putBoolean("is_first_show_private_setting_tip", false)?.apply()
            }
            return isFirst
        }

        /**
         * The string is stored exactly as passed, and getToday returns it unchanged for the caller
         * to compare.
         */
        fun saveToday(context: Context, today: String) {
            getInstance(context)?.preferencesCommon?.edit()?.putString("auto_start_today", today)?.apply()
        }

        fun getToday(context: Context): String = getInstance(context)?.preferencesCommon?.getString("auto_start_today", "") ?: ""

        /**
         * The caller supplies the key, so it shares this store with every fixed key in this class.
         * These methods use the FoundationAlias.getFapp() context instead of a parameter.
         */
        fun saveWeekFrequency(key: String, value: String) {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putString(key, value)?.apply()
        }

        fun getWeekFrequency(key: String): String? = getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getString(key, "")

        /**
         * 0 when no detection time has been saved. Otherwise the epoch milliseconds written by
         * saveDetectNetTime.
         */
        fun getLastDetectNetTime(): Long = getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getLong("detect_net_time", 0) ?: 0L

        fun saveDetectNetTime() {
            // Stores the current System.currentTimeMillis(), so the value is wall-clock time and
            // moves if the device clock changes.
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putLong("detect_net_time", System.currentTimeMillis())?.apply()
        }

        /**
         * Returns false until markUnitSetTip has written true. Nothing here resets it.
         */
        fun getUnitSetTip(): Boolean = getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getBoolean("unit_set_item_tip", false) ?: false

        fun markUnitSetTip() {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putBoolean("unit_set_item_tip", true)?.apply()
        }

        /**
         * SSL证书截止时间
         */
        @JvmStatic
        fun getSSLCertificateEtime(): Long = getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getLong("ssl_certificate_etime", 0L) ?: 0L

        @JvmStatic
        fun setSSLCertificateEtime(time: Long) {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putLong("ssl_certificate_etime", time)?.apply()
        }

        /**
         * SSL证书开始时间
         */
        @JvmStatic
        fun getSSLCertificateStime(): Long = getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getLong("ssl_certificate_stime", 0L) ?: 0L

        @JvmStatic
        fun setSSLCertificateStime(time: Long) {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putLong("ssl_certificate_stime", time)?.apply()
        }

        /**
         * 轮播列表领域id
         */
        @JvmStatic
        fun setAreaId(context: Context?, areaId: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("carousel_area_id", areaId)?.apply()
        }

        @JvmStatic
        fun getAreaId(context: Context?): Int {
            if (context == null)
                return 0
            return getInstance(context)?.preferencesCommon?.getInt("carousel_area_id", 0) ?: 0
        }

        /**
         * 轮播列表分区id
         */
        @JvmStatic
        fun setChannelId(context: Context?, channelId: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("carousel_channel_id", channelId)?.apply()
        }

        @JvmStatic
        fun getChannelId(context: Context?): Int {
            if (context == null)
                return 0
            return getInstance(context)?.preferencesCommon?.getInt("carousel_channel_id", 0) ?: 0
        }

        /**
         * 闪屏弹窗上次弹窗时间
         */
        @JvmStatic
        fun getSplashDialogLastPopup(context: Context?, dialogId: Long): Long {
            if (context == null)
                return 0
            val key = "splash_dialog_$dialogId"
            return getInstance(context)?.preferencesCommon?.getLong(key, 0L) ?: 0L
        }

        @JvmStatic
        fun setSplashDialogLastPopup(context: Context?, dialogId: Long, lastTime: Long) {
            if (context == null)
                return
            val key = "splash_dialog_$dialogId"
            getInstance(context)?.preferencesCommon?.edit()?.putLong(key, lastTime)?.apply()
        }

        /**
         * The live and play versions are separate keys. Both default to 0 when unset.
         */
        fun setStrongLiveQualityVersion(version: Long) {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putLong("live_quality_strong_version", version)?.apply()
        }

        fun getStrongLiveQualityVersion(): Long {
            return getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getLong("live_quality_strong_version", 0L) ?: 0L
        }

        fun setStrongPlayQualityVersion(version: Long) {
            getInstance(FoundationAlias.getFapp())?.preferencesCommon?.edit()?.putLong("play_quality_strong_version", version)?.apply()
        }

        fun getStrongPlayQualityVersion(): Long {
            return getInstance(FoundationAlias.getFapp())?.preferencesCommon?.getLong("play_quality_strong_version", 0L) ?: 0L
        }

        /**
         * Stores the remote control version and moves a stored quality that the control map names
         * (e.g. {"80": 64}) to the quality it maps to.
         */
        fun updateStrongPlayQualityVersion(version: Long, controlQn: Map<*, *>) {
            val app = FoundationAlias.getFapp()
            // The lookup key is the raw stored value as a string. Example: stored 80 with
            // controlQn {"80": 64} stores 64 and caches it. If nothing matches, or the mapped
            // value is not an integer, no quality change is made. The version is written in every
            // case.
            controlQn[getVideoPlayQualityLocal(app).toString()]?.toString()?.toIntOrNull()?.let { setVideoPlayQuality(app, it) }
            setStrongPlayQualityVersion(version)
        }

        fun updateStrongLiveQualityVersion(version: Long, controlQn: Map<*, *>) {
            val app = FoundationAlias.getFapp()
            // Unlike the play variant, this looks up the processed getLivePlayQuality result,
            // which may be a cached or strategy-adjusted value rather than the raw stored one. The
            // mapped value is written through setLivePlayQuality, and the version is stored
            // afterwards in every case.
            controlQn[getLivePlayQuality(app).toString()]?.toString()?.toIntOrNull()?.let { setLivePlayQuality(app, it) }
            setStrongLiveQualityVersion(version)
        }

        @JvmStatic
        fun setInteractionState(context: Context?, state: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("lab_interaction", state)?.apply()
            cachedInteractionState = state
        }

        @JvmStatic
        fun getInteractionState(context: Context?): Int {
            if (context == null)
                return cachedInteractionState
            if (cachedInteractionState == 0) {
                cachedInteractionState = getInstance(context)?.preferencesCommon?.getInt("lab_interaction", 0) ?: 0
                return cachedInteractionState
            }
            return cachedInteractionState
        }

        /**
         * 内测设置-倍速开关
         */
        @JvmStatic
        fun setLabSpeedState(context: Context?, state: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("lab_speed", state)?.apply()
            cachedLabSpeedState = state
        }

        @JvmStatic
        fun getLabSpeedState(context: Context?): Int {
            if (context == null)
                return cachedLabSpeedState
            if (cachedLabSpeedState == -1) {
                cachedLabSpeedState = getInstance(context)?.preferencesCommon?.getInt("lab_speed", -1) ?: -1
                return cachedLabSpeedState
            }
            return cachedLabSpeedState
        }
        
        @JvmStatic
        fun getLab4KState(context: Context?): Int {
            if (context == null)
                return cachedLab4KState
            if (cachedLab4KState == -1) {
                cachedLab4KState = getInstance(context)?.preferencesCommon?.getInt("lab_4k", -1) ?: -1
                return cachedLab4KState
            }
            return cachedLab4KState
        }
        
        @JvmStatic
        fun setLab4KState(context: Context?, state: Int) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putInt("lab_4k", state)?.apply()
            cachedLab4KState = state
        }

        /**
         * 个人设置
         */
        @JvmStatic
        fun setSettingIndividuationSwitch(context: Context?, support: Boolean) {
            if (context == null)
                return
            // The key starts with a space, and the getter uses the identical string. Changing one
            // without the other would split the setting.
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean(" individuation_setting_switch", support)?.apply()
            cachedSettingIndividuationSwitch = support
        }

        @JvmStatic
        fun getSettingIndividuationSwitch(context: Context?): Boolean {
            if (context == null)
                return cachedSettingIndividuationSwitch
            if (!cachedSettingIndividuationSwitch) {
                cachedSettingIndividuationSwitch = getInstance(context)?.preferencesCommon?.getBoolean(" individuation_setting_switch", true) ?: true
                return cachedSettingIndividuationSwitch
            }
            return cachedSettingIndividuationSwitch
        }

        @JvmStatic
        fun setSettingTeenagerTime(context: Context?, support: Long) {
            if (context == null)
                return
            // The key also starts with a space and must match the getter's string exactly.
            getInstance(context)?.preferencesCommon?.edit()?.putLong(" teenager_setting_time", support)?.apply()
            cachedSettingTeenagerTime = support
        }

        @JvmStatic
        fun getSettingTeenagerTime(context: Context?): Long {
            if (context == null)
                return cachedSettingTeenagerTime
            if (cachedSettingTeenagerTime == 0L) {
                cachedSettingTeenagerTime = getInstance(context)?.preferencesCommon?.getLong(" teenager_setting_time", 7200000L) ?: 7200000L
                return cachedSettingTeenagerTime
            }
            return cachedSettingTeenagerTime
        }

        @JvmStatic
        fun setSettingHomeModeSwitch(context: Context?, support: Boolean) {
            if (context == null)
                return
            // While the cache is false, each getter call with a context rereads the stored value,
            // so a false setting never settles in the cache.
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("setting_home_mode_switch", support)?.apply()
            cachedSettingHomeModeSwitch = support
        }

        @JvmStatic
        fun getSettingHomeModeSwitch(context: Context?): Boolean {
            if (context == null)
                return cachedSettingHomeModeSwitch
            if (!cachedSettingHomeModeSwitch) {
                cachedSettingHomeModeSwitch = getInstance(context)?.preferencesCommon?.getBoolean("setting_home_mode_switch", false) ?: false
                return cachedSettingHomeModeSwitch
            }
            return cachedSettingHomeModeSwitch
        }

        /**
         * 三屏互动提示开关
         */
        fun setShowTripleView(context: Context, type: Int, needShow: Boolean?) {
            val key = when(type) {
                2 -> "triple_connect_type_animator"
                1000 -> "triple_connect_toast"
                else -> ""
            }
            if (key == "triple_connect_toast") {
                getInstance(context)?.preferencesCommon?.edit()?.putBoolean(key, needShow ?: false)?.apply()
            } else {
                if (getInstance(context)?.preferencesCommon?.getBoolean("triple_connect_toast", false) == true)
                getInstance(context)?.preferencesCommon?.edit()?.putBoolean(key, true)?.apply()
            }
        }

        fun isShowedTripleView(context: Context, type: Int): Boolean {
            // Types 2 and 5 always return false. For the rest, the result is true only when
            // triple_connect_toast is stored false or is absent. A missing instance gives null,
            // which is not false, so it returns false too.
            if (2 == type || 5 == type) {
                return false
            }
            val tripleConnectToast = getInstance(context)?.preferencesCommon?.getBoolean("triple_connect_toast", false)
            if (tripleConnectToast != false) {
                return false
            }
            BLog.i(TAG, "triple preferences, service toast is false")
            return true
        }

        fun getGuideWidgetLastTime(context: Context): Long {
            // The epoch time saved by setGuideWidget, or 0 when it has never been saved.
            return getInstance(context)?.preferencesCommon?.getLong("guide_widget_time", 0) ?: 0
        }

        fun getGuideWidgetToast(context: Context): String {
            return getInstance(context)?.preferencesCommon?.getString("guide_widget_toast", "") ?: ""
        }

        fun getGuideWidgetCount(context: Context): Int {
            // Reads guide_widget_count. No method here writes that key, so this returns the stored
            // value, or 0 when it is absent.
            return getInstance(context)?.preferencesCommon?.getInt("guide_widget_count", 0) ?: 0
        }

        fun setGuideWidget(context: Context, currentTime: Long, data: JSONArray?) {
            // Writes the time and the data as two separate applies. The data goes through a string
            // template, so a null array is stored as the text "null". checkGuideWidget is called
            // only after both writes.
            getInstance(context)?.preferencesCommon?.edit()?.putLong("guide_widget_time", currentTime)?.apply()
            getInstance(context)?.preferencesCommon?.edit()?.putString("guide_widget_toast", "$data")?.apply()
            GuideWidgetData.instance?.checkGuideWidget()
        }

        @JvmStatic
        fun getInitNoticeFavorite(context: Context?): Boolean {
            if (context == null)
                return false
            return getInstance(context)?.preferencesCommon?.getInt("init_notice_favorite", 0) == 1
        }

        @JvmStatic
        fun setInitNoticeFavorite(context: Context, isInit: Boolean) {
            getInstance(context)?.preferencesCommon?.edit()?.putInt("init_notice_favorite",if(isInit) 1 else 0)?.apply()
        }

        @JvmStatic
        fun getDolbySupport(context: Context?): Boolean {
            if (context == null)
                return cachedDolbySupport
            if (!cachedDolbySupport) {
                cachedDolbySupport = getInstance(context)?.preferencesCommon?.getBoolean("video_dolby", false) ?: false
                return cachedDolbySupport
            }
            return cachedDolbySupport
        }

        @JvmStatic
        fun setDolbySupport(context: Context?, support: Boolean) {
            if (context == null)
                return
            getInstance(context)?.preferencesCommon?.edit()?.putBoolean("video_dolby", support)?.apply()
            cachedDolbySupport = support
        }
    }
}
