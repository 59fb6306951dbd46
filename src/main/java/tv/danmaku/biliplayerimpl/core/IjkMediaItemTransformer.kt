/*
 * Builds an ijkplayer media item from a MediaResource. createMediaItem converts the resource to an
 * IjkMediaAsset and picks a player scheme. It then fills one IjkMediaConfigParams object from
 * remote switches, A/B flags, config strings and the caller's MediaItemParams, initialises an
 * IjkMediaPlayerItem with it and wraps the result in an IjkMediaItem. Each private helper either
 * writes one group of fields into that shared config object or computes one value for it, so all
 * of them must run before ijkPlayerItem.init reads the object. P2P setup runs at the start of
 * every creation and the ABR config callback is registered at the end; updateMediaItem later
 * appends new streams to an existing item.
 */
package tv.danmaku.biliplayerimpl.core

import android.os.Build
import android.os.Bundle
import app.core.MediaResourceConverter
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.okretro.utils.MemUtil
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.core.IMediaItemTransformer
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.ijk.media.player.AbrParamsInterface
import tv.danmaku.ijk.media.player.IjkMediaAsset
import tv.danmaku.ijk.media.player.IjkMediaConfigParams
import tv.danmaku.ijk.media.player.IjkMediaPlayerItem
import tv.danmaku.ijk.media.player.P2P
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.media.ijk.IjkOptionsHelper
import tv.danmaku.videoplayer.core.media.ijk.IjkPluginLibLoader
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaItem

class IjkMediaItemTransformer : IMediaItemTransformer {

    /**
     * Each preset is a comma-separated list of seven integers that getVariableBufferString hands
     * to mVariableValue; all three share their first five entries and differ only in the last two,
     * with C having the largest tail.
     */
    enum class VariableBufferPreset(val value: String) {
        VARIABLE_BUFFER_A("3000,5000,7000,10000,15000,15000,15000"),
        VARIABLE_BUFFER_B("3000,5000,7000,10000,15000,30000,30000"),
        VARIABLE_BUFFER_C("3000,5000,7000,10000,15000,30000,45000")
    }

    /**
     * 内存小于1050MB时的低内存可变buffer策略
     */
    enum class LowMemoryBufferType(val value: Int) {
        /**
         * With DEFAULT (0), getVariableBufferString skips the low-memory branch entirely and falls
         * through to the experiment and default config lookups.
         */
        DEFAULT(0),
        CONFIGURE_VARIABLE_BUFFER_BASE_ON_MEMORY(1), //低于550MB用VARIABLE_BUFFER_A，否则用VARIABLE_BUFFER_B
        /**
         * Values 2 to 4 pick a fixed preset for any device below the 1050 MB threshold, whatever
         * its exact memory size.
         */
        SPECITY_VARIABLE_BUFFER_A(2),
        SPECITY_VARIABLE_BUFFER_B(3),
        SPECITY_VARIABLE_BUFFER_C(4)
    }

    /**
     * The type of each default in P2P.sP2POnlineConfig picks the source: a Boolean default reads
     * the A/B store, while String, Int and Long defaults read the config store as strings and
     * parse them. A key with any other default type is left out of the bundle. A null Boolean, Int
     * or Long result skips the key, but a null String falls back to the default; for example, an
     * Int default of 3 with config "5" gives putInt(key, 5).
     */
    private fun createP2pBundle(): Bundle {
        val configKeys = P2P.sP2POnlineConfig.keys
        val bundle = Bundle()
        configKeys.forEach {
            when (val defaultObject = P2P.sP2POnlineConfig.get(it)) {
                is Boolean -> ConfigManager.ab().get(it, defaultObject)?.let { value -> bundle.putBoolean(it, value) }
                is String -> bundle.putString(it, ConfigManager.config().get(it, defaultObject) ?: defaultObject)
                is Int -> ConfigManager.config().get(it, defaultObject.toString())?.let { value -> bundle.putInt(it, value.toInt()) }
                is Long -> ConfigManager.config().get(it, defaultObject.toString())?.let { value -> bundle.putLong(it, value.toLong()) }
            }
        }
        // These puts come after the loop, so when the remote upload switch is off they override
        // whatever the online keys wrote for upload and disk caching.
        if (!AppRemoteConfigV2.getBoolean("enable_p2p_upload", true)) {
            bundle.putBoolean("ijkplayer.p2p_upload", false)
            bundle.putBoolean("ijkplayer.p2p_cache_to_disk", false)
        }
        // The fixed entries are written last, so they win over any online key with the same name:
        // the buvid, the ordinal of DEVICE_OTT, and the two service endpoints.
        bundle.putString("buvid", AppBuildConfig.buvid)
        bundle.putInt("ijkplayer.device_type", P2P.DEVICE_TYPE.DEVICE_OTT.ordinal)
        bundle.putString("p2p_playurl", "https://app.vendor.example/x/playurl/ott?")
        bundle.putString("p2p_server_url", "https://api.vendor.example/x/pd-proxy/tracker?")
        return bundle
    }

    /**
     * Routes ABR online-parameter lookups to ConfigManager. A missing config string comes back as
     * "", and a missing or null A/B flag counts as false. initAbrParams registers a new instance
     * each time an item is created.
     */
    class ConfigCallback internal constructor() : AbrParamsInterface.MediaConfigCallback {
        override fun getConfigForKey(key: String): String {
            return ConfigManager.config().get(key, "") ?: ""
        }

        override fun hitExperimentalGroupForKey(key: String): Boolean {
            return ConfigManager.ab().get(key, false) == true
        }
    }

    /**
     * Every path requires the remote "enable_p2p" switch (default false). Projection allows P2P
     * only when isProjectionAutoNext is true. Live projection additionally needs fmp4, both the
     * projection-live and the live switches, and the live A/B flag. Projected VOD needs the
     * projection switch and the download A/B flag. Non-projected live needs fmp4, the live switch
     * and the live A/B flag; anything else depends only on the download A/B flag. For example, a
     * projection that is not auto-next returns false even when every flag is on.
     */
    private fun shouldUseP2p(resource: MediaResource, params: Video.PlayableParams?): Boolean {
        if (!AppRemoteConfig.getInstance().getBoolean("enable_p2p", false)) {
            return false
        }
        return if (isProjection(resource)) {
            if (params?.isProjectionAutoNext == true) {
                if (isLiveOrRoom(resource, params)) {
                    // A null playIndex makes the format check false, so live P2P is refused when
                    // the format is unknown.
                    resource.playIndex?.mFormat == "fmp4" && AppRemoteConfigV2.getBoolean("enable_proj_live_p2p", true) && AppRemoteConfigV2.getBoolean("enable_live_p2p", true)
                            && ConfigManager.ab().get("ijkplayer.p2p_live_download_upload", false) == true
                } else {
                    //点播和直播分开控制
                    AppRemoteConfigV2.getBoolean("enable_proj_p2p", true) && ConfigManager.ab().get("ijkplayer.p2p_download", false) == true
                }
            } else false
        } else if (isLiveOrRoom(resource, params)) {
            resource.playIndex?.mFormat == "fmp4" && AppRemoteConfigV2.getBoolean("enable_live_p2p", true) && ConfigManager.ab().get("ijkplayer.p2p_live_download_upload", false) == true
        } else {
            //点播和直播分开控制
            ConfigManager.ab().get("ijkplayer.p2p_download", false) == true
        }
    }

    /**
     * Smooth quality switching needs all three: auto quality on the resource, the remote switch,
     * and the A/B flag. The auto-quality range then depends on that result, and null params give
     * the range 32 to 80. mDashAuto and mEnableRecommendedQn simply mirror resource.isUseAutoQn.
     */
    private fun configAutoQn(configParams: IjkMediaConfigParams, resource: MediaResource, params: Video.PlayableParams?, mediaItemParams: MediaItemParams) {
        BLog.i(TAG, "configAutoQn, useAutoQn= " + resource.isUseAutoQn)
        // The disable switch has priority: if "disable_switch_quality_smoothly" is true, the
        // result is false whatever "switch_quality_smoothly" says.
        val switchQualitySmoothlyS = !AppRemoteConfigV2.getBoolean("disable_switch_quality_smoothly", false) && AppRemoteConfigV2.getBoolean("switch_quality_smoothly", false)
        var enableAbrTest = 0
        if (AppRemoteConfigV2.getBoolean("enable_abr_test", false)) {
            enableAbrTest = 1
        }
        // The A/B lookup has no default here, so comparing with true treats a null result as off.
        configParams.mSwitchQualitySmoothly = if (resource.isUseAutoQn && switchQualitySmoothlyS && ConfigManager.ab().get("ijkplayer.switch_quality_smoothly") == true) {
            1
        } else {
            0
        }
        val switchQualitySmoothly = configParams.mSwitchQualitySmoothly == 1
        // This has to follow the mSwitchQualitySmoothly assignment, because both range getters
        // take that flag; moving it earlier would pass a stale value.
        configParams.mMinAutoQn = params?.getMinAutoQn(switchQualitySmoothly, mediaItemParams.autoSwitchMaxQn) ?: 32
        configParams.mMaxAutoQn = params?.getMaxAutoQn(switchQualitySmoothly, mediaItemParams.autoSwitchMaxQn) ?: 80
        configParams.mEnableAbrTest = enableAbrTest
        configParams.mDashAuto = if (resource.isUseAutoQn) {
            1
        } else {
            0
        }
        configParams.mEnableRecommendedQn = if (resource.isUseAutoQn) 1 else 0
        // Each value is a config string parsed as Int; when the key is absent the defaults are 0,
        // 1 and 30.
        configParams.mRecommendedQnEnableRaiseHigherQn = ConfigManager.config().get("ijkplayer.auto_qn_raise_quickly")?.toInt() ?: 0
        configParams.mRecommendedQnChangeLimit = ConfigManager.config().get("ijkplayer.auto_qn_change_limit")?.toInt() ?: 1
        configParams.mRecommendedQnEnableTime = ConfigManager.config().get("ijkplayer.auto_qn_start_time")?.toInt() ?: 30
        configParams.mEnableDynamicCache = ConfigManager.ab().get("ijkplayer.enable_dynamic_cache", false) ?: false
    }

    /**
     * Projection, live or room playback, or an off remote switch returns early, and every TCP
     * field keeps its IjkMediaConfigParams default. Otherwise three groups are filled: receive
     * buffer sizes, connect timeout and read timeout. Each group takes its on/off flag from the
     * A/B store and its numbers from config strings, with fixed fallbacks.
     */
    private fun configTcpBuffer(configParams: IjkMediaConfigParams, resource: MediaResource, params: Video.PlayableParams?) {
        val enableTcpLoadFeature = AppRemoteConfigV2.getBoolean("enable_tcp_load", false)
        if (isProjection(resource) || isLiveOrRoom(resource, params) || !enableTcpLoadFeature) {
            BLog.w(TAG, "tcp load is disabled, enableTcpLoadFeature:$enableTcpLoadFeature")
            return
        }
        //动态tcp buffer size
        configParams.mEnableDynamicRecvBufferSize =
            ConfigManager.ab().get("ijkplayer.enable-dynamic-recv-buffer-size", false) ?: false
        // The fallbacks are 40 * 1024 = 40960 for audio and 100 * 1024 = 102400 for video.
        configParams.mAudioRecvBufferSize =
            ConfigManager.config().get("ijkplayer.audio_buffer_size")?.toInt() ?: 40 * 1024
        configParams.mVideoRecvBufferSize =
            ConfigManager.config().get("ijkplayer.video_buffer_size")?.toInt() ?: 100 * 1024
        configParams.mTcpBufferSizeUpRatio =
            ConfigManager.config().get("ijkplayer.tcp_buffer_ratio")?.toInt() ?: 80
        configParams.mTcpMaxBufferRate =
            ConfigManager.config().get("ijkplayer.tcp_max_buffer_rate")?.toInt() ?: 100
        BLog.i(TAG, "configTcpBuffer mEnableDynamicRecvBufferSize:${configParams.mEnableDynamicRecvBufferSize}  mAudioRecvBufferSize:${configParams.mAudioRecvBufferSize}  mVideoRecvBufferSize:${configParams.mVideoRecvBufferSize}  mTcpBufferSizeUpRatio:${configParams.mTcpBufferSizeUpRatio}  mTcpMaxBufferRate:${configParams.mTcpMaxBufferRate}")

        //动态tcp timeout
        configParams.mEnableDynamicTcpConnectTimeout =
            ConfigManager.ab().get("ijkplayer.enable-dynamic-tcp-connect-timeout", false) ?: false
        // The base timeout comes from IjkOptionsHelper. The minimum falls back to 500 * 1000 =
        // 500000, the update interval to 5000 and the change rate to 150, all parsed as Long.
        configParams.mTcpConnetTimeOut = IjkOptionsHelper.getIjkTcpConnectTimeout()
        configParams.mMinTcpConnetTimeOut =
            ConfigManager.config().get("ijkplayer.min_tcp_connect_timeout")?.toLong() ?: 500 * 1000L
        configParams.mTcpOpenTimeoutUpdateInterval =
            ConfigManager.config().get("ijkplayer.tcp_open_timeout_update_interval")?.toLong()
                ?: 5 * 1000L
        configParams.mTcpOpenTimeoutChangeRate =
            ConfigManager.config().get("ijkplayer.tcp_open_timeout_change_rate")?.toLong() ?: 150L
        BLog.i(TAG, "configTcpBuffer mEnableDynamicTcpConnectTimeout:${configParams.mEnableDynamicTcpConnectTimeout}  mTcpConnetTimeOut:${configParams.mTcpConnetTimeOut}  mMinTcpConnetTimeOut:${configParams.mMinTcpConnetTimeOut}  mTcpOpenTimeoutUpdateInterval:${configParams.mTcpOpenTimeoutUpdateInterval}  mTcpOpenTimeoutChangeRate:${configParams.mTcpOpenTimeoutChangeRate}")

        configParams.mEnableDynamicTcpReadTimeout =
            ConfigManager.ab().get("ijkplayer.enable-dynamic-tcp-read-timeout", false) ?: false
        // The read-timeout group mirrors the connect-timeout group above, with the same fallback
        // numbers.
        configParams.mTcpReadWriteTimeOut = IjkOptionsHelper.getIjkTcpReadWriteTimeout()
        configParams.mMinTcpReadTimeOut =
            ConfigManager.config().get("ijkplayer.min_tcp_read_timeout")?.toLong() ?: 500 * 1000L
        configParams.mTcpReadTimeoutUpdateInterval =
            ConfigManager.config().get("ijkplayer.tcp_read_timeout_update_interval")?.toLong()
                ?: 5 * 1000L
        configParams.mTcpReadTimeoutChangeRate =
            ConfigManager.config().get("ijkplayer.tcp_read_timeout_change_rate")?.toLong() ?: 150L
        BLog.i(TAG, "configTcpBuffer mEnableDynamicTcpReadTimeout:${configParams.mEnableDynamicTcpReadTimeout}  mTcpReadWriteTimeOut:${configParams.mTcpReadWriteTimeOut}  mMinTcpReadTimeOut:${configParams.mMinTcpReadTimeOut}  mTcpReadTimeoutUpdateInterval:${configParams.mTcpReadTimeoutUpdateInterval}  mTcpReadTimeoutChangeRate:${configParams.mTcpReadTimeoutChangeRate}")
    }

    private fun isProjection(resource: MediaResource): Boolean {
        // Exactly three mFrom values count as projection; a null playIndex or any other source
        // returns false.
        return when (resource.playIndex?.mFrom) {
            "dlna_projection", "cloud_projection", "mirror_projection" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun isLiveOrRoom(resource: MediaResource, params: Video.PlayableParams?): Boolean {
        // A resource counts as live if its source is "live" or if the playable params carry a
        // positive roomId; null params mean roomId 0.
        return resource.playIndex?.mFrom == "live"
                || (params?.roomId ?: 0L) > 0
    }

    private fun isQualityAboveMinQn(resource: MediaResource): Boolean {
        // The check runs only with at least two qnExtras and a non-null playIndex, and is true
        // only when the current quality is strictly above the smallest extra qn. For example,
        // extras 16, 32, 64 with mQuality 32 give true, while mQuality 16 gives false. A false
        // result turns the video size check off in createMediaItem.
        val extras = resource.qnExtras
        if (extras != null && extras.size >= 2) {
            var min = Int.MAX_VALUE
            resource.playIndex?.let {
                for (item in extras) min = Math.min(min, item.qn)
                return it.mQuality > min
            }
            return false
        }
        return false
    }

    /**
     * 获取buffer_water_mark_config配置
     * 优先级：
     * 1：优先读取buffer-water-mark-4k实验配置参数
     * 2：优先读取buffer-water-mark-1080pp实验配置参数
     * 3：如果以上都没有获取成功，则走默认配置
     */
    private fun getBufferWaterMark(mediaAsset: IjkMediaAsset): String {
        // The id-specific branch applies only when its A/B flag is exactly true and its config
        // string is non-empty; in every other case control falls through to the next check.
        if (mediaAsset.getDefaultVideoId() == 120) {
            if (ConfigManager.ab().get("ijkplayer.buffer-water-mark-4k") == true) {
                val config = ConfigManager.config().get("ijkplayer.buffer_water_mark_config_4k")
                if (!config.isNullOrEmpty())
                    return config
            }
        }

        if (mediaAsset.getDefaultVideoId() == 112) {
            if (ConfigManager.ab().get("ijkplayer.buffer-water-mark-1080pp") == true) {
                val config = ConfigManager.config().get("ijkplayer.buffer_water_mark_config_1080pp")
                if (!config.isNullOrEmpty())
                    return config
            }
        }
        // An empty or missing default config is replaced by the literal five-value list, so the
        // method never returns an empty string.
        val default = ConfigManager.config().get("ijkplayer.buffer_water_mark_config")
        return if (default.isNullOrEmpty()) "500,1000,2000,4000,5000" else default
    }

    /**
     * 获取first high water mark配置
     * 优先级：
     * 1：优先读取first-water-mark-4k实验配置参数
     * 2：优先读取first-water-mark-1080pp实验配置参数
     * 3：如果以上都没有获取成功，则走默认配置
     */
    private fun getFirstWaterMark(mediaAsset: IjkMediaAsset): Int {
        // The same priority chain as the buffer water mark, except that the string is parsed with
        // toInt. An empty or missing default gives 100.
        if (mediaAsset.getDefaultVideoId() == 120) {
            //4K first water mark配置
            if (ConfigManager.ab().get("ijkplayer.first-water-mark-4k") == true) {
                val config = ConfigManager.config().get("ijkplayer.first_water_mark_config_4k")
                if (!config.isNullOrEmpty())
                    return config.toInt()
            }
        }
        if (mediaAsset.getDefaultVideoId() == 112) {
            if (ConfigManager.ab().get("ijkplayer.first-water-mark-1080pp") == true) {
                val config = ConfigManager.config().get("ijkplayer.first_water_mark_config_1080pp")
                if (!config.isNullOrEmpty())
                    return config.toInt()
            }
        }
        val default = ConfigManager.config().get("ijkplayer.first_water_mark_config")
        return if (default.isNullOrEmpty()) 100 else default.toInt()
    }

    /**
     * Gives 2 for live or room playback and 1 otherwise; createMediaItem uses it only when the
     * caller's trackerMode is 0.
     */
    private fun getTrackerMode(resource: MediaResource, params: Video.PlayableParams?) = if (isLiveOrRoom(resource, params)) {
        2
    } else {
        1
    }

    /**
     * 获取可变buffer配置相关信息
     * 优先级：
     * 1：优先读取variable-buffer-4k实验配置参数
     * 2：优先读取variable-buffer-1080pp实验配置参数
     * 3：如果以上都没有获取成功，则走默认配置
     */
    private fun getVariableBufferString(mediaAsset: IjkMediaAsset, lowMem: Boolean): String? {
        // The low-memory flag from the playable params wins over all config and returns preset A
        // before any lookup.
        if (lowMem) {
            BLog.i(TAG, "getVariableBufferString lowMem: ${lowMem}")
            return VariableBufferPreset.VARIABLE_BUFFER_A.value
        }
        // The remote strategy applies only when its type is non-zero and the total memory is known
        // (> 0) and below 1050. For example, type 1 gives B at 600 and A at 500. A type value
        // outside 1 to 4 matches no branch and falls through to the per-id checks.
        val lowMemoryVariableBufferType = AppRemoteConfigV2.getInt("low_memory_variable_buffer_type", LowMemoryBufferType.DEFAULT.value)
        val totalMemMB = MemUtil.totalMem
        BLog.i(TAG, "getVariableBufferString  lowMemoryVariableBufferType=$lowMemoryVariableBufferType  totalMemMB=$totalMemMB")
        if (lowMemoryVariableBufferType !=  LowMemoryBufferType.DEFAULT.value && totalMemMB > 0 && totalMemMB < 1050) {
            //低内存使用可变buffer策略
            when (lowMemoryVariableBufferType) {
                //可变buffer策略选型:
                LowMemoryBufferType.CONFIGURE_VARIABLE_BUFFER_BASE_ON_MEMORY.value -> { //低于550MB用VARIABLE_BUFFER_A，否则用VARIABLE_BUFFER_B
                    return if (totalMemMB < 550)
                        VariableBufferPreset.VARIABLE_BUFFER_A.value
                    else VariableBufferPreset.VARIABLE_BUFFER_B.value
                }
                LowMemoryBufferType.SPECITY_VARIABLE_BUFFER_A.value -> return VariableBufferPreset.VARIABLE_BUFFER_A.value
                LowMemoryBufferType.SPECITY_VARIABLE_BUFFER_B.value -> return VariableBufferPreset.VARIABLE_BUFFER_B.value
                LowMemoryBufferType.SPECITY_VARIABLE_BUFFER_C.value -> return VariableBufferPreset.VARIABLE_BUFFER_C.value
            }
        }
        // The per-id experiments follow the same pattern as the water marks. Unlike those methods,
        // the final lookup has no fallback, so the result is null when "ijkplayer.buffer_config"
        // is absent.
        if (mediaAsset.getDefaultVideoId() == 120) {
            if (ConfigManager.ab().get("ijkplayer.variable-buffer-4k") == true) {
                val config = ConfigManager.config().get("ijkplayer.buffer_config_4k")
                if (!config.isNullOrEmpty())
                    return config
            }
        }

        if (mediaAsset.getDefaultVideoId() == 112) {
            if (ConfigManager.ab().get("ijkplayer.variable-buffer-1080pp") == true) {
                val config = ConfigManager.config().get("ijkplayer.buffer_config_1080pp")
                if (!config.isNullOrEmpty())
                    return config
            }
        }
        return ConfigManager.config().get("ijkplayer.buffer_config")
    }

    private fun configPlayerMaxBuffer(configParams: IjkMediaConfigParams, resource: MediaResource) {
        // The configured value is raised to a 16 MiB floor (16777216 bytes): a config of 8 MiB
        // becomes 16 MiB, while 32 MiB is kept.
        val maxBufferSize: Long = ConfigManager.config().get("ijkplayer.player_max_buf_size")?.toLong() ?: 16 * 1024 * 1024L
        val enablePlayerMaxBufferSize = AppRemoteConfigV2.getBoolean("enable_player_new_buf_size", true)
        BLog.i(TAG, "configPlayerMaxBuffer(), maxBuf: $maxBufferSize, enableNewBuf: $enablePlayerMaxBufferSize")
        configParams.mPlayerMaxBufferSize = if (maxBufferSize < 16 * 1024 * 1024) 16 * 1024 * 1024L else maxBufferSize
        configParams.mEnableNewPlayerMaxBufferSize = enablePlayerMaxBufferSize
    }

    private fun initP2p() {
        // P2P starts only when all three gates pass. The whitelist A/B flag must be exactly false,
        // so a missing flag (null) also blocks initialisation, and the grpc_fallback flag must
        // also be false.
        val enablePlayer = AppRemoteConfig.getInstance().getBoolean("enable_p2p", false)
        val whiteList = ConfigManager.ab().get("ijkplayer.p2p-disable-whitelist") == false
        val enableGrpc = ConfigManager.ab().get("grpc_fallback", false)                       == false
        BLog.i("initP2P", "grpc_fallback $enableGrpc, p2pEnabled:$enablePlayer, enableWhiteList:$whiteList")
        if (enablePlayer && whiteList && enableGrpc) {
            P2P.getInstance(FoundationAlias.getFapp(), createP2pBundle())
        }
    }

    private fun initAbrParams() {
        AbrParamsInterface.initOnlineParamsCallback(ConfigCallback())
    }

    override fun createMediaItem(playableParams: Video.PlayableParams?, resource: MediaResource, params: MediaItemParams, statusListener: MediaItem.IStatusListener?): MediaItem<*>? {
        // initP2p runs before the null checks below, so its P2P setup happens even when no item is
        // produced. The method returns null if there is no application context or the resource
        // cannot be converted to an asset.
        initP2p()
        val mediaAsset = MediaResourceConverter.toMediaAsset(resource)
        val application = BiliContext.application()
        if (application == null || mediaAsset == null) {
            return null
        }

        // The scheme is derived from the source only when the caller passes 0. Live maps to 1,
        // downloaded to 5, clip to 3, projection to the computed value, and any other source to 2.
        // An ad_url that is not http(s) maps to 5, as downloaded does, while an http(s) or null
        // URL maps to 2.
        var scheme = params.scheme
        if (scheme == 0) {
            scheme = when (resource.playIndex?.mFrom) {
                "live" -> {
                    1
                }
                "downloaded" -> {
                    5
                }
                "clip" -> {
                    3
                }
                "ad_url" -> {
                    val url = resource.playIndex?.mNormalMrl
                    if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        5
                    } else {
                        2
                    }
                }
                "dlna_projection", "cloud_projection", "mirror_projection" -> {
                    // The item counts as inner if any of avid, cid or epId is non-zero. Otherwise
                    // the seasonId must be non-empty, must not be "0" and must not equal "null"
                    // (ignoring case). Null playable params give false.
                    val inner = when {
                        playableParams == null -> false
                        playableParams.avid != 0L || playableParams.cid != 0L || playableParams.epId != 0L -> true
                        else -> playableParams.seasonId.let {
                            !it.isNullOrEmpty() && it == "0" == false && !"null".equals(it, true)
                        }
                    }
                    scheme = if (inner) {
                        2
                    } else {
                        0
                    }
                    // These overrides are applied after the inner result: a positive roomId forces
                    // 1, and otherwise a simpleUrl containing "ua=tvproj" forces 2. For example,
                    // with all ids 0, seasonId "null" and a tvproj simpleUrl, inner is false, the
                    // scheme starts at 0 and then becomes 2.
                    if ((playableParams?.roomId ?: 0L) > 0) {
                        scheme = 1
                    } else if (playableParams?.simpleUrl?.contains("ua=tvproj") == true) {
                        scheme = 2
                    }
                    BLog.i(TAG, "inner = [$inner]")
                    scheme
                }
                else -> {
                    2
                }
            }
        }
        val ijkPlayerItem = IjkMediaPlayerItem(IjkPluginLibLoader.getInstance(application), application, HandlerThreads.getLooper(5), scheme)

        val configParams = IjkMediaConfigParams()
        val enableHwCodex = params.enableHWCodex
        val disableReuseCodec = AppRemoteConfigV2.getBoolean("disable_reuse_codec", false)
        configParams.mEnableHwCodec = enableHwCodex
        configParams.mEnableNewBackupurl = IjkOptionsHelper.isNewBackupurlEnable()
        IjkOptionsHelper.applyLooperFilter(configParams, params.skipLoopFilter)
        configParams.mEnableDecodeSwitch = AppRemoteConfigV2.getBoolean("enable_decode_switch", false)
        configParams.mEnableDecoderTraceLog = AppRemoteConfigV2.getBoolean("enable_decoder_trace_log", false)
        configParams.mEnableDecoderBlockDetect = AppRemoteConfigV2.getBoolean("enable_decoder_block_detect", true)
        configParams.mCodecFakeNameString = IjkOptionsHelper.getMediacodecFakeNameString()
        configParams.mUseNewFindStreamInfo = IjkOptionsHelper.getIjkVodNewFindStreamInfo()

        configParams.mForceRenderLastFrame = params.forceRenderLastFrame
        configParams.mEnableSyncRelease = AppRemoteConfig.getInstance().getBoolean("enable_sync_release", false)
        // Codec reuse is on only when the disable switch is off and the enable switch is on; the
        // disable switch wins.
        configParams.mEnableReuseCodec = !disableReuseCodec && AppRemoteConfigV2.getBoolean("enable_reuse_codec", false)
        configParams.mEnableReuseCodecMax4K = AppRemoteConfigV2.getBoolean("enable_reuse_codec_max4k", false)
        configParams.mEnableReuseCodecSwitchItem = AppRemoteConfigV2.getBoolean("enable_reuse_codec_switch_item", false)
        configParams.mEnableSeekUpdateCodec = AppRemoteConfigV2.getBoolean("enable_seek_update_codec", true)
        configParams.mEnableNdkMediaCodec = AppRemoteConfigV2.getBoolean("enable_ndk_mediacodec", false)
        configParams.mEnableAudioOpenSLES = AppRemoteConfigV2.getBoolean("enable_audio_opensl_es", false)
        configParams.mEnableAudioTrackFlush = AppRemoteConfigV2.getBoolean("enable_audiotrack_flush", false)
        configParams.mLiveDiscontinueWhenEOF = AppRemoteConfigV2.getBoolean("discontinue_when_eof", true)
        configParams.mEnableAdaptiveLiveHLS = AppRemoteConfigV2.getBoolean("enable_ijkmov", false)
        configParams.mEnableHLSAutoAppendQuery = AppRemoteConfigV2.getBoolean("enable_hls_append_query", true)
        configParams.mVideoPictureQueueSize = AppRemoteConfigV2.getInt("video_pictq_size", 0)
        configParams.mEnableDynamicSpeedParameters = AppRemoteConfigV2.getBoolean("enable_dynamic_set_speed_param", false)
        configParams.mEnableAndroidAudioTrackWriteNonBlocking = AppRemoteConfigV2.getBoolean("audiotrack_write_non_blocking", false)

        // A brand in the comma-separated "player.disable_csd_list" turns CSD off. The match is
        // exact against the lowercased Build.BRAND and the entries are not trimmed, so " xiaomi"
        // would not match "xiaomi".
        var enableCsd = IjkOptionsHelper.csdEnabled()
        if (enableCsd) {
            val csdBlockList = ConfigManager.config().get("player.disable_csd_list")?.split(",")
            if (csdBlockList?.contains(Build.BRAND.toLowerCase()) == true) {
                enableCsd = false
            }
        }
        configParams.mCsdEnable = enableCsd
        // HTTPDNS is disabled only when the value is exactly "1"; when the DNS mode key is absent
        // the mode is -1.
        val httpdnsDisable = ConfigManager.config().get("player.disable_httpdns") == "1"
        configParams.mEnableHttpdns = !httpdnsDisable
        configParams.mDnsResolveMode = ConfigManager.config().get("player.vod_dns_resolve_mode")?.toInt() ?: -1
        BLog.i("IjkMediaItem", "disable dns: $httpdnsDisable, mDnsResolveMode:${configParams.mDnsResolveMode}, forceH264:${params.forceH264}, scheme:$scheme, enableHwCodec:$enableHwCodex")
        configParams.mEnableAssignIp = ConfigManager.ab().get("ijkplayer.vod_enable_assign_ip", false) ?: false
        configParams.mEnableIpv6 = ConfigManager.config().get("player.ipv6_enable") == "1"

        val isLive = isLiveOrRoom(resource, playableParams)

        // A start position is applied only for positive values on non-live playback. A value at or
        // beyond a known duration resets to 0: with timelength 60000, 60000 becomes 0, but with
        // timelength 0 the value is kept. Without forced last-frame rendering the position goes
        // into mStartOfPostion; otherwise it is set on the player item. The resulting value is
        // logged below.
        val startPosition = if (params.startPosition > 0 && !isLive) {
            val startPosition = if (params.startPosition >= resource.timelength && resource.timelength > 0) {
                0L
            } else {
                params.startPosition
            }
            if (!params.forceRenderLastFrame) configParams.mStartOfPostion = startPosition.toInt()
            else ijkPlayerItem.setPlayPosition(startPosition)
            startPosition
        } else {
            0L
        }

        configParams.mForceRenderLastFrame = params.forceRenderLastFrame
        // The cache time overrides the config only when positive; 0 or a negative value leaves the
        // IjkMediaConfigParams default.
        if (params.cacheTime > 0) {
            configParams.mInitCacheTime = params.cacheTime
        }
        // H.265 requires that the caller did not force H.264 and that the playable params report
        // HEVC support; null params disable it.
        val enableH265Codec = !params.forceH264 && playableParams?.isSupportHevc == true
        configParams.mEnableH265Codec = enableH265Codec
        configParams.mEnableAudioTrackLatency = AppRemoteConfig.getInstance().getBoolean("audiotrack_latency", false)
        configParams.mDisableFileCache = !AppRemoteConfigV2.getBoolean("enable_video_cache", false)
        configParams.mEnableVariableBuffer = ConfigManager.ab().get("ijkplayer.variable-buffer-v3", false) ?: false
        configParams.mEnableVariableSeekBuffer = IjkOptionsHelper.getIjkVariableSeekBuffer()
        // Null playable params count as not low-memory, so the low-memory preset is used only when
        // isLowMem is explicitly true.
        configParams.mVariableValue = getVariableBufferString(mediaAsset, playableParams?.isLowMem ?: false)
        configParams.mAccurateSeekTimeout = IjkOptionsHelper.getAccurateSeekTimeout()
        configParams.mEnableAccurateSeek = !AppRemoteConfigV2.getBoolean("disable_accurate_seek", false)
        configParams.mEnableSeekReconfigCodec = AppRemoteConfigV2.getBoolean("seek_reconfig_codec", false)
        configParams.mIpv6FallbackMaxValue = IjkOptionsHelper.getIpv6FallbackMaxValue()

        configParams.mStartOnPrepared = params.startWhenPrepared
        configParams.mHdrVideoType = if (params.isHdr) 1 else 0
        configParams.mAVid = params.avid.toString()

        configParams.mEnableP2PDownload = shouldUseP2p(resource, playableParams)
        configParams.mEnableQualitySwitch = true

        // A missing A/B flag turns the water mark off, but the water mark values are still
        // computed and stored.
        val enableBufferWaterMark = ConfigManager.ab().get("ijkplayer.buffer_water_mark") ?: false
        configParams.mEnableBufferWaterMark = enableBufferWaterMark
        configParams.mBufferWaterMarkValue = getBufferWaterMark(mediaAsset)
        configParams.mFirstHighWaterMark = getFirstWaterMark(mediaAsset)

        configParams.mEnableMiniIjkPlayer = AppRemoteConfigV2.getBoolean("enable_mini_player", false)
        configParams.mEnableRetryCheckCodecSize = AppRemoteConfigV2.getBoolean("enable_retry_codec_size", false)
        // The size check is turned off when the current quality is not above the lowest extra
        // quality, or when the remote switch asks for it.
        configParams.mDisableVideoSizeCheck = !isQualityAboveMinQn(resource) || AppRemoteConfigV2.getBoolean("disable_ijk_check_video_size", false)

        configParams.mEnableIjkFailVideoSizeCheck = AppRemoteConfigV2.getBoolean("enable_ijk_fail_video_size_check", false)

        // These helpers change configParams in place, and each is independent of the others. They
        // must stay before ijkPlayerItem.init, which takes the finished config.
        configTcpBuffer(configParams, resource, playableParams)
        configAutoQn(configParams, resource, playableParams, params)
        configPlayerMaxBuffer(configParams, resource)

        // A non-zero trackerMode from the caller takes priority over the live-based default.
        val trackerMode = if (params.trackerMode != 0) {
            params.trackerMode
        } else {
            getTrackerMode(resource, playableParams)
        }

        val trackerCid = params.trackerCid
        // Every write to configParams happens above this line.
        ijkPlayerItem.init(mediaAsset, configParams)
        val neuronSession = params.neuronSession

        // The report has the form "spmid=...,fromSpmid=...,biz=...,from=...", and null fields
        // become empty. With null playable params, or if building the string throws, the report
        // stays "".
        var report = ""
        playableParams?.apply {
            try {
                report = "spmid=${spmid ?: ""},fromSpmid=${fromSpmid ?: ""},biz=${biz},from=${reportFrom ?: ""}"
            } catch (ignore: Exception) {
                BLog.e("ijk report from parse error")
            }
        }
        PlayerLog.i(TAG, "createMediaItem(), cid: $trackerCid, avid:${params.avid} trackMode: $trackerMode, startOnPrepared:${params.startWhenPrepared}, startPosition:${params.startPosition} -> $startPosition, enableH265:$enableH265Codec, enableP2P:${configParams.mEnableP2PDownload} ")

        // The tracker is set up after init, using the resolved trackerMode, the report string and
        // the cid given by the caller.
        ijkPlayerItem.initIjkMediaPlayerTracker(
                neuronSession,
                trackerMode, null,
                0,
                report,
                0,
                trackerCid,
                IjkOptionsHelper.getBuvid())

        // The wrapper keeps the same configParams instance and the original resource. The caller's
        // id is set on it before it is returned.
        val mediaItem = IjkMediaItem(ijkPlayerItem, statusListener, resource, configParams)
        mediaItem.setId(params.id)
        initAbrParams()
        BLog.i(TAG, "[${mediaItem}] media_player_item#create, real: ${mediaItem.realMediaItem()}")
        return mediaItem
    }

    override fun updateMediaItem(mediaItem: MediaItem<*>, oldResource: MediaResource, newResource: MediaResource) {
        // Only an IjkMediaItem with a non-null real item is updated; any other MediaItem, or a
        // missing real item, is silently ignored.
        val item = mediaItem as? IjkMediaItem
        when (val ss = item?.realMediaItem()) {
            null -> {
            }
            else -> {
                // New streams are added unless the old DASH resource already reports their quality
                // as valid. If the old resource has no DASH data, every new stream is added. For
                // example, if old qualities are 32 and 64 and the new streams are 32, 64 and 80,
                // only 80 is added.
                MediaResourceConverter.toMediaAssetStreams(newResource)?.forEach {
                    val dash = oldResource.dashResource
                    // 旧资源中已有相同 Quality 时不更新
                    if (dash == null || !dash.isValidVideoId(it.qualityId))
                        ss.addMediaAssetStream(it)
                }
            }
        }
    }

    companion object {
        private const val TAG = "IjkMediaItemTransformer"
    }
}
