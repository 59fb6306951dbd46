/*
 * Sets out what the presenter of the tag channel screen offers its SmartChannelView: paging
 * through tags, loading, caching and restoring each tag's videos, and sending click and exposure
 * reports. The presenter holds the state that the getters and properties read back.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface SmartChannelPresenter : BasePresenter<SmartChannelView> {
    /**
     * Callers that leave out loadMore pass false, the interface's default, which makes this a
     * first-page load by default.
     */
    fun loadTagList2(tagId: String, loadMore: Boolean = false)
    fun loadTagVideos(
        tagId: String,
        spmid: String?,
        trackId: String?,
        retry: Boolean,
        perfParams: BusinessPerfParams?
    )
    fun setPlayingPos(position: Int)
    val currentTagVideos: TagVideoList
    fun reportTagClick(position: Int, spmid: String?, trackId: String?)
    val tagList: List<SmartChannelTag.Tag>
    fun getCurrentPage(): Int
    fun hasMoreTags(): Boolean
    /**
     * A null result means no CacheItem is held for that tagId.
     */
    fun getCacheItem(tagId: String): CacheItem?
    fun getSpmid(): String
    fun restoreTagVideos(): Boolean
    fun selectTag(position: Int)
    fun reportTagExposure(position: Int, perfParams: BusinessPerfParams?, spmid: String?, trackId: String?)
    fun backupTagVideos(): Boolean
    fun isLoadingTags(): Boolean
    val preloadVideoInfo: TagVideoList
}
