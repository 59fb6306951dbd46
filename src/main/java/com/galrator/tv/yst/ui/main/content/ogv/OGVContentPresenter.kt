/*
 * Declares what the OGV content screen's presenter offers to its OGVContentView. This covers the
 * tab list and the selected tab, paged loading of feeds per tab, the highlight, the current
 * autoplay card and its playback, progress, and perf params. It also declares lifecycle calls such
 * as resume, clear and release. Only signatures are declared here, so behaviour depends on the
 * implementation.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.HeaderTabTitle
import com.galrator.tv.yst.api.HighlightV2
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.main.api.ogv.OGVFeedsResponse

interface OGVContentPresenter : BasePresenter<OGVContentView> {
    val tabList: List<HeaderTabTitle>?

    val selectedTab: Int

    fun getHighlight(): HighlightV2?

    fun getCurrentCard(): AutoPlayCard?

    fun onCardSelected(tab: AutoPlayCard?)

    fun isLoading(): Boolean

    fun canLoadMore(forward: Boolean): Boolean

    fun tryLoadPage(
        tab: Int,
        forward: Boolean,
        force: Boolean,
    ): Boolean

    /**
     * PlaybackSourceHandler calls this with a tabList index, page 1 and refresh false.
     */
    fun loadTabPage(
        tab: Int,
        page: Int,
        refresh: Boolean,
    )

    /**
     * Takes non-null values; PlaybackSourceHandler forwards broadcast progress here.
     */
    fun setProgress(
        progress: Int,
        duration: Int,
    )

    fun setPerfParams(params: BusinessPerfParams?)

    fun getPerfParams(): BusinessPerfParams?

    fun updateProgress(
        progress: Int?,
        duration: Int?,
    )

    /**
     * PlaybackSourceHandler calls this just before loadTabPage, with the same index and page 1.
     */
    fun reportTabShown(
        tabIndex: Int,
        pageNumber: Int,
    )

    fun getFeedCount(): Int

    fun getFeedsResponse(tabIndex: Int): OGVFeedsResponse?

    fun release()

    fun getCurrentPosition(): Int

    fun playCard(
        card: AutoPlayCard?,
        updateSelection: Boolean,
        playWhenReady: Boolean,
        fromUser: Boolean,
    )

    fun setHighlight(highlight: HighlightV2?)

    fun getAutoPlayCards(tab: Int): ArrayList<AutoPlayCard>?

    fun clear()

    fun onPageChanged(tab: Int)

    fun refreshData()

    fun setPlaybackState(
        isPlaying: Boolean,
        reportNow: Boolean,
    )

    fun shouldRefresh(forceUpdate: Boolean): Boolean

    fun selectTab(index: Int)

    fun resume()
}
