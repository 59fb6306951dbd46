/*
 * Feeds the player a list of BiliVideoDetail entries and builds a PlayVideo for each on demand.
 * Each PlayVideo holds a Video of type 10 carrying the detail as extra, plus one TvPlayableParams
 * per page. Built items are cached per detail, and the cache is emptied whenever the list is
 * replaced. applyCommonData stores per-play settings before replacing the list, so items built
 * afterwards carry them.
 */
package app.core

import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video

class UgcPlayerDataSource(businessType: BusinessType) : CommonPlayerDataSource(businessType) {
    companion object {
        private const val TAG = "UgcPlayerDataSource"
    }

    private var hideDanmaku = false
    private var projectionAutoNext: Boolean = false
    private var extraInfoParam: PlayerExtraInfoParam? = null
    private var hideBufferingViewWhenPreparing: Boolean = false
    private var home: Boolean = false
    private val videoDetails = mutableListOf<BiliVideoDetail>()
    /**
     * Keyed by detail; entries hold the settings captured when they were built.
     */
    private val playVideoCache = hashMapOf<BiliVideoDetail, PlayVideo>()

    private fun findVideoDetail(video: Video): BiliVideoDetail? {
        // The key carries only the avid, so indexOf finds an entry only if BiliVideoDetail
        // equality treats it as equal.
        val key = BiliVideoDetail()
        try {
            key.mAvid = video.id.toLong()
        } catch (e: Exception) {
            BLog.e(TAG, "video ${video.id} trans to multitype media failed cause by $e")
            // A non-numeric id, e.g. "abc", is logged and looked up as avid 0.
            key.mAvid = 0L
        }
        val index = videoDetails.indexOf(key)
        return if (index < 0) {
            null
        } else {
            videoDetails[index]
        }
    }

    private fun getPlayVideo(video: BiliVideoDetail): PlayVideo {
        var playVideo = playVideoCache[video]
        if (playVideo != null) {
            return playVideo
        }

        val sourceVideo = Video()
        sourceVideo.id = video.mAvid.toString()
        sourceVideo.type = 10
        sourceVideo.extra = video
        // Progress is copied at build time; a later mProgress change does not reach a cached item.
        sourceVideo.progress = this.mProgress
        val videoItems = ArrayList<TvPlayableParams>()
        // A null page list gives an empty params list, so getVideoItem then returns null for every
        // position.
        video.mPageList?.forEach { page ->
            val item = TvPlayableParams().also {
                it.avid = video.mAvid
                it.page = page.mIndex
                it.tid = page.mTid
                it.cid = page.mCid
                it.title = video.title
                it.pageTitle = page.mTitle
                it.cover = video.mCover
                it.fnVer = 0
                it.expectedQuality = 64
                it.from = page.mFrom
                it.fromPage = video.fromPage
                it.pageList = video.mPageList
                it.mHideBreakPoint = video.mHideBreakpoint
                it.mProjectionContentType = 1
                it.mProjectionAutoNext = projectionAutoNext
                it.isVertical = page.pageIsPortrait
                it.hideDanmaku = hideDanmaku
                it.outerAccessKey = page.mOuterAccessKey
                it.biz = 1
                it.fromSpmid = this.reportData?.fromSpmid
                it.spmid = this.reportData?.spmid
                it.reportFrom = this.reportData?.from
                it.hideBufferingViewWhenPreparing = hideBufferingViewWhenPreparing
                it.home = home
                it.extraInfoParam = extraInfoParam
            }
            videoItems.add(item)
        }
        playVideo = PlayVideo(sourceVideo, videoItems)
        playVideoCache[video] = playVideo
        // Every fresh build becomes the current play video, even one built only to answer
        // getVideoItem.
        setCurrentPlayVideo(playVideo)
        return playVideo
    }

    fun setVideoDetails(videoDetails: List<BiliVideoDetail>) {
        // Cleared first because cached items carry the old list's settings.
        playVideoCache.clear()
        this.videoDetails.clear()
        this.videoDetails.addAll(videoDetails)
        notifyDataSetChanged(true)
        BLog.d(TAG, "set video count = " + this.videoDetails.size)
    }

    fun applyCommonData(commonData: CommonData) {
        val videoDetails = mutableListOf<BiliVideoDetail>()
        // Throws ClassCastException if mPlayCard is not a BiliVideoDetail.
        videoDetails.add(commonData.mPlayCard as BiliVideoDetail)
        // Scaled by 1000, e.g. a progress of 12 is stored as 12000.
        mProgress = (commonData.progress * 1000)
        hideDanmaku = commonData.hideDanmaku
        projectionAutoNext = commonData.autoNextProjection
        hideBufferingViewWhenPreparing = commonData.hideBufferingViewWhenPreparing
        home = commonData.home
        extraInfoParam = commonData.extraInfoParam
        // Called last so every field above is set before listeners are notified.
        setVideoDetails(videoDetails)
    }

    override fun getVideo(position: Int): Video? {
        // Out-of-range positions, e.g. 3 with three details, return null instead of throwing.
        if (videoDetails.size <= position || position < 0) {
            return null
        }
        return getPlayVideo(videoDetails[position]).video
    }

    override fun getVideoCount(): Int {
        return videoDetails.size
    }

    override fun getVideoItem(video: Video, position: Int): Video.PlayableParams? {
        val target = (findVideoDetail(video) ?: return null)
        val playVideo = getPlayVideo(target)
        // A position at or past the page count, e.g. 2 for two pages, returns null.
        if (position >= playVideo.paramsList.size) {
            return null
        }
        return playVideo.paramsList[position]
    }

    override fun getVideoItemCount(video: Video): Int {
        // Counts pages straight from the detail without building; 0 for an unknown video or a null
        // page list.
        return findVideoDetail(video)?.mPageList?.size ?: 0
    }
}
