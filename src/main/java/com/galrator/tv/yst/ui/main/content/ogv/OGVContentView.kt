/*
 * Declares what the OGV content screen must do for its presenter. This covers showing tabs, cards
 * and progress, switching loading, refreshing, empty and error states, showing messages, and
 * answering whether it has feeds or a tab is visible.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.base.mvp.BaseView

interface OGVContentView : BaseView {
    fun showTab2(index: Int)

    fun showMessage(
        code: Int?,
        message: String?,
    )

    fun onAttached()

    fun showCard(card: AutoPlayCard?)

    fun showEmptyState()

    fun hasFeeds(): Boolean

    fun updateCard(
        card: AutoPlayCard?,
        reload: Boolean,
        play: Boolean,
    )

    fun showErrorView()

    fun setLoadingVisible(visible: Boolean)

    /**
     * Receives a tab page's load result together with the target tab and flags for card selection
     * and first page.
     */
    fun onTabPageLoaded(
        result: OgvFeedPresenter.FeedLoadResult,
        targetTab: Int,
        selectCard: Boolean,
        firstPage: Boolean,
    )

    fun showProgress(progress: Int?, duration: Int?)

    fun hideLoading()

    fun setRefreshing(refreshing: Boolean)

    fun handleTabKey(
        tabIndex: Int,
        expand: Boolean,
    ): Boolean

    fun isTabVisible(position: Int): Boolean
}
