/*
 * Holds the parameters for one item the TV player plays and turns them into the request objects
 * the player asks for: media-resolve params, resolve extras, download, feedback, report, danmaku
 * and display params. Most choices rest on a few predicates. `from` and `roomId` mark an item as
 * live, bangumi, ugc or projection, and projection items are split further by
 * mProjectionContentType; the business type, source type, HTTPS and codec choices all follow from
 * these. Quality, codec and danmaku choices check playerForceParams first, then local preferences,
 * then remote config and device capability. The memory state is read once at construction and can
 * be replaced through setMemState, and liveLineIndex advances on each retry of a live item and
 * goes into every later resolve.
 */
package com.galrator.tv.yst.player.datasource

import com.bilibili.base.BiliContext
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.ShareText
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.memory.IMemoryTrim
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.base.PlayerParamsHelper
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.DisplayOrientation
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.DownloadParams
import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource
import tv.danmaku.videoplayer.core.api.utils.CodecHelper

/**
 * Fields are plain mutable properties with no validation, and the getters below read them on each
 * call. A field changed after a getter has run only affects that getter's next call.
 */
class TvPlayableParams : Video.PlayableParams() {
    var type: Int? = null
    var progress: Int? = null
    var tid: Int? = null
    var link: String? = null
    var sectionId: String? = null
    var catalogId: String? = null
    var extraEgId: Long? = null
    var targetQuality: Int = 0
    var home: Boolean = false
    /**
     * Filled in the init block from IMemoryTrim and exposed through getMemState/setMemState.
     */
    private var memState: Int = 0
    var isPositive: Boolean = false
    var drawerName: String? = null
    var cardType: Int? = null
    /** The id of the card this item is played from (season, serial or topic id); 0 outside a card. */
    var cardId: Long = 0
    var msg: String? = null
    /** The guide's internal link id (from the guide data), passed on to the cashier. */
    var internalLinkId: String? = null
    var roomStatus: EgDetail.RoomStatus? = null
    var bottomMs: List<EgDetail.BottomMs>? = null
    var mode: Int? = null
    var copyRight: String? = null
    var totalTitle: String? = null
    var protocol: Int? = null
    var videoId: Long = 0

    var seasonType: Int? = null
    var cover: String? = null
    var author: String? = null
    var authorFace: String? = null
    var showSerialEpTitle: Boolean = false
    var showSerialEpIndex: Boolean = false
    var epType: Int? = null
    var duration: Long = 0
    var seekIconUrl1: String? = null
    var seekIconUrl2: String? = null
    var epIndex: String? = null
    var epTitle: String? = null
    var verticalCover: String? = null

    var hasAlias: Boolean = false
    var liveFrom: String? = null
    var danmakuAssist: List<Long>? = null
    var interact: Video.InteractParams? = null

    var mid: Long = 0
    var mHideBreakPoint: Boolean? = null
    var shareText: ShareText? = null
    var displayRotate: Float = 0f
    var isVertical: Boolean = false
    var bvId: String = ""
    /**
     * Nullable with a -1 default. In this class it is read only through
     * PlaySource.isMainIndividuation when building the resolve extra.
     */
    var fromPage: Int? = -1
    var badgeContent: BadgeContent? = null
    var hideMark: Boolean? = null

    var pageList: List<BiliVideoDetail.Page>? = null
    var speed: Float? = null

    var danmakuSwitchSave: Boolean? = null
    var showDanmakuWhenPrepared: Boolean? = null
    var paster: AbstractPlayCard.Paster? = null

    var hideDanmaku: Boolean = false
    var hideBufferingViewWhenPreparing: Boolean = false
    var resource: String? = null
    var resourceId: String? = null
    var longTitle: String? = null

    var page: Int = 0

    var outerAccessKey: String? = null
    var isPaid: Boolean = false
    /**
     * Passed unchanged into the resolve extra; the value 5 also makes isHighFragment true.
     */
    var playurlType: Int = 0
    var objectId: Long = 0
    /** 1 marks an ad item (see isAd). */
    var businessType: Int = 0
    /** The highlight (chapter) index asked of the play url; 0 for none. */
    var highlight: Long = 0
    /** True for the first item played after the page opened. */
    var firstPlay: Boolean = false
    /** Resolve from the local cache only. */
    var forceLocalOnly: Boolean = false
    var isRequestFromDLNA: Boolean = false
    var isUnicomFree: Boolean = false
    var disableIPHost: Boolean = false

    // extra
    var extraInfoParam: PlayerExtraInfoParam? = PlayerExtraInfoParam()

    // 画质相关
    var qn: Int? = null

    var playerParamsFollow: Boolean? = null

    /**
     * When set, its quality, codecId and hideDanmaku override the values this class would
     * otherwise compute for media resolve, HEVC support and danmaku hiding.
     */
    var playerForceParams: PlayerForceParams? = null

    // 业务perf
    var businessPerfParams: BusinessPerfParams? = null
    /** Report fields copied from the data source's report data for each item played. */
    var liveSpmid: String? = null
    var autoPlay: String? = null
    /** How the player was entered (the compatible player's play enter), sent with the VIP and pay reports. */
    var enterType: Int? = null

    // ==========================================================
    //                    云投屏相关字段
    // ==========================================================

    /**
     * 播放内容类型，可能值：
     *  1. UGC
     *  2. BANGUMI
     *  3. PUGV
     *  4. LIVE
     *  5. AUTO_LIST
     */
    var mProjectionContentType = 0

    /**
     * 自动连播开关
     */
    var mProjectionAutoNext: Boolean = false

    // ==========================================================
    // 直播线路下标，重试时切换
    var liveLineIndex = 0

    // ==========================================================

    init {
        // Runs after the property initializers declared above it, so the 0 default of memState is
        // replaced here. It stays 0 when IMemoryTrim.getInstance() returns null.
        memState = IMemoryTrim.getInstance()?.getMemState() ?: 0
    }

    /**
     * Used by resolveDrmType only when it lies in DRM_NONE..DRM_BILI (0 to 3). Null or an
     * out-of-range value such as 5 falls through to the remote-config path.
     */
    var forceDrmType: Int? = null

    /**
     * Returns params only when isNeedResolveFromLocalCache is true, and null otherwise. A null
     * from or link becomes an empty string.
     */
    override fun getDownloadParams(): DownloadParams?  {
        if (isNeedResolveFromLocalCache) {
            return DownloadParams().apply {
                this.avid = this@TvPlayableParams.getAvid()
                this.from = this@TvPlayableParams.getFrom() ?: ""
                this.page = this@TvPlayableParams.page
                this.link = this@TvPlayableParams.link ?: ""
            }
        }
        return null
    }

    /**
     * A valid forceDrmType returns at once and skips every step below. Otherwise remote drm_type
     * 1, 2 and 3 map to none, bili and Widevine. Any other value, including the default 0, picks
     * Widevine when CodecHelper reports full support and bili when it does not.
     */
    private fun resolveDrmType(): Int {
        forceDrmType?.takeIf { it in (DRM_NONE..DRM_BILI) }?.let { return it }
        // 远程配置 drm_type 到 DRM 类型的映射
        val desiredScheme = when (AppRemoteConfigV2.getInt("drm_type", 0)) {
            1 -> DRM_NONE
            2 -> DRM_BILI
            3 -> DRM_WIDE_VINE
            else -> -1
        }
        var drmTypeScheme = desiredScheme
        if (drmTypeScheme == -1) {
            val isSupportWidevineL1 = CodecHelper.getWidevineCapability() == ICodecCapabilities.WidevineCapability.Support_All
            if (isSupportWidevineL1) {
                drmTypeScheme = DRM_WIDE_VINE
            } else {
                drmTypeScheme = DRM_BILI
            }
        }
        // Widevine survives only when playerType is 2. For example, drm_type 3 with playerType 1
        // yields DRM_BILI. A forced Widevine never reaches this check.
        return if (playerType != 2 && drmTypeScheme == DRM_WIDE_VINE) {
            DRM_BILI
        } else {
            drmTypeScheme
        }
    }

    /**
     * Order matters: isLive is tested before isProjectionLive, so a projection item with roomId >
     * 0 gets 3, not 4. The result feeds the danmaku resolve params.
     */
    private fun resolveSourceType(): Int {
        return when {
            isLive() -> 3
            isProjectionLive() -> 4
            isProjection() -> 2
            else -> 1
        }
    }

    /**
     * A forced quality replaces getExpectedQuality. liveLineIndex is passed so that a retried live
     * resolve uses the next line chosen by updateParamsForRetry.
     */
    override fun getResolveMediaResourceParams(): ResolveMediaResourceParams {
        val expectedQuality = playerForceParams?.quality ?: getExpectedQuality()
        return ResolveMediaResourceParams(getAvid(), getCid(), 0, expectedQuality,
                TvPreferenceHelper.isOpenDolby(FoundationAlias.getFapp()), isSupportDolby(),
                getFrom(), getFnVer(), resolveDecotderFnVal(), liveLineIndex, getEpId(), mProjectionAutoNext).apply {
            setSimpleUrl(this@TvPlayableParams.getSimpleUrl())
        }
    }

    /**
     * Builds the extras sent with each resolve request. The H265 flag is chosen in order: a forced
     * codec first, then a hard false for live items with playerType 1, then the general
     * isSupportHevc check.
     */
    override fun getResolveResourceExtra(): ResolveResourceExtra {
        return ResolveResourceExtra(hasAlias, link, null, null, null,
                0L, getAvid(), "0").also { extra ->
            extra.setSpmid(spmid)
            extra.setFromSpmid(fromSpmid)
            extra.setEnableSafeConnection(shouldForceSafeConnection())
            extra.setRequestFromDLNA(isRequestFromDLNA)
            extra.setUnicomFree(isUnicomFree)
            extra.setRequestFromNewPlayer(true)
            // The IP host is also disabled whenever playerType is 1, whatever disableIPHost says.
            extra.setDisableIPHost(disableIPHost || (playerType == 1))

            // A forced codec other than CODEC_UNKNOWN decides the flag directly, so a forced H264
            // sends false.
            if (playerForceParams != null && playerForceParams?.codecId != IVideoSource.Codec.CODEC_UNKNOWN) {
                extra.setSupportH265(playerForceParams?.codecId == IVideoSource.Codec.CODEC_H265)
            } else if (isLive() && playerType == 1) {
                // 直播且 playerType 为 1 时不请求 H265
                extra.setSupportH265(false)
            } else {
                extra.setSupportH265(isSupportHevc())
            }
            extra.setFrom(3)
            extra.setProjectionContentType(mProjectionContentType)
            extra.setOuterAccessKey(outerAccessKey)
            extra.setIsPaid(isPaid)
            extra.setPlayurlType(playurlType)
            extra.setObjectId(objectId)
            extra.setCid(getCid())
            extra.setSupport4k(isLab4kEnabled())
            // The elvis operator binds tighter than &&, so this reads (fromOutSide ?: false) &&
            // firstPlay. It is true only for the first item of an outside launch.
            extra.setFromOutSide(extraInfoParam?.fromOutSide ?: false && firstPlay)
            // Only cloud projection gets protocol 2. DLNA and mirror projections get 1, like
            // ordinary items.
            extra.setProtocol(if (getFrom() == "cloud_projection") 2 else 1)
            extra.setHighlight(highlight)
            // The source type is set only for main individuation pages and is not touched
            // otherwise.
            if (PlaySource.isMainIndividuation(fromPage)) {
                extra.setSourceType(1)
            }
            extra.setDrmType(resolveDrmType())
        }
    }

    // 是否支持hevc视频源编码
    override fun isSupportHevc(): Boolean {
        // A forced codec decides first: H265 gives true, H264 gives false, and any other value
        // falls through to the checks below.
        if (playerForceParams?.codecId == IVideoSource.Codec.CODEC_H265) {
            return true
        } else if (playerForceParams?.codecId == IVideoSource.Codec.CODEC_H264) {
            return false
        }
        val context = BiliContext.application()
        val cacheFormat = TvPreferenceHelper.getSettingsCodecFormat(context)
        // Any cached value other than -1 decides the result outright, and every value except 1
        // means no HEVC. Device capability and remote switches are checked only when nothing is
        // cached.
        if (cacheFormat != -1) {
            // 1 表示 hevc
            BLog.i("TvPlayableParams", "cached format:$cacheFormat")
            return cacheFormat == 1
        }
        if (!CodecHelper.isSupportH265(context)) {
            return false
        }
        // Both switches must allow HEVC: enable_h265 defaults to true, and any value of
        // player.disable_hevc other than "1" counts as not disabled.
        val isHevcEnabled = AppRemoteConfig.getInstance().getBoolean("enable_h265", true)
        val disableHevc = ConfigManager.config().get("player.disable_hevc") == "1"
        return !disableHevc && isHevcEnabled
    }

    /**
     * projection live || live
     */
    override fun isProjectionLiveOrLive(): Boolean = isLive() || isProjectionLive()

    /**
     * Driven only by businessType. isUrlAd, by contrast, checks from.
     */
    override fun isAd(): Boolean = businessType == 1

    /**
     * Only these three from values count as projection. Every isProjection* predicate below
     * depends on this check.
     */
    override fun isProjection(): Boolean =
            from == "cloud_projection" || from == "dlna_projection" || from == "mirror_projection"

    override fun isSupportDash2hls(): Boolean = PlayerParamsHelper.isSupportDash2Hls(this.isLive())

    /**
     * Picks the UGC or general config key, with 112 when the key is unset, and never returns below
     * expectQn. With abr on, the result is also capped at 120, and a result of 120 drops to 112
     * when abr_enable_max_4k is off. Example: abr, key unset, expectQn 116 gives 116; expectQn 125
     * caps to 120, which becomes 112 if 4K is off. Without abr there is no upper cap.
     */
    override fun getMaxAutoQn(abr: Boolean, expectQn: Int): Int {
        var maxAutoQn = 0
        if (abr) {
            maxAutoQn = if (isUgc()) {
                val maxAbrAutoQn = ConfigManager.config().get("ijkplayer.abr_max_auto_qn_ugc")
                maxAbrAutoQn?.toInt() ?: 112
            } else {
                val maxAbrAutoQn = ConfigManager.config().get("ijkplayer.abr_max_auto_qn")
                maxAbrAutoQn?.toInt() ?: 112
            }.coerceAtLeast(expectQn).coerceAtMost(120)

            if (maxAutoQn >= 120 && !AppRemoteConfigV2.getBoolean("abr_enable_max_4k", true)) {
                maxAutoQn = 112
            }
        } else {
            maxAutoQn = if (isUgc()) {
                val maxAbrAutoQn = ConfigManager.config().get("ijkplayer.max_auto_qn_ugc")
                maxAbrAutoQn?.toInt() ?: 112
            } else {
                val maxAbrAutoQn = ConfigManager.config().get("ijkplayer.max_auto_qn")
                maxAbrAutoQn?.toInt() ?: 112
            }.coerceAtLeast(expectQn)
        }
        return maxAutoQn
    }

    /**
     * The minimum comes from the UGC or general config key, defaulting to 32. expectQn is not
     * used.
     */
    override fun getMinAutoQn(abr: Boolean, expectQn: Int): Int {
        val quality: Int = if (abr) {
            if (isUgc()) {
                ConfigManager.config().get("ijkplayer.abr_min_auto_qn_ugc")
            } else {
                ConfigManager.config().get("ijkplayer.abr_min_auto_qn")
            }?.toInt() ?: 32
        } else {
            if (isUgc()) {
                ConfigManager.config().get("ijkplayer.min_auto_qn_ugc")
            } else {
                ConfigManager.config().get("ijkplayer.min_auto_qn")
            }?.toInt() ?: 32
        }
        return quality
    }

    /**
     * Reads the base-class fields directly for one log line, so null values appear as "null".
     */
    override fun getLogDescription(): String = "title: $title($epIndex-$epTitle-$pageTitle), aid: $avid, cid: $cid, epId: $epId, roomId: $roomId, simpleUrl: $simpleUrl, expectQn: $expectedQuality"

    override fun isProjectionBangumi(): Boolean = isProjection() && mProjectionContentType == 2

    override fun isProjectionUgc(): Boolean = isProjection() && mProjectionContentType == 1

    /**
     * Content type 3 is treated as PUGV and 4 as live, and both require isProjection.
     */
    fun isProjectionLive(): Boolean = isProjection() && mProjectionContentType == 4
    fun isProjectionPugv(): Boolean = isProjection() && mProjectionContentType == 3

    override fun isProjectionAutoList(): Boolean = isProjection() && mProjectionContentType == 5

    override fun isProjectionAutoNext(): Boolean = mProjectionAutoNext
    // ==========================================================

    override fun updateParamsForRetry() {
        if (isLive()) {
            liveLineIndex = (liveLineIndex + 1) % 5
        }
    }

    fun isHighFragment(): Boolean = playurlType == 5

    override fun getMemState(): Int = memState

    override fun setMemState(state: Int) {
        memState = state
    }

    override fun isLocalOnly(): Boolean = forceLocalOnly

    override fun isSupportHdr(): Boolean = PlayerParamsHelper.isSupportHdr(BiliContext.application())

    override fun isSupportDolby(): Boolean = PlayerParamsHelper.isSupportDolby(BiliContext.application())
    override fun isBangumi(): Boolean = from == "bangumi"

    /**
     * A positive roomId alone marks an item as live, whatever from says.
     */
    override fun isLive(): Boolean = from == "live" || roomId > 0

    override fun isUgc(): Boolean = from == "vupload"
    override fun id(): String = getCid().toString()

    /**
     * True only when extraEgId is set and differs from roomId. For example, extraEgId 5 with
     * roomId 5 gives false.
     */
    override fun isEg(): Boolean = extraEgId != null && roomId != extraEgId

    fun isLiveDMOn(): Boolean = (isLive() || isProjectionLive()) && AutoPlayUtils.isLiveDMOn()

    fun isEsport(): Boolean = from == "ESPORT"

    fun isTVShow(): Boolean = catalogId == "7"

    fun isUrlAd(): Boolean = from == "ad_url"

    /**
     * Null spmid and fromSpmid become empty strings. The ids come from the base getters.
     */
    override fun getFeedbackParams(): Video.FeedbackParams = Video.FeedbackParams().apply {
        this.aId = this@TvPlayableParams.getAvid()
        this.cId = this@TvPlayableParams.getCid()
        this.spmid = this@TvPlayableParams.spmid ?: ""
        this.fromSpmid = this@TvPlayableParams.fromSpmid ?: ""
    }

    /**
     * playType, playStatus, type and isListPlay are fixed values here; only the ids, page, jump
     * and spm fields and fromAutoPlay vary per item.
     */
    override fun getReportCommonParams(): Video.ReportCommonParams = Video.ReportCommonParams().apply {
        this.avid = this@TvPlayableParams.getAvid()
        this.cid = this@TvPlayableParams.getCid()
        this.jumpFrom = this@TvPlayableParams.jumpFrom ?: ""
        this.spmid = this@TvPlayableParams.spmid ?: ""
        this.fromSpmid = this@TvPlayableParams.fromSpmid ?: ""
        this.playType = "1"
        this.playStatus = "0"
        this.type = 3
        this.page = this@TvPlayableParams.page
        this.fromAutoPlay = this@TvPlayableParams.fromAutoPlay
        this.isListPlay = false
    }

    // ==========================================================
    //                       DanmakuSource
    // ==========================================================
    override fun getDanmakuResolveParams(): Video.DanmakuResolveParams = Video.DanmakuResolveParams(getAvid(), getCid(), null, getEpId(), this.seasonId?.toLong() ?: 0L, page, from ?: "", link ?: "", false, resolveSourceType(),
            if (!hideDanmaku) ( playerForceParams?.hideDanmaku ?: false) else true)

    /**
     * Null title, cover, author and from become empty strings, and isVertical alone picks the
     * orientation.
     */
    override fun getDisplayParams(): Video.DisplayParams = Video.DisplayParams().apply {
        this.title = this@TvPlayableParams.title ?: ""
        this.mid = this@TvPlayableParams.mid
        this.cover = this@TvPlayableParams.cover ?: ""
        this.author = this@TvPlayableParams.author ?: ""
        this.from = this@TvPlayableParams.from ?: ""
        this.avid = this@TvPlayableParams.getAvid()
        this.cid = this@TvPlayableParams.getCid()
        this.displayRotate = this@TvPlayableParams.displayRotate
        this.displayOrientation = if (this@TvPlayableParams.isVertical) {
            DisplayOrientation.VERTICAL
        } else {
            DisplayOrientation.LANDSCAPE
        }
        this.seekIconUrl1 = this@TvPlayableParams.seekIconUrl1
        this.seekIconUrl2 = this@TvPlayableParams.seekIconUrl2
        this.danmakuAssist = this@TvPlayableParams.danmakuAssist
        this.isHideBufferingViewWhenPreparing = this@TvPlayableParams.hideBufferingViewWhenPreparing
    }

    override fun getInteractParams(): Video.InteractParams? {
        return interact
    }

    /**
     * A new object is built on each call from the two nullable danmaku flags.
     */
    override fun getProjectionParams(): Video.ProjectionParams? {
        return Video.ProjectionParams(showDanmakuWhenPrepared, danmakuSwitchSave)
    }

    /**
     * The first match wins. Bangumi, ugc and live are tested before the projection subtypes, so a
     * projection item with roomId > 0 becomes TYPE_LIVE. A projection item with an unlisted
     * content type, and any unclassified item, falls back to TYPE_UGC.
     */
    fun getPlayerBusinessType(): BusinessType {
        return when {
            isBangumi() -> BusinessType.TYPE_PGC

            isUgc() -> BusinessType.TYPE_UGC

            isLive() -> BusinessType.TYPE_LIVE

            isProjectionBangumi() -> BusinessType.TYPE_PROJECTION_PGC
            isProjectionUgc() -> BusinessType.TYPE_PROJECTION_UGC
            isProjectionPugv() -> BusinessType.TYPE_PROJECTION_PUGV
            isProjectionLive() -> BusinessType.TYPE_PROJECTION_LIVE
            isProjectionAutoList() -> BusinessType.TYPE_PROJECTION_LIST

            else -> BusinessType.TYPE_UGC
        }
    }

    override fun getEgId(): Long {
        return extraEgId ?: 0L
    }

    /**
     * Checked in order: the item's own flag, then remote force_https, then an opt-out for
     * playerType 1, then always-on for projection. Bangumi follows the AB value
     * player.force_https, which must equal true exactly; every other item gets false.
     */
    private fun shouldForceSafeConnection(): Boolean {
        if (isForceSafeConnection) {
            return true
        }
        if (AppRemoteConfigV2.getBoolean("force_https", false)) {
            return true
        }
        if (playerType == 1) {
            return false
        }
        if (isProjection()) {
            return true
        }
        if (isBangumi()) {
            return ConfigManager.ab().get("player.force_https") == true
        }
        return false
    }

    /**
     * With playerType 1 the value is 16 only when dash-to-HLS is supported, and 0 otherwise. Other
     * players start at 16 and add 64 for HDR, 256 for Dolby and 1024 for 8K. Example: HDR and
     * Dolby without 8K give 16|64|256 = 336.
     */
    private fun resolveDecotderFnVal(): Int {
        var fnVal = if (playerType == 1) {
            if (isSupportDash2hls()) 16 else 0
        } else {
            var fnVal = 16
            if (isSupportHdr()) {
                // Or-ing 16 again changes nothing, because it is already set by the base value.
                fnVal = fnVal or 64 or 16
            }
            if (isSupportDolby()) {
                fnVal = fnVal or 256
            }
            if (TvUtils.isSupport8K()) {
                fnVal = fnVal or 1024
            }
            fnVal
        }
        return fnVal
    }

    /**
     * A preference of 0 forces the 4K flag off and 1 forces it on. Any other value defers to
     * TvUtils.isSupport4K.
     */
    private fun isLab4kEnabled(): Boolean {
        val value = TvPreferenceHelper.getLab4KState(BiliContext.application())
        return when (value) {
            0 -> false
            1 -> true
            else -> TvUtils.isSupport4K()
        }
    }

    /**
     * DRM codes returned by resolveDrmType. Its config mapping never produces DRM_FAIR_PLAY; that
     * code can come only from forceDrmType.
     */
    companion object {

        const val DRM_NONE = 0
        const val DRM_FAIR_PLAY = 1
        const val DRM_WIDE_VINE = 2
        const val DRM_BILI = 3
    }
}
