/*
 * Drives a smart-channel screen by paging through a tag list and through the videos of one tag
 * from SmartChannelApi, ten items per request, and pushing the results to SmartChannelView. Video
 * state lives in three holders. preloadVideoInfo is what the view shows, currentTagVideos is a
 * backup that grows with it while their tag ids match, and state holds a first page fetched ahead
 * by reportTagClick until hasMoreTags promotes it. selectTag and reportTagExposure request the
 * next page once a position comes within five items of the list end. setPlayingPos stores per-tag
 * snapshots in an LruCache shared by all instances, and getCacheItem brings them back.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import androidx.collection.LruCache
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog

class SmartChannelPresenterImpl(override var view: SmartChannelView) : BasePresenter<SmartChannelView>, SmartChannelPresenter {
    /**
     * Last spmid from a video response or a cache entry; getSpmid falls back to a fixed value when
     * this is null or blank.
     */
    private var spmid: String? = null

    companion object {
        /**
         * Lives in the companion, so it outlives any single presenter; only the first instance to
         * find it null sets its size.
         */
        private var entryCache: LruCache<String, CacheItem>? = null
    }

    init {
        if (entryCache == null) {
            var maxSize = 5
            try {
                // A missing config key gives 5; a non-numeric value throws NumberFormatException,
                // which is caught here and leaves 5.
                maxSize = (ConfigManager.config().get("yst.smart_channel_cache_num") ?: "5").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            entryCache = LruCache(maxSize)
        }
    }

    private val apiServiceLazy = lazy {
        ServiceGenerator.createService(SmartChannelApi::class.java)
    }
    private val apiService: SmartChannelApi by apiServiceLazy

    private val tagListLazy = lazy {
        mutableListOf<SmartChannelTag.Tag>()
    }
    override val tagList: MutableList<SmartChannelTag.Tag> by tagListLazy

    private val stateLazy = lazy {
        PreloadVideoInfo("", mutableListOf(), false)
    }
    val state: PreloadVideoInfo by stateLazy

    private val channelListLazy = lazy {
        TagVideoList("", mutableListOf())
    }
    override val preloadVideoInfo: TagVideoList by channelListLazy

    private val backupListLazy = lazy {
        TagVideoList("", mutableListOf())
    }
    override val currentTagVideos: TagVideoList by backupListLazy

    /**
     * Last requested page numbers, incremented before each request so the first page is 1, and
     * decremented again when that request fails.
     */
    private var tagPage = 0
    private var channelPage = 0

    /**
     * selectTag keeps paging the tag list of lastTagId; reportTagExposure keeps paging the videos
     * of currentTagId, and setPlayingPos caches under that id.
     */
    private var lastTagId: String? = null
    private var currentTagId: String? = null

    /**
     * Set only for load-more requests, so a fresh load is never blocked by a request already in
     * flight.
     */
    private var tagLoading = false
    private var tagHasMore = true

    private var channelLoading = false
    private var channelHasMore = true
    /**
     * Kept so that a new video request can cancel the previous one.
     */
    private var channelCall: BiliCall<GeneralResponse<SmartChannelVideo>>? = null

    /**
     * Playing position restored by getCacheItem, or 0 on a cache miss.
     */
    private var savedPosition = 0
    /**
     * Allows only one preload request at a time.
     */
    private var preloading = false

    /**
     * A next page is requested once position + 1 reaches this value. After each page it becomes
     * the item count minus five, so with 10 items, position 4 triggers the load (4 + 1 >= 5).
     */
    private var tagLoadThreshold = 4
    private var channelLoadThreshold = 4

    /**
     * Returns false without copying when both holders already carry the same tag id, even if their
     * lists differ; otherwise it replaces dst's id and contents with src's.
     */
    private fun copyIfChanged(dst: TagVideoList, src: TagVideoList): Boolean {
        if (dst.tagId == src.tagId) return false
        dst.tagId = src.tagId
        dst.videoList.clear()
        dst.videoList.addAll(src.videoList)
        return true
    }

    // Copies the displayed list into currentTagVideos when the tag differs.
    override fun backupTagVideos(): Boolean = copyIfChanged(currentTagVideos, preloadVideoInfo)

    // Copies currentTagVideos back into the displayed list when the tag differs.
    override fun restoreTagVideos(): Boolean = copyIfChanged(preloadVideoInfo, currentTagVideos)

    override fun loadTagList2(
        tagId: String,
        loadMore: Boolean,
    ) {
        // A load-more is dropped while another is running, or after a response or a failure has
        // set tagHasMore to false.
        if (loadMore && (tagLoading || !tagHasMore)) return
        if (!loadMore) {
            tagPage = 0
        }
        BLog.e("SmartChannelPresenter", "loadTagList() called with: tagId = $tagId, loadMore = $loadMore")
        tagLoading = loadMore
        lastTagId = tagId
        tagPage++
        apiService
            .fetchTagSuggestions(
                accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                buvid = TvUtils.getBuvid(),
                pn = tagPage,
                ps = 10,
                tagId = tagId,
            ).enqueue(object : Callback<GeneralResponse<SmartChannelTag>> {
                override fun onFailure(
                    call: Call<GeneralResponse<SmartChannelTag>>,
                    t: Throwable,
                ) {
                    BLog.e("SmartChannelPresenter", "loadTagList onFailure() called with: call = $call, t = $t")
                    tagLoading = false
                    tagHasMore = false
                    // Undoes the page increment; reaching 0 means the first page failed, which is
                    // the only failure the view is told about.
                    tagPage--
                    if (tagPage == 0) {
                        view.notifyTagListError()
                    }
                }

                override fun onResponse(
                    call: Call<GeneralResponse<SmartChannelTag>>,
                    response: Response<GeneralResponse<SmartChannelTag>>,
                ) {
                    BLog.e(
                        "SmartChannelPresenter",
                        "loadTagList onResponse() called with: call = $call, response = $response",
                    )
                    tagLoading = false
                    // Page 1 replaces the list and later pages append; startPos marks where the
                    // new tags begin for the view.
                    if (tagPage == 1) {
                        tagList.clear()
                    }
                    val startPos = tagList.size
                    val res = response.body()
                    if (res != null) {
                        if (res.isSuccess()) {
                            val data = res.data
                            // A missing has_more counts as true.
                            tagHasMore = data?.getHas_more() ?: true
                            data?.getData()?.run {
                                tagList.addAll(this)
                            }
                            if (tagList.isEmpty()) {
                                view.showEmptyView()
                            } else {
                                view.showTagVideos(tagPage, startPos, tagList.size)
                                tagLoadThreshold = tagList.size - 5
                            }
                        } else {
                            view.notifyTagListError(
                                res.code,
                                res.message,
                            )
                        }
                    } else {
                        // A response with no body is reported as code -1.
                        view.notifyTagListError(-1, "")
                    }
                }
            })
    }

    override fun loadTagVideos(
        tagId: String,
        previousSpmid: String?,
        previousSource: String?,
        loadMore: Boolean,
        perfParams: BusinessPerfParams?,
    ) {
        if (loadMore && (channelLoading || !channelHasMore)) return
        // A fresh load drops the displayed list, any preloaded page and the paging state, so the
        // request goes out as page 1.
        if (!loadMore) {
            clearVideoList()
            state.clear()
            channelPage = 0
            channelHasMore = true
        }
        BLog.e("SmartChannelPresenter", "loadChannelVideoList() called with: tagId = $tagId, loadMore = $loadMore")
        val perfParams = perfParams ?: BusinessPerfParams()
        perfParams.viewApiNode.start()
        channelLoading = loadMore
        currentTagId = tagId
        channelPage++
        channelCall?.cancel()
        channelCall = apiService.fetchTagVideos(
            accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            aid = previousSpmid,
            fromSpmid = previousSource,
            buvid = TvUtils.getBuvid(),
            tagId = tagId,
            pn = channelPage,
            ps = 10,
        )
        channelCall?.enqueue(object : Callback<GeneralResponse<SmartChannelVideo>> {
            override fun onFailure(
                call: Call<GeneralResponse<SmartChannelVideo>>,
                t: Throwable,
            ) {
                BLog.e("SmartChannelPresenter", "loadChannelVideoList onFailure() called with: call = $call, t = $t")
                // A cancelled call is ignored because the request that replaced it has already
                // moved channelPage and the flags.
                if (call.isCanceled) return
                channelLoading = false
                channelHasMore = false
                // Reaching 0 again means the first page failed.
                channelPage--
                if (channelPage == 0) {
                    view.hideEmptyView()
                }
            }

            override fun onResponse(
                call: Call<GeneralResponse<SmartChannelVideo>>,
                response: Response<GeneralResponse<SmartChannelVideo>>,
            ) {
                perfParams.viewApiNode.end()
                BLog.e("SmartChannelPresenter", "loadChannelVideoList onResponse() called with: call = $call, response = $response")
                val data = response.body()?.data
                val items = data?.getItems()
                // With no body there are no items, no more pages and an empty spmid.
                val hasMore = data?.getHas_more() ?: false
                val spmid = data?.getSpmid() ?: ""
                // channelPage is read when the response arrives, so page 1 makes applyChannelData
                // replace the list and later pages append to it.
                applyChannelData(tagId, items, hasMore, spmid, channelPage, perfParams)
                channelHasMore = hasMore
                this@SmartChannelPresenterImpl.spmid = spmid
            }
        })
    }

    override fun reportTagExposure(
        position: Int,
        perfParams: BusinessPerfParams?,
        previousSpmid: String?,
        previousSource: String?,
    ) {
        // An exposure at or past the threshold asks for the next page of the current tag;
        // loadTagVideos drops the call if a load is running or no pages are left.
        if (position + 1 >= channelLoadThreshold) {
            currentTagId?.run {
                loadTagVideos(this, previousSpmid, previousSource, true, perfParams)
            }
        }
    }

    override fun selectTag(position: Int) {
        // Applies the same threshold rule to the tag list, paging lastTagId.
        if (position + 1 >= tagLoadThreshold) {
            lastTagId?.run {
                loadTagList2(this, true)
            }
        }
    }

    override fun reportTagClick(
        tagPos: Int,
        previousSpmid: String?,
        previousSource: String?,
    ) {
        // A tag whose first page is already preloaded is not fetched again.
        if (preloading) return
        if (tagList.size > 0 && tagPos >= 0 && tagPos < tagList.size) {
            val tagId = tagList[tagPos].getTid()
            if (state.tagId == tagId) return
            BLog.e("SmartChannelPresenter", "preloadChannelVideos() called with: tagPos = $tagPos")
            preloading = true
            apiService
                .fetchTagVideos(
                    accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                    aid = previousSpmid,
                    fromSpmid = previousSource,
                    buvid = TvUtils.getBuvid(),
                    tagId = tagId,
                    pn = 1,
                    ps = 10,
                ).enqueue(object : Callback<GeneralResponse<SmartChannelVideo>> {
                    override fun onFailure(
                        call: Call<GeneralResponse<SmartChannelVideo>>,
                        t: Throwable,
                    ) {
                        preloading = false
                    }

                    override fun onResponse(
                        call: Call<GeneralResponse<SmartChannelVideo>>,
                        response: Response<GeneralResponse<SmartChannelVideo>>,
                    ) {
                        preloading = false
                        // The tag id is recorded even when the page is empty; in that case
                        // hasMoreTags finds nothing to promote.
                        state.tagId = tagId
                        state.hasMore = response.body()?.data?.getHas_more() == true
                        val list = response.body()?.data?.getItems()
                        state.videoList.clear()
                        if (list.isNullOrEmpty()) return
                        state.videoList.addAll(list)
                    }
                })
        }
    }

    override fun hasMoreTags(): Boolean {
        val list = state.videoList
        // With nothing preloaded, it returns false and leaves the displayed list alone.
        if (list.isEmpty()) return false
        preloadVideoInfo.tagId = state.tagId
        // Because the list is cleared first, clearVideoList sees it empty and does not call
        // showTagVideosError.
        preloadVideoInfo.videoList.clear()
        clearVideoList()
        preloadVideoInfo.videoList.addAll(state.videoList)
        currentTagVideos.tagId = state.tagId
        currentTagVideos.videoList.clear()
        currentTagVideos.videoList.addAll(state.videoList)
        channelHasMore = state.hasMore
        currentTagId = state.tagId
        // The promoted page counts as page 1, so the next load-more asks for page 2.
        channelPage = 1
        channelLoadThreshold = state.videoList.size - 5
        state.clear()
        return true
    }

    /**
     * Returns channelHasMore, which says whether more video pages are expected.
     */
    override fun isLoadingTags(): Boolean = channelHasMore

    override fun setPlayingPos(playingPos: Int) {
        // Nothing is cached until a tag has been loaded; a new entry for the same tag replaces the
        // older one.
        buildCacheEntry(playingPos)?.run {
            entryCache?.put(this.tagId, this)
        }
    }

    override fun getCurrentPage() = savedPosition

    override fun getCacheItem(tagId: String): CacheItem? {
        val cacheItem = entryCache?.get(tagId)
        // A miss resets the saved position to 0; on a hit, LruCache.get also marks the entry as
        // most recently used.
        savedPosition = cacheItem?.playingPos ?: 0
        cacheItem?.run {
            currentTagId = tagId
            // The list is emptied first so that the cached videos replace it, and the view gets
            // them from position 0.
            clearVideoList()
            applyChannelData(tagId, videoList, hasMore, spmid, pageNum, BusinessPerfParams())
        }
        return cacheItem
    }

    override fun getSpmid(): String = if (spmid.isNullOrBlank()) "ott-platform.ott-channel.0.0" else spmid!!

    fun applyChannelData(
        tagId: String,
        list: List<AutoPlayCard>?,
        hasMore: Boolean,
        spmid: String?,
        pageNum: Int,
        perfParams: BusinessPerfParams,
    ) {
        // Marks the displayed list with this tag, then takes on the paging state of the response
        // or cache entry.
        preloadVideoInfo.tagId = tagId
        channelLoading = false
        channelHasMore = hasMore
        this.spmid = spmid
        channelPage = pageNum

        if (pageNum == 1) {
            clearVideoList()
        }
        val startPos = preloadVideoInfo.videoList.size
        list?.run {
            preloadVideoInfo.videoList.addAll(list)
            // The backup list grows only while it holds the same tag, which keeps restoreTagVideos
            // in step with what is shown.
            if (this@SmartChannelPresenterImpl.preloadVideoInfo.tagId == currentTagVideos.tagId) {
                currentTagVideos.videoList.addAll(list)
            }
        }
        if (preloadVideoInfo.videoList.isEmpty()) {
            view.hideLoading()
        } else {
            // Reports the range of new rows. With 10 old and 10 new videos, startPos is 10 and the
            // size is 20, so the next threshold becomes 15.
            view.reportViewPerf(channelPage, startPos, preloadVideoInfo.videoList.size, perfParams)
            channelLoadThreshold = preloadVideoInfo.videoList.size - 5
        }
    }

    fun buildCacheEntry(playingPos: Int): CacheItem? {
        if (currentTagId == null) return null
        // Caches a copy of at most 100 videos per tag.
        val videoList = preloadVideoInfo.videoList.take(100)
        // Clamps the position into the range of the 100 cached items.
        val pos = if (playingPos >= 100) 99 else playingPos
        // Derived from the item count with page size 10: 100 items give page 10, and 35 give page
        // 3.
        val pageNum = videoList.size / 10
        // The elvis is needed because a var property cannot be smart-cast after the null check.
        return CacheItem(currentTagId ?: "", videoList, pageNum, channelHasMore, spmid, pos)
    }

    private fun clearVideoList() {
        val size = preloadVideoInfo.videoList.size
        preloadVideoInfo.videoList.clear()
        if (size > 0) {
            // The view is told how many rows were removed, but only when there were some.
            view.showTagVideosError(size)
        }
    }
}
