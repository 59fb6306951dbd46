/*
 * Drives a tabbed feed of autoplay cards: clear() fetches the tab headers, buildTabs turns them
 * into tabTitles plus one empty card list per tab in tabFeeds, and view.showProgress is then
 * called. Feed pages come in through loadTabPage, refreshData and loadNextPage, which all go
 * through requestFeed; buildLoadResult merges each page into tabFeeds and reports a FeedLoadResult
 * to view.onTabPageLoaded. Card selection (tryLoadPage, selectCard) ends in playCard, which picks
 * the view call. updateProgress must set both feedId and readId before any request does anything,
 * and resume() drops all tab, card and call state.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.HeaderTabTitle
import com.galrator.tv.yst.api.HighlightV2
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.main.api.ogv.OGVApiService
import com.galrator.tv.yst.ui.main.api.ogv.OGVFeedsResponse
import com.galrator.tv.yst.ui.main.api.ogv.OGVHeaderTabResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog
import java.util.LinkedList

/**
 * Implements the presenter contract over a shared mutable state of tab index, card index and
 * per-tab card lists, which the network callbacks and the view-driven calls both read and write.
 */
class OgvFeedPresenter(
    override var view: OGVContentView,
) : BasePresenter<OGVContentView>, OGVContentPresenter {

    /**
     * The helpers here are private extensions on OgvFeedPresenter, so they reach its private
     * fields through the receiver.
     */
    companion object {
        /**
         * Matches by cardId only; two null cards, or two cards with null ids, count as the same.
         */
        private fun OgvFeedPresenter.isSameCard(card1: AutoPlayCard?, card2: AutoPlayCard?): Boolean {
            return card1?.cardId == card2?.cardId
        }

        /**
         * Treats null and empty as equal, then compares by position, so [A,B] vs [A,B] is the same
         * but [A,B] vs [B,A] is not.
         */
        private fun OgvFeedPresenter.isSameCardList(list1: List<AutoPlayCard>?, list2: List<AutoPlayCard>?): Boolean {
            if (list1 == null && list2 == null) {
                return true
            }
            if (list1 == null && (list2 != null && list2.isEmpty())) {
                return true
            }
            if ((list1?.isEmpty() == true) && list2 == null) {
                return true
            }
            // With one list null and the other non-empty, the sizes differ here (null vs a
            // number), so the result is false.
            if (list1?.size != list2?.size) {
                return false
            }

            if (list1 != null) {
                for ((i, item) in list1.withIndex()) {
                    if (!isSameCard(item, list2?.get(i))) {
                        return false
                    }
                }
            }

            return true
        }

        /**
         * Null counts as empty, so a response with no items takes the same path as one with an
         * empty list.
         */
        private fun OgvFeedPresenter.isEmptyCardList(list: List<AutoPlayCard>?): Boolean {
            if (list == null) {
                return true
            }
            return list.isEmpty()
        }

        /**
         * Sends one page request and routes the result to the view; isProgress marks the initial
         * load, isLoadMore appends instead of replacing, and isUpdate also stores the response in
         * feedResponses.
         */
        private fun OgvFeedPresenter.requestFeed(tabType: String?, pageIndex: Int, tabIndex: Int, isProgress: Boolean, isLoadMore: Boolean, isUpdate: Boolean = false) {
            // Without both ids nothing is sent and no callback runs, so the view gets neither a
            // result nor an error.
            if (feedId != null && readId != null) {
                val service = ServiceGenerator.createService(OGVApiService::class.java)
                // The last argument tells the server whether the view already shows feeds: 1 if
                // so, 0 if not.
                val feedOGV = service.feedOGV(feedId, readId!!, pageIndex, tabType ?: "", BangumiHelper.getAccessKey(FoundationAlias.getFapp()), if (view.hasFeeds()) 1 else 0)
                feedCall = feedOGV
                feedOGV?.enqueue(object : Callback<GeneralResponse<OGVFeedsResponse>> {
                    override fun onResponse(call: Call<GeneralResponse<OGVFeedsResponse>>, response: Response<GeneralResponse<OGVFeedsResponse>>) {
                        val data = response.body()?.data
                        // Must run before items is nulled below: it copies the cards into
                        // tabFeeds, so clearing data.items afterwards does not drop them.
                        val feedLoadResult = buildLoadResult(data, tabIndex, isLoadMore)

                        // feedResponses has a slot at this index because refreshData adds a
                        // placeholder before each request; the stored copy keeps only the non-item
                        // fields.
                        if (isUpdate && tabIndex >= 0 && tabIndex < (tabTitles?.size ?: 0)) {
                            data?.items = null
                            feedResponses?.set(tabIndex, data)
                        }
                        view.onTabPageLoaded(feedLoadResult, tabIndex, isProgress, isLoadMore)
                    }

                    // Failed feeds use message code 1, unlike tab header failures, which use 0.
                    override fun onFailure(call: Call<GeneralResponse<OGVFeedsResponse>>, t: Throwable) {
                        if (isProgress) {
                            // During the initial load every tab is requested, so only the default
                            // tab's failure is shown, to avoid one message per tab.
                            if (defaultTabIndex == tabIndex) {
                                view.showMessage(1, t.message)
                            }
                        } else {
                            view.showMessage(1, t.message)
                        }
                    }
                })
            }
        }

        /**
         * Turns a page response into a FeedLoadResult and updates tabFeeds; a null response acts
         * like an empty one.
         */
        private fun OgvFeedPresenter.buildLoadResult(response: OGVFeedsResponse?, tabIndex: Int, isLoadMore: Boolean): FeedLoadResult {
            // Tag each card with its source page id
            response?.items?.forEach { card ->
                card.fromPage = 23
            }
            // Also covers tabFeeds being null before tabs are built or after resume(), since its
            // size then counts as 0.
            if (tabIndex < 0 || tabIndex >= (tabFeeds?.size ?: 0)) {
                return FeedLoadResult.ERROR
            }
            // An empty append leaves the list as it was, and a non-empty one extends it.
            if (isLoadMore) {
                if (isEmptyCardList(response?.items)) {
                    return FeedLoadResult.APPEND_NO_DATA
                }
                // The old size tells the view where the new cards start: 20 cards plus a page of
                // 10 calls showTab2(20).
                val oldSize = tabFeeds?.get(tabIndex)?.size ?: 0
                response?.items?.let { tabFeeds?.get(tabIndex)?.addAll(it) }
                view.showTab2(oldSize)
                view.isTabVisible(cardIndex)
                return FeedLoadResult.APPEND_DATA
            } else {
                // Compared with the tab that is selected now, which may have changed while the
                // request was in flight.
                val isCurrentTab = tabIndex == this.tabIndex
                // An empty first page clears any cards the tab had.
                if (isEmptyCardList(response?.items)) {
                    tabFeeds?.get(tabIndex)?.clear()
                    return if (isCurrentTab) FeedLoadResult.CURRENT_TAB_NO_DATA else FeedLoadResult.NOT_CURRENT_TAB
                }
                // An identical page leaves the list untouched, so the view can skip rebuilding it.
                if (isSameCardList(response?.items, tabFeeds?.get(tabIndex))) {
                    return if (isCurrentTab) FeedLoadResult.CURRENT_TAB_SAME_DATA else FeedLoadResult.NOT_CURRENT_TAB
                }
                // A different page replaces the whole list rather than merging.
                tabFeeds?.get(tabIndex)?.clear()
                response?.items?.let { tabFeeds?.get(tabIndex)?.addAll(it) }
                return if (isCurrentTab) FeedLoadResult.CURRENT_TAB_DIFFERENCE_DATA else FeedLoadResult.NOT_CURRENT_TAB
            }
        }

        /**
         * Builds tabs from the header response; tabTitles is appended to as it stands, while
         * tabFeeds is replaced, one empty list per tab, index-aligned with the response.
         */
        private fun OgvFeedPresenter.buildTabs(response: List<OGVHeaderTabResponse>?) {
            tabFeeds = LinkedList()
            response?.withIndex()?.forEach { indexedValue ->
                val tabIndex = indexedValue.index
                val tab = indexedValue.value
                val tabTitle = HeaderTabTitle().apply {
                    title = tab?.labelName
                    defaultSelect = tab?.defaultSelect
                    type = tab?.labelType
                }
                tabTitles?.add(tabTitle)
                // If several tabs are marked default, the last one wins; if none is, tabIndex and
                // defaultTabIndex keep their previous values.
                if (tab?.defaultSelect == true) {
                    this.tabIndex = tabIndex
                    this.defaultTabIndex = tabIndex
                }
                tabFeeds?.add(ArrayList())
            }
        }

        /**
         * Selects a card in the current tab; an index outside the list is ignored and cardIndex
         * stays as it was.
         */
        private fun OgvFeedPresenter.selectCard(cardIndex: Int, isLoading: Boolean, isSelect: Boolean) {
            val cards = tabFeeds?.get(tabIndex)
            if (cardIndex in 0 until (cards?.size ?: 0)) {
                playCard(cards?.get(cardIndex), isSelect, isLoading, false)
                this.cardIndex = cardIndex
            }
        }

        /**
         * Returns true when cardIndex is below the list size; picking the last card also loads the
         * next page, e.g. index 9 of 10 cards.
         */
        private fun OgvFeedPresenter.selectCardAndLoadMore(cardIndex: Int, tabType: String, isLoading: Boolean, isSelect: Boolean): Boolean {
            val cards = tabFeeds?.get(tabIndex)
            return if (cardIndex < (cards?.size ?: 0)) {
                selectCard(cardIndex, isLoading, isSelect)
                if (cardIndex == (cards?.size ?: 1) - 1) {
                    loadNextPage(tabType)
                }
                true
            } else {
                false
            }
        }

        /**
         * A negative index is refused; any other index is passed to selectCard, which checks the
         * upper bound itself.
         */
        private fun OgvFeedPresenter.selectCardIfValid(cardIndex: Int, isLoading: Boolean, isSelect: Boolean): Boolean {
            if (cardIndex >= 0) {
                selectCard(cardIndex, isLoading, isSelect)
                return true
            }
            return false
        }

        /**
         * Bumps the stored page number before requesting it (pageId 1 becomes 2), so the increment
         * stays even if the request fails.
         */
        private fun OgvFeedPresenter.loadNextPage(tabType: String?) {
            val newPageId = (tabTitles?.get(tabIndex)?.pageId ?: 0) + 1
            tabTitles?.get(tabIndex)?.pageId = newPageId
            requestFeed(tabType, newPageId, tabIndex, false, true)
        }
    }

    /**
     * Tab metadata, including each tab's current pageId, which paging and refreshData read back.
     */
    private var tabTitles: ArrayList<HeaderTabTitle>? = ArrayList()
    /**
     * Card lists per tab, at the same positions as tabTitles; null until buildTabs runs.
     */
    private var tabFeeds: LinkedList<ArrayList<AutoPlayCard>>? = null
    /**
     * Selected tab; changed by onPageChanged and canLoadMore and used as the tab for card
     * selection.
     */
    private var tabIndex: Int = 0
    /**
     * Selected card within the current tab.
     */
    private var cardIndex: Int = 0
    private var feedId: Int? = null
    private var readId: Int? = null
    private var defaultTabIndex: Int = 0
    private var currentCard: AutoPlayCard? = null
    private var feedCall: BiliCall<GeneralResponse<OGVFeedsResponse>>? = null
    private var tabCall: BiliCall<GeneralResponse<List<OGVHeaderTabResponse>>>? = null
    /**
     * Per-tab responses without items, filled by refreshData; getFeedsResponse reads them.
     */
    private var feedResponses: ArrayList<OGVFeedsResponse?>? = null
    private var perfParams: BusinessPerfParams? = null
    private var highlight: HighlightV2? = null

    override fun getPerfParams() = perfParams

    override fun setPerfParams(params: BusinessPerfParams?) {
        perfParams = params
    }

    override fun getHighlight() = highlight

    override fun setHighlight(highlight: HighlightV2?) {
        this.highlight = highlight
    }

    /**
     * Always resets the card position; with reset, it also puts the default tab's or the current
     * tab's paging back to page 1.
     */
    override fun setPlaybackState(reset: Boolean, isDefaultTab: Boolean) {
        cardIndex = 0
        currentCard = null
        if (reset) {
            if (isDefaultTab) {
                tabTitles?.get(defaultTabIndex)?.pageId = 1
            } else {
                tabTitles?.get(tabIndex)?.pageId = 1
            }
        }
    }

    override fun getCurrentCard(): AutoPlayCard? = currentCard

    /**
     * z true moves one tab back, false one tab forward; at either end it returns false and changes
     * nothing.
     */
    override fun canLoadMore(z: Boolean): Boolean {
        return if (z) {
            if (tabIndex <= 0) {
                false
            } else {
                tabIndex--
                view.showEmptyState()
                view.handleTabKey(tabIndex, true)
                true
            }
        } else {
            if (tabIndex < (tabTitles?.size ?: 0) - 1) {
                tabIndex++
                view.showEmptyState()
                view.handleTabKey(tabIndex, true)
                true
            } else {
                false
            }
        }
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    override fun getAutoPlayCards(i: Int): ArrayList<AutoPlayCard>? {
        return if (i in 0 until (tabFeeds?.size ?: 0)) {
            tabFeeds?.get(i)
        } else {
            null
        }
    }

    override fun shouldRefresh(z: Boolean): Boolean = view.handleTabKey(tabIndex, z)

    /**
     * Calls showErrorView first on every call; a card with autoPlay and at least one cid goes to
     * updateCard, other cards to showCard, and null only toggles the loading view.
     */
    override fun playCard(card: AutoPlayCard?, isSelect: Boolean, isLoading: Boolean, isLast: Boolean) {
        view.showErrorView()
        if (card == null) {
            view.setLoadingVisible(isLast)
        } else {
            // An autoPlay with an empty cid list falls through to showCard.
            if (card.autoPlay != null) {
                val cidCount = card.autoPlay?.cidList?.size ?: 0
                if (cidCount != 0) {
                    view.updateCard(card, isSelect, isLoading)
                    return
                }
            }
            view.showCard(card)
        }
    }

    /**
     * Uses the same test as playCard's updateCard branch: autoPlay present with a non-empty cid
     * list.
     */
    override fun isLoading(): Boolean {
        return currentCard?.autoPlay != null && !currentCard?.autoPlay?.cidList.isNullOrEmpty()
    }

    /**
     * Re-requests every tab at its stored pageId with isUpdate set; only the default tab's request
     * counts as the initial load for error reporting.
     */
    override fun refreshData() {
        feedResponses = ArrayList()
        tabTitles?.forEachIndexed { index, item ->
            feedResponses?.add(OGVFeedsResponse())
            // The placeholder added just before is the slot that this request's callback
            // overwrites.
            requestFeed(item.type, item.pageId, index, index == defaultTabIndex, false, true)
            view.setRefreshing(false)
        }
    }

    override fun loadTabPage(tabIndex: Int, pageIndex: Int, isProgress: Boolean) {
        requestFeed(tabTitles?.get(tabIndex)?.type, pageIndex, tabIndex, isProgress, false)
    }

    /**
     * Only hides loading; no request is cancelled and no state is dropped.
     */
    override fun release() {
        view.hideLoading()
    }

    override val tabList: List<HeaderTabTitle>?
        get() = tabTitles

    override fun onCardSelected(card: AutoPlayCard?) {
        currentCard = card
    }

    /**
     * Cancels pending tab and feed requests and resets indices and cached data; feedId and readId
     * are kept, so clear() can run again.
     */
    override fun resume() {
        view.onAttached()
        tabFeeds?.clear()
        tabTitles?.clear()
        feedResponses?.clear()
        if (feedCall == null || !feedCall!!.isCanceled) {
            feedCall?.cancel()
        }
        if (tabCall == null || !tabCall!!.isCanceled) {
            tabCall?.cancel()
        }
        highlight = null
        currentCard = null
        cardIndex = 0
        tabIndex = 0
        feedCall = null
        tabCall = null
        // With tabFeeds null, any feed page that arrives gets ERROR until the tabs are rebuilt.
        tabFeeds = null
        tabTitles = ArrayList()
        perfParams = null
    }

    /**
     * Records the page index for a tab; an index out of range is ignored.
     */
    override fun reportTabShown(tabIndex: Int, pageIndex: Int) {
        if (tabIndex >= 0 && tabIndex < (tabTitles?.size ?: 0)) {
            tabTitles?.get(tabIndex)?.pageId = pageIndex
        }
    }

    /**
     * Both ids must be non-null before clear() or any feed request will send anything.
     */
    override fun updateProgress(feedId: Int?, readId: Int?) {
        this.feedId = feedId
        this.readId = readId
    }

    /**
     * Loads the tab headers; the view is told to continue only when at least one tab results.
     */
    override fun clear() {
        if (readId != null && feedId != null) {
            val call = ServiceGenerator.createService(OGVApiService::class.java).feedOGVHeaderTab()
            tabCall = call
            call?.enqueue(object : Callback<GeneralResponse<List<OGVHeaderTabResponse>>> {
                override fun onFailure(call: Call<GeneralResponse<List<OGVHeaderTabResponse>>>, t: Throwable) {
                    view.showMessage(0, t.message)
                }

                override fun onResponse(call: Call<GeneralResponse<List<OGVHeaderTabResponse>>>, response: Response<GeneralResponse<List<OGVHeaderTabResponse>>>) {
                    buildTabs(response.body()?.data)
                    // An empty or missing header list ends in the parse error message instead of
                    // showProgress.
                    if (tabTitles != null && tabTitles?.size != 0) {
                        view.showProgress(feedId, readId)
                        return
                    }
                    view.showMessage(0, "parse tab resp error")
                }
            })
            return
        }
        BLog.d("load tab list mFeedId or mReadId is empty")
    }

    /**
     * Stores the card position only; no card is played.
     */
    override fun selectTab(cardIndex: Int) {
        this.cardIndex = cardIndex
    }

    /**
     * Ignores its arguments and plays the card at the stored cardIndex, as selected and not
     * loading.
     */
    override fun setProgress(feedId: Int, readId: Int) {
        selectCard(cardIndex, false, true)
    }

    override val selectedTab: Int
        get() = tabIndex

    /**
     * Switches the current tab; its pageId and cards are left as they are.
     */
    override fun onPageChanged(pageIndex: Int) {
        tabIndex = pageIndex
    }

    /**
     * Returns the default tab, not the currently selected one.
     */
    override fun getCurrentPosition(): Int = defaultTabIndex

    override fun getFeedsResponse(tabIndex: Int): OGVFeedsResponse? {
        return if (tabIndex in 0 until (feedResponses?.size ?: 0)) {
            feedResponses?.get(tabIndex)
        } else {
            null
        }
    }

    /**
     * Returns the selected card position, not a count of cards.
     */
    override fun getFeedCount(): Int = cardIndex

    /**
     * The tabIndex argument is used as a target card position in the current tab; the view must
     * report it visible first, and isLast is passed on as the select flag.
     */
    override fun tryLoadPage(tabIndex: Int, isLoading: Boolean, isLast: Boolean): Boolean {
        if (!view.isTabVisible(tabIndex)) {
            return false
        }
        // Moving forward can trigger paging, e.g. from 3 to 4 in a 5-card tab loads the next page;
        // moving back only selects, and the same position returns true without replaying.
        return if (cardIndex < tabIndex) {
            val tabType = tabTitles?.get(this.tabIndex)?.type ?: ""
            selectCardAndLoadMore(tabIndex, tabType, isLoading, isLast)
        } else if (cardIndex > tabIndex) {
            // A backward move has no paging, since earlier cards are already loaded.
            selectCardIfValid(tabIndex, isLoading, isLast)
        } else {
            true
        }
    }

    /**
     * Results of buildLoadResult: APPEND_* come from load-more requests, CURRENT_TAB_* from first
     * pages of the selected tab, NOT_CURRENT_TAB from other tabs whatever their content, and ERROR
     * from a tab index outside tabFeeds.
     */
    enum class FeedLoadResult {
        APPEND_NO_DATA,
        APPEND_DATA,
        CURRENT_TAB_NO_DATA,
        CURRENT_TAB_SAME_DATA,
        CURRENT_TAB_DIFFERENCE_DATA,
        NOT_CURRENT_TAB,
        ERROR,
    }
}
