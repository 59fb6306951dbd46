/*
 * Turns a bound auto-play card into the one Video and the list of playable params that a player
 * reads through the CommonPlayerDataSource overrides. bindData must run first: it stores the card
 * with its display and report flags, empties the cache and notifies the base class. getVideo and
 * getVideoItem both go through transferVideo, which builds a PlayVideo on first use and afterwards
 * returns the copy cached for the same card. Live cards give one param, ad cards at most one, and
 * other cards one per entry of the card's cid list. setPlayProgress pushes a new position into
 * every cached Video.
 */
package app.core

import com.bilibili.droid.StringUtil
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video

class ProgressSink(businessType: BusinessType) : CommonPlayerDataSource(businessType) {
    /**
     * Set only by bindData, so any getter reached before that throws, because reading an unset
     * lateinit property fails. The ad branch writes cardId back into this card.
     */
    lateinit var mAutoPlayCard: AutoPlayCard
        private set
    private var hideDanmaku: Boolean = false
    private var home: Boolean = false
    private var autoNextProjection: Boolean = false
    /**
     * This and danmakuSwitchSave are copied into list items unchanged, so a null from bindData
     * stays null instead of being read as false.
     */
    var showDanmakuWhenPrepared: Boolean? = null
    var danmakuSwitchSave: Boolean? = null
    private var hideBufferingViewWhenPreparing: Boolean = false
    private var playerForceParams: PlayerForceParams? = null
    private var progressType: Int = 0
    /**
     * Readable from outside but written only by bindData.
     */
    var forbiddenPlayTip: Boolean = false
        private set

    /**
     * Holds the item that getVideoItem last returned, so a repeated request for the same item does
     * not copy report fields onto it again.
     */
    private var playableParams: Video.PlayableParams? = null

    /**
     * Holds one built PlayVideo per card. bindData empties it, so a rebound card is rebuilt from
     * the fresh flags.
     */
    private val playVideoCache = HashMap<AbstractPlayCard, PlayVideo>()

    /**
     * Adds nothing when the card has no ad extension, and otherwise exactly one item. A local file
     * that exists wins over a URL-playable ad video, which wins over an id-based item. Only the
     * id-based path sets typed ids and may rewrite the card's cardId. An ad that is none of live,
     * UGC or PGC keeps its cardId and just gets avid and cid copied.
     */
    private fun addAdPlayableParams(paramsList: ArrayList<TvPlayableParams>) {
        mAutoPlayCard.adExt?.let { adExt ->
            val playableParamTvItem = TvPlayableParams()
            if (TvUtils.fileIsExists(adExt.localVideoPath)) {
                playableParamTvItem.simpleUrl = adExt.localVideoPath
                playableParamTvItem.from = "ad_url"
            } else if (adExt.video?.isUrlPlay() == true) {
                playableParamTvItem.simpleUrl = adExt.video?.url
                playableParamTvItem.from = "ad_url"
            } else {
                playableParamTvItem.avid = adExt.video?.avid ?: 0L
                playableParamTvItem.cid = adExt.video?.cid ?: 0L
                playableParamTvItem.title = mAutoPlayCard.title

                // For a live ad the room id serves as cid and as the card id, so a missing room id
                // gives 0 for all three.
                if (adExt.isLivePlay()) {
                    playableParamTvItem.roomId = adExt.video?.roomId ?: 0L
                    playableParamTvItem.cid = playableParamTvItem.roomId
                    mAutoPlayCard.cardId = playableParamTvItem.roomId
                    playableParamTvItem.from = "live"
                    playableParamTvItem.playurlType = 4
                } else if (adExt.isUgcAd()) {
                    mAutoPlayCard.cardId = playableParamTvItem.avid
                    playableParamTvItem.from = "vupload"
                    playableParamTvItem.playurlType = 1
                } else if (adExt.isPgcAd()) {
                    playableParamTvItem.seasonId = adExt.video?.seasonId?.toString()
                    playableParamTvItem.epId = adExt.video?.epid ?: 0L
                    // Checking first keeps toLong from throwing: a season id of 123 sets cardId to
                    // 123, while null or non-numeric text leaves cardId as it was.
                    if (StringUtil.isNumeric(playableParamTvItem.seasonId)) {
                        mAutoPlayCard.cardId = playableParamTvItem.seasonId?.toLong() ?: 0L
                    }
                    playableParamTvItem.from = "bangumi"
                    playableParamTvItem.playurlType = 2
                }
                // Runs after the type branches, so it carries whichever cardId they left on the
                // card.
                playableParamTvItem.cardId = mAutoPlayCard.cardId
            }
            // Applied on every ad path, whatever the bound hideDanmaku flag says.
            playableParamTvItem.hideDanmaku = true
            playableParamTvItem.extraInfoParam = extraInfoParam
            playableParamTvItem.fromPage = mAutoPlayCard.fromPage
            playableParamTvItem.playerForceParams = playerForceParams
            playableParamTvItem.businessPerfParams = reportData?.perfParams as? BusinessPerfParams
            playableParamTvItem.businessType = 1
            paramsList.add(playableParamTvItem)
        }
    }

    /**
     * Starts as a fresh instance, but bindData replaces it with whatever the bound data holds,
     * null included.
     */
    private var extraInfoParam: PlayerExtraInfoParam? = PlayerExtraInfoParam()

    /**
     * Returns the cached PlayVideo for the current card when there is one. Only a cache miss
     * builds lists, stores the result and calls setCurrentPlayVideo, so repeated getters do not
     * reset the current video. The when below takes the first match, so a card counted as live is
     * never handled as an ad.
     */
    private fun transferVideo(): PlayVideo {
        playVideoCache[mAutoPlayCard]?.let {
            return it
        }

        // The video is built before the params, as the ad branch may change the card id
        val video = Video().apply {
            extra = mAutoPlayCard
            id = mAutoPlayCard.cardId.toString()
            type = 11
            // Captures mProgress as it stands at build time; later changes reach this Video only
            // through setPlayProgress.
            progress = mProgress
            this.progressType = this@ProgressSink.progressType
        }

        val paramsList = ArrayList<TvPlayableParams>()

        when {
            AutoPlayUtils.isLive(mAutoPlayCard.cardType) -> {
                val playableParamTvItemLive = TvPlayableParams()
                // Card type 15 keeps its room id in the esport extension
                playableParamTvItemLive.cid = if (mAutoPlayCard.cardType == 15) (mAutoPlayCard.esportExt?.roomId
                    ?: -1L) else mAutoPlayCard.cardId
                // A card of type 15 without an esport extension gets -1 here, the same as in cid.
                playableParamTvItemLive.roomId = playableParamTvItemLive.cid
                playableParamTvItemLive.title = mAutoPlayCard.title
                playableParamTvItemLive.cover = AutoPlayUtils.getCover(mAutoPlayCard)
                playableParamTvItemLive.spmid = reportData?.spmid
                playableParamTvItemLive.fromSpmid = reportData?.fromSpmid
                playableParamTvItemLive.liveSpmid = reportData?.liveSpmid
                // Overwritten a few lines below by the cardFrom mapping, so this report value
                // never survives.
                playableParamTvItemLive.from = reportData?.from
                playableParamTvItemLive.hideBufferingViewWhenPreparing = hideBufferingViewWhenPreparing
                playableParamTvItemLive.roomStatus = EgDetail.RoomStatus().apply { live_status = 1 }
                playableParamTvItemLive.msg = mAutoPlayCard.uploader?.upName
                playableParamTvItemLive.type = 1
                playableParamTvItemLive.extraEgId = mAutoPlayCard.cardId
                // cardFrom 4 and 6 pick their projection tags; any other value gives live.
                playableParamTvItemLive.from = when (mAutoPlayCard.cardFrom) {
                    4 -> "cloud_projection"
                    6 -> "dlna_projection"
                    else -> "live"
                }
                // A missing report or field becomes an empty string here, unlike the spmid fields
                // above, which stay null.
                playableParamTvItemLive.liveFrom = reportData?.lFrom ?: ""
                playableParamTvItemLive.resource = reportData?.lResource ?: ""
                playableParamTvItemLive.resourceId = reportData?.lResourceId ?: ""
                playableParamTvItemLive.drawerName = reportData?.lDrawerName ?: ""
                playableParamTvItemLive.extraInfoParam = extraInfoParam
                playableParamTvItemLive.playerForceParams = playerForceParams

                // Only live projection content adds these fields; other live content leaves them
                // at their defaults.
                if (contentType == BusinessType.TYPE_PROJECTION_LIVE) {
                    playableParamTvItemLive.mProjectionContentType = 4
                    playableParamTvItemLive.playurlType = 4
                    playableParamTvItemLive.objectId = playableParamTvItemLive.roomId
                    playableParamTvItemLive.outerAccessKey = mAutoPlayCard.mOuterAccessKey
                }

                paramsList.add(playableParamTvItemLive)
            }
            AutoPlayUtils.isAd(mAutoPlayCard.cardType) -> {
                // May add nothing, which leaves the list empty.
                addAdPlayableParams(paramsList)
            }
            else -> {
                // A null autoPlay or cid list leaves the list empty. Otherwise each entry becomes
                // one item, in list order.
                mAutoPlayCard.autoPlay?.cidList?.forEachIndexed { _, cid ->
                    val playableParamTvItem = TvPlayableParams()
                    playableParamTvItem.cardId = mAutoPlayCard.cardId

                    // Only the first matching type sets the type-specific ids; a card matching
                    // none keeps avid at its default.
                    when {
                        AutoPlayUtils.isOGV(mAutoPlayCard.cardType) || AutoPlayUtils.isPUGV(mAutoPlayCard.cardType) -> {
                            playableParamTvItem.seasonId = mAutoPlayCard.cardId.toString()
                            playableParamTvItem.avid = cid.aid
                            playableParamTvItem.epId = cid.videoId
                            playableParamTvItem.highlight = cid.playurlArgs?.highlight ?: 0
                        }
                        AutoPlayUtils.isUGC(mAutoPlayCard.cardType) -> {
                            playableParamTvItem.avid = cid.playurlArgs?.objectId ?: 0L
                        }
                        AutoPlayUtils.isSerial(mAutoPlayCard.cardType) -> {
                            playableParamTvItem.avid = cid.playurlArgs?.objectId ?: 0L
                            playableParamTvItem.showSerialEpTitle = mAutoPlayCard.serialExt?.showEpTitle ?: false
                            playableParamTvItem.showSerialEpIndex = mAutoPlayCard.serialExt?.showEpIndex ?: false
                        }
                        AutoPlayUtils.isSeeding(mAutoPlayCard.cardType) -> {
                            playableParamTvItem.avid = cid.playurlArgs?.objectId ?: 0L
                        }
                        AutoPlayUtils.isRankLevel(mAutoPlayCard.cardType) -> {
                            playableParamTvItem.avid = cid.playurlArgs?.objectId ?: 0L
                        }
                    }
                    playableParamTvItem.cardType = mAutoPlayCard.cardType
                    playableParamTvItem.videoId = cid.videoId
                    playableParamTvItem.playurlType = cid.playurlArgs?.playurlType ?: 0
                    // objectId comes from playurlArgs for every card type, alongside any avid
                    // copied from it above.
                    playableParamTvItem.objectId = cid.playurlArgs?.objectId ?: 0L
                    playableParamTvItem.cid = cid.playurlArgs?.cid ?: 0L
                    playableParamTvItem.epWatchRight = cid.watchRight
                    playableParamTvItem.seasonType = mAutoPlayCard.catalog?.catalogId
                    // Read before the add below, so it equals the item's index: the first entry
                    // gets 0 and the third gets 2.
                    playableParamTvItem.page = paramsList.size
                    playableParamTvItem.epType = cid.tabType
                    playableParamTvItem.epIndex = cid.title
                    playableParamTvItem.copyRight = mAutoPlayCard.pgcExt?.record
                    playableParamTvItem.fromPage = mAutoPlayCard.fromPage
                    playableParamTvItem.from = cid.from
                    playableParamTvItem.protocol = mAutoPlayCard.protocol
                    playableParamTvItem.cover = AutoPlayUtils.getCover(mAutoPlayCard)
                    playableParamTvItem.verticalCover = mAutoPlayCard.verticalUrl
                    playableParamTvItem.hideMark = cid.hideMark
                    playableParamTvItem.epTitle = cid.longTitle
                    playableParamTvItem.pageTitle = cid.title
                    playableParamTvItem.title = mAutoPlayCard.title
                    playableParamTvItem.isVertical = cid.isPortrait
                    playableParamTvItem.hideDanmaku = hideDanmaku
                    playableParamTvItem.showDanmakuWhenPrepared = showDanmakuWhenPrepared
                    playableParamTvItem.danmakuSwitchSave = danmakuSwitchSave
                    // True only when videoType is exactly 1.
                    playableParamTvItem.isPositive = cid.videoType == 1
                    playableParamTvItem.mHideBreakPoint = true
                    playableParamTvItem.outerAccessKey = mAutoPlayCard.mOuterAccessKey
                    playableParamTvItem.badgeContent = AutoPlayUtils.convertBadgeContent(mAutoPlayCard)
                    playableParamTvItem.isPaid = AutoPlayUtils.isPaid(mAutoPlayCard)
                    playableParamTvItem.authorFace = mAutoPlayCard.uploader?.upFace
                    playableParamTvItem.author = mAutoPlayCard.uploader?.upName
                    playableParamTvItem.mid = mAutoPlayCard.uploader?.upMid ?: 0
                    // With no catalog this holds the text "null", as Kotlin's toString on a null
                    // receiver returns it.
                    playableParamTvItem.catalogId = mAutoPlayCard.catalog?.catalogId.toString()
                    playableParamTvItem.fnVer = 0
                    playableParamTvItem.expectedQuality = 64
                    // Maps PGC projection to 2, PUGV projection to 3 and list projection to 5.
                    // Anything else, including plain non-projection content, gets 1, and biz
                    // copies the same number.
                    playableParamTvItem.mProjectionContentType = when (contentType) {
                        BusinessType.TYPE_PROJECTION_PGC -> 2
                        BusinessType.TYPE_PROJECTION_PUGV -> 3
                        BusinessType.TYPE_PROJECTION_LIST -> 5
                        else -> 1
                    }
                    playableParamTvItem.mProjectionAutoNext = autoNextProjection
                    playableParamTvItem.biz = playableParamTvItem.mProjectionContentType

                    playableParamTvItem.fromSpmid = reportData?.fromSpmid
                    playableParamTvItem.liveSpmid = reportData?.liveSpmid
                    playableParamTvItem.spmid = reportData?.spmid
                    playableParamTvItem.reportFrom = reportData?.from

                    playableParamTvItem.hideBufferingViewWhenPreparing = hideBufferingViewWhenPreparing
                    playableParamTvItem.home = home
                    playableParamTvItem.extraInfoParam = extraInfoParam
                    playableParamTvItem.playerForceParams = playerForceParams

                    playableParamTvItem.businessPerfParams = reportData?.perfParams as? BusinessPerfParams

                    playableParamTvItem.sectionId = cid.playurlArgs?.sectionId

                    paramsList.add(playableParamTvItem)
                }
            }
        }
        // Caching under the current card makes the next call with the same card return this object
        // unchanged.
        val playVideo = PlayVideo(video, paramsList)
        playVideoCache[mAutoPlayCard] = playVideo
        setCurrentPlayVideo(playVideo)
        return playVideo
    }

    fun bindData(data: CommonData) {
        // Cleared first so transferVideo cannot return a list built from the previous card or
        // flags.
        playVideoCache.clear()
        // Scales the bound progress by 1000, so 12 becomes 12000 in mProgress and later in each
        // new Video.
        mProgress = data.progress * 1000
        // Throws if the data holds no card or holds a card of another class.
        this.mAutoPlayCard = data.mPlayCard!! as AutoPlayCard
        this.hideDanmaku = data.hideDanmaku
        this.autoNextProjection = data.autoNextProjection
        this.showDanmakuWhenPrepared = data.showDanmakuWhenPrepared
        this.danmakuSwitchSave = data.danmakuSwitchSave
        this.hideBufferingViewWhenPreparing = data.hideBufferingViewWhenPreparing
        this.home = data.home
        this.extraInfoParam = data.extraInfoParam
        this.playerForceParams = data.playerForceParam
        this.progressType = data.progressType
        this.forbiddenPlayTip = data.forbiddenPlayTip

        // Called only after every field is set, so getters called in response already see the new
        // card and flags.
        notifyDataSetChanged(true)

        BLog.i("AutoPlayerDataSource", "setPgcSeason," + "videoSize:${(data.mPlayCard!! as AutoPlayCard).autoPlay?.cidList?.size}")
    }

    /**
     * Any position of 0 or more returns the same single Video, which matches getVideoCount; only a
     * negative position gives null.
     */
    override fun getVideo(position: Int): Video? {
        if (position < 0) {
            return null
        }

        val video = transferVideo()
        return video.video
    }

    /**
     * Builds or reuses the cached PlayVideo, then returns the item at position, or null when
     * position is past the end. When the item differs from the last one returned, the current
     * report spmids, autoPlay and perf params are copied onto it, overwriting values set while
     * building. The same item is returned untouched.
     */
    override fun getVideoItem(video: Video, position: Int): Video.PlayableParams? {
        val playVideo = transferVideo()
        if (position >= (playVideo.paramsList?.size ?: 0)) {
            return null
        }

        // Uses ==, so an item equal to the last one returned skips the copy below.
        if (playableParams == playVideo.paramsList?.get(position)) {
            return playableParams
        }

        playableParams = playVideo.paramsList?.get(position)?.apply {
            this.fromSpmid = reportData?.fromSpmid
            this.liveSpmid = reportData?.liveSpmid
            this.spmid = reportData?.spmid
            this.autoPlay = reportData?.autoPlay
            this.businessPerfParams = reportData?.perfParams as? BusinessPerfParams
        }

        return playableParams
    }

    /**
     * Live and ad cards always report 1. Other cards report the cid list size, or 0 when the list
     * is missing.
     */
    override fun getVideoItemCount(video: Video): Int {
        return if (AutoPlayUtils.isLive(mAutoPlayCard.cardType) || AutoPlayUtils.isAd(mAutoPlayCard.cardType)) {
            1
        } else {
            mAutoPlayCard.autoPlay?.cidList?.size ?: 0
        }
    }

    /**
     * Exposes one Video at a time, the one built for the bound card.
     */
    override fun getVideoCount(): Int {
        return 1
    }

    /**
     * Takes the value as given, without the 1000 scaling that bindData applies. It also updates
     * every cached Video, so the next lookup returns the new position.
     */
    fun setPlayProgress(progress: Int) {
        mProgress = progress
        playVideoCache.values.forEach { it.video?.progress = progress }
    }

    companion object
}
