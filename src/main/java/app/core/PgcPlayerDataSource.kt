/*
 * Supplies the player with one video per season, along with one playable item per episode, using
 * the season card passed in through setCommonData. setCommonData has to run before any getter,
 * because each getter reads the lateinit season. The first time a getter asks for the video,
 * transferVideo builds it and caches it. transferVideo also registers it as the current play
 * video, and later calls reuse the cached object until the next setCommonData clears the cache.
 */
package app.core

import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUserStatus
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video

class PgcPlayerDataSource(businessType: BusinessType) :
    CommonPlayerDataSource(businessType) {
    /**
     * Accessing this before setCommonData has assigned it throws
     * UninitializedPropertyAccessException, so getters must not run earlier.
     */
    private lateinit var mSeason: BangumiUniformSeason
    private var hideDanmaku = false
    private var home = false
    private var autoNextProjection = false
    private var hideBufferingView = false
    /**
     * Only transferVideo adds entries, under the current mSeason, and setCommonData clears the map
     * before changing mSeason, so the map holds at most one entry.
     */
    private var playVideos: MutableMap<BangumiUniformSeason?, PlayVideo?> =
        HashMap<BangumiUniformSeason?, PlayVideo?>()
    private var extraInfoParam: PlayerExtraInfoParam? = PlayerExtraInfoParam()

    /**
     * Returns the cached entry when one exists. Otherwise it builds a new entry, caches it and
     * returns it, so the result is never actually null.
     */
    private fun transferVideo(): PlayVideo? {
        val targetPlayVideo: PlayVideo? = playVideos.get(mSeason)
        if (null != targetPlayVideo) {
            return targetPlayVideo
        }

        val target: Video = Video()
        target.extra = mSeason
        target.id = mSeason.seasonId
        target.type = 11
        // mProgress was already scaled in setCommonData, so a card progress of 30 arrives here as
        // 30000.
        target.progress = mProgress
        val paramsList = ArrayList<TvPlayableParams>()
        // Builds one params object per episode, in episode order, so an item's position matches
        // its episode index. A null episode list gives an empty list, and then getVideoItem
        // returns null at every position.
        for (episode: BangumiUniformEpisode in mSeason.episodes.orEmpty()) {
            val params: TvPlayableParams = TvPlayableParams()
            params.seasonId = mSeason.seasonId
            params.epId = episode.epid
            params.cid = episode.cid
            params.avid = episode.aid
            params.epWatchRight = episode.watchRight
            params.seasonType = mSeason.seasonType
            params.epIndex = episode.index
            params.copyRight = mSeason.record
            params.fromPage = mSeason.fromPage
            params.from = episode.from
            params.protocol = mSeason.protocol
            params.cover = episode.cover
            params.hideMark = episode.hideMark
            params.totalTitle = episode.totalTitle
            params.isPositive = episode.isPositive
            params.epTitle = episode.longTitle
            params.title = mSeason.title
            params.badgeContent = episode.badgeContent
            params.isVertical = episode.isPortrait
            params.mHideBreakPoint = mSeason.mHideBreakpoint
            params.hideDanmaku = hideDanmaku
            params.outerAccessKey = episode.mOuterAccessKey
            val userStatus: BangumiUserStatus? = mSeason.userStatus
            // If userStatus is null or its isPaid is not true, the item is marked unpaid.
            params.isPaid = userStatus?.isPaid == true
            params.fnVer = 0
            params.expectedQuality = 64
            params.mProjectionContentType = 2
            params.mProjectionAutoNext = autoNextProjection
            params.biz = 2
            // If reportData is null, these three report fields stay null.
            params.fromSpmid = reportData?.fromSpmid
            params.spmid = reportData?.spmid
            params.reportFrom = reportData?.from
            params.hideBufferingViewWhenPreparing = hideBufferingView
            params.home = home
            params.extraInfoParam = extraInfoParam
            paramsList.add(params)
        }
        val playVideo: PlayVideo = PlayVideo(target, paramsList)
        playVideos.put(mSeason, playVideo)
        // This runs only when a season's video is first built, not on cache hits.
        setCurrentPlayVideo(playVideo)
        return playVideo
    }

    fun setCommonData(data: CommonData) {
        playVideos.clear()
        // The incoming progress is multiplied by 1000, so 12 becomes 12000.
        mProgress = data.progress * 1000
        // This throws if the card is null or is not a BangumiUniformSeason.
        mSeason = data.mPlayCard!! as BangumiUniformSeason
        hideDanmaku = data.hideDanmaku
        autoNextProjection = data.autoNextProjection
        hideBufferingView = data.hideBufferingViewWhenPreparing
        home = data.home
        extraInfoParam = data.extraInfoParam
        // Listeners are notified only after the cache is cleared and all fields are updated, so
        // any re-query builds items from the new season.
        notifyDataSetChanged(true)
        BLog.i(
            TAG,
            "setPgcSeason,videoSize:" + mSeason.episodes?.size
        )
    }

    /**
     * Only negative positions are rejected, and every other position returns the same single
     * video, which matches getVideoCount returning 1.
     */
    override fun getVideo(position: Int): Video? {
        if (position < 0) {
            return null
        }
        val targetPlayVideo: PlayVideo? = transferVideo()
        return targetPlayVideo?.video
    }

    /**
     * The video argument is not used. Items always come from the current season's cached list, and
     * any position at or past its size yields null.
     */
    override fun getVideoItem(video: Video, position: Int): Video.PlayableParams? {
        val targetPlayVideo: PlayVideo? = transferVideo()
        val paramsList: List<TvPlayableParams>? = targetPlayVideo?.paramsList
        val size: Int = paramsList?.size ?: 0
        if (position >= size) {
            return null
        }
        return paramsList?.get(position)
    }

    /**
     * This counts the raw episode list, which equals the built list's size because one params
     * object is made per episode.
     */
    override fun getVideoItemCount(video: Video): Int {
        return mSeason.episodes?.size ?: 0
    }

    override fun getVideoCount(): Int {
        return 1
    }

    companion object {
        private const val TAG = "PgcPlayerDataSource"
    }
}
