/*
 * Runs TV search requests through SearchApiService and turns the returned modules into flat
 * AutoPlayCard lists for a parent or child fragment listener. Each public entry point first stores
 * keyword, order, type, source, search id and list position in shared fields and writes a sort
 * code into SearchCache. It then enqueues one request; the callback posts load states to
 * SearchViewModel and hands cards to a listener on the main thread. pageNum and pgcPageNum are
 * shared counters that first-page calls reset and paging calls advance before the request and roll
 * back on error. Listeners should be set before searching, since search id and list position are
 * read from them.
 */
package com.galrator.tv.yst.ui.search.my.repo

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bilibili.base.MainThread
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.api.search.BiliTvSearchResult.ResultV2
import com.galrator.tv.yst.api.search.SearchApiService
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.ui.search.results.FilterItem
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.SearchCache

/**
 * Holds the state of one search screen. Only the activity constructor is public. With a null
 * activity no load state is ever posted, but requests and card delivery still run.
 */
class SearchRepository private constructor() {
    /**
     * When both listeners are set, the child receives the cards, while search id and list position
     * are read from the parent first.
     */
    private var parentListener: ParentSearchListener? = null
    private var childListener: ChildSearchListener? = null
    private var activity: FragmentActivity? = null
    private var keyword: String = ""
    /**
     * One-based page of the main search. loadNextPage adds one before requesting, resetPages and
     * searchFirstPage set it back to 1.
     */
    var pageNum: Int = 1
        private set
    /**
     * Advanced before each loadPgcPage request, so the first call after a reset asks for page 2.
     */
    var pgcPageNum: Int = 1
        private set
    /**
     * Set only by loadFirstPage, searchWithText and loadNextPage; searchFirstPage and loadPgcPage
     * leave it untouched.
     */
    var isLoading: Boolean = false
        private set
    private var sortOrder: String = "default"
    private var searchType: String = "all_tv"
    /**
     * Overwritten from the listener on every request, never from the caller's searchId argument.
     */
    private var searchId: String? = null
    /**
     * The caller's searchId if given, otherwise a label derived from how the search was started.
     */
    private var searchSource: String? = null
    private var listPosition: Int = 0

    constructor(activity: FragmentActivity?) : this() {
        this.activity = activity
    }

    /**
     * Names every module "视频", types its cards, then flattens them in server order. On the main
     * thread, if the listener already shows a page_title card with a filter view, the cards from
     * index 0 through getLastIndex() are kept in front; for example getLastIndex() = 2 keeps three
     * existing cards before the new ones. The list is then sent with refreshUi's default append of
     * false.
     */
    private fun handleUgcResults(resultList: List<ResultV2>, internalTrackId: String?) {
        val cardList = mutableListOf<AutoPlayCard>()
        resultList.forEach { resultV2 ->
            // 模块名映射
            applyModuleName("tv_ugc", resultV2)
            // 为子卡片设置类型与内部埋点
            setCardSearchTypes(resultV2, internalTrackId)
            cardList.addAll(resultV2.list)
        }
        // 父/子监听器二选一处理
        (childListener ?: parentListener)?.let { listener ->
            MainThread.postOnMainThread {
                // 存在筛选标题卡片时，保留其及之前的卡片
                val filterCard = listener.getCards().firstOrNull {
                    it.searchType == "page_title" && it.showFilterView
                }
                if (filterCard != null) {
                    // subList's end is exclusive, hence the +1 to include the card at the last
                    // index.
                    val subList = listener.getCards().subList(0, listener.getLastIndex() + 1)
                    cardList.addAll(0, subList)
                }
                listener.refreshUi(cardList)
            }
        }
    }


    /**
     * Any other type, such as "all_tv", keeps the module name the server sent.
     */
    private fun applyModuleName(type: String, resultV2: ResultV2) {
        when (type) {
            "tv_user" -> resultV2.moduleName = "UP主"
            "tv_pgc" -> resultV2.moduleName = "影视"
            "tv_ugc" -> resultV2.moduleName = "视频"
        }
    }

    // ====================== 卡片搜索类型设置 ======================
    private fun setCardSearchTypes(resultV2: ResultV2, internalTrackId: String?) {
        // Module types 2, 3 and 4 fix the type of every card in the module. Otherwise each card is
        // tested against the AutoPlayUtils checks in this order, the first match wins, and
        // "tv_user" is the fallback. Every card also gets the response's track id, which may be
        // null.
        resultV2.list?.forEach { autoPlayCard ->
            autoPlayCard.internalTrackId = internalTrackId
            when (resultV2.moduleType) {
                2 -> autoPlayCard.searchType = "tv_pgc"
                3 -> autoPlayCard.searchType = "tv_ugc"
                4 -> autoPlayCard.searchType = "tv_user"
                else -> {
                    autoPlayCard.searchType = when {
                        AutoPlayUtils.isIntentUgc(autoPlayCard.cardType) -> "tv_top_ugc"
                        AutoPlayUtils.isIntentUp(autoPlayCard.cardType) -> "tv_top_upper"
                        AutoPlayUtils.isIntentUpInnerUgc(autoPlayCard.cardType) -> "tv_top_upper_inner_ugc"
                        AutoPlayUtils.isUGC(autoPlayCard.cardType) -> "tv_ugc"
                        AutoPlayUtils.isOGV(autoPlayCard.cardType) -> "tv_pgc"
                        AutoPlayUtils.isSerial(autoPlayCard.cardType) -> "tv_serial"
                        else -> "tv_user"
                    }
                }
            }
        }
    }

    // ====================== 获取 Search ID（父/子监听） ======================
    private fun resolveSearchId(): String? {
        // A set parent listener decides even when it returns null; the child is asked only when no
        // parent is set.
        parentListener?.let { return it.getSearchId() }
        childListener?.let { return it.getSearchId() }
        return null
    }

    /**
     * getListPosition returns a non-null Int, so the child is consulted only when no parent is
     * set, and 0 is used when neither is.
     */
    private fun resolveListPosition(): Int = parentListener?.getListPosition() ?: childListener?.getListPosition() ?: 0

    // ====================== UGC 搜索 ======================
    fun searchFirstPage(
        order: String, keyword: String, searchModel_: String?, searchId: String?, searchType: String,
    ) {
        // Always requests "tv_ugc". The searchType argument only decides how an empty or failed
        // response is reported. Only pageNum is reset here; pgcPageNum and isLoading are left as
        // they are.
        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Refreshing) }
        pageNum = 1
        // 参数赋值
        this.keyword = keyword
        sortOrder = order
        this.searchType = searchType
        // An explicit searchId wins. Otherwise suggestions map to "suggest", history to "history",
        // and hot searches or any other value to null.
        searchSource = searchId ?: when (searchModel_) {
            TvSuggestResult.HOT_SEARCH_TYPE -> null
            TvSuggestResult.SUGGEST_SEARCH_TYPE -> "suggest"
            TvSuggestResult.SEARCH_HISTORY_TYPE -> "history"
            else -> null
        }
        this.searchId = resolveSearchId()
        listPosition = resolveListPosition()
        // Sort code for the cache: "default" gives "1", "pubtime" gives "2", and every other order
        // gives "3".
        SearchCache.getInstance().sortType = when (order) {
            "default" -> "1"
            "pubtime" -> "2"
            else -> "3"
        }

        val params = SearchApiService.SearchParamsMapV2(
            this.keyword,
            pageNum,
            "tv_ugc",
            listPosition,
            this.searchId,
            searchSource,
            order,
            null,
        )

        ServiceGenerator.createService(SearchApiService::class.java)
            .search(params).enqueue(object : BiliApiDataCallback<BiliTvSearchResult>() {
                override fun onDataSuccess(result: BiliTvSearchResult?) {
                    val resultV2List = result?.resultV2List
                    // Only a non-null empty list counts as empty here. A null list takes the else
                    // branch, posts Success and shows nothing.
                    if (resultV2List != null && resultV2List.isEmpty()) {
                        // Inside the callback this is the method parameter, not the field, so a
                        // later call cannot change which state is posted.
                        if (searchType == "tv_ugc") {
                            activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Empty) }
                        } else {
                            activity?.let {
                                SearchViewModel.obtain(it).postFilter(LoadState.Success)
                            }
                        }
                    } else {
                        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Success) }
                        if (result != null) {
                            val dataList = result.resultV2List
                            if (dataList != null) {
                                // 处理 UGC 结果
                                handleUgcResults(dataList, result.internalTrackId)
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable?) {
                    // A failure is reported as Error only on the video tab; other tabs get Success
                    // so their own content stays visible.
                    if (searchType == "tv_ugc") {
                        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Error) }
                    } else {
                        activity?.let {
                            SearchViewModel.obtain(it).postFilter(LoadState.Success)
                        }
                    }
                }
            })
    }

    fun setChildListener(childFragmentListener: ChildSearchListener) {
        childListener = childFragmentListener
    }

    fun setParentListener(parentFragmentListener: ParentSearchListener) {
        parentListener = parentFragmentListener
    }

    /**
     * Full first-page load. It resets both page counters, marks loading, and requests the given
     * type with the stored order. It can also update the background and tabs.
     */
    fun loadFirstPage(
        order: String,
        searchType: String,
        keyword: String,
        reportType: String,
        searchId: String?,
        isAllPage: Boolean,
    ) {
        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Refreshing) }
        isLoading = true
        resetPages()
        // 参数赋值
        this.keyword = keyword
        sortOrder = order
        this.searchType = searchType
        searchSource = searchId ?: when (reportType) {
            TvSuggestResult.HOT_SEARCH_TYPE -> null
            TvSuggestResult.SUGGEST_SEARCH_TYPE -> "suggest"
            TvSuggestResult.SEARCH_HISTORY_TYPE -> "history"
            else -> null
        }
        this.searchId = resolveSearchId()
        listPosition = resolveListPosition()
        SearchCache.getInstance().sortType = when (sortOrder) {
            "default" -> "1"
            "pubtime" -> "2"
            else -> "3"
        }

        val params = SearchApiService.SearchParamsMapV2(
            this.keyword,
            pageNum,
            this.searchType,
            listPosition,
            this.searchId,
            searchSource,
            sortOrder,
            null,
        )

        ServiceGenerator.createService(SearchApiService::class.java)
            .search(params).enqueue(object : BiliApiDataCallback<BiliTvSearchResult>() {
                override fun onDataSuccess(result: BiliTvSearchResult?) {
                    isLoading = false
                    // 全场搜索：设置背景图
                    val typeAll = searchType == "all_tv"
                    // The background is taken from the first module with a non-empty one. When
                    // none has it, null is passed to both listeners.
                    if (typeAll) {
                        val background = result?.resultV2List?.firstOrNull {
                            !TextUtils.isEmpty(it.background)
                        }?.background
                        parentListener?.setBackground(background)
                        childListener?.setBackground(background)
                    }

                    var showNormal = false
                    if (result != null) {
                        // 展示搜索 Tab
                        if (isAllPage) {
                            val tabs = result.tabList
                            val pageInfo = result.mPageInfo
                            parentListener?.showTabs(tabs, pageInfo)
                        }
                        // 处理结果数据
                        val resultList = result.resultV2List
                        if (resultList != null && !resultList.isEmpty()) {
                            activity?.let {
                                SearchViewModel.obtain(it).postFilter(LoadState.Success)
                            }
                            showNormal = true
                            // Passing false means the title cards are added without checking for
                            // duplicates.
                            handleResults(resultList, false, searchType, result.internalTrackId)
                        }
                    }

                    // A null result, a null list and an empty list all end as Empty.
                    if (!showNormal) {
                        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Empty) }
                    }
                }

                override fun onError(throwable: Throwable?) {
                    isLoading = false
                    activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Error) }
                }
            })
    }

    /**
     * Same flow as loadFirstPage without the background and tab handling. Here the stored order
     * comes from the argument directly.
     */
    fun searchWithText(
        order: String,
        searchType: String,
        text: String,
        reportType: String,
        searchId: String?,
    ) {
        isLoading = true
        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Refreshing) }
        resetPages()
        // 参数赋值
        this.keyword = text
        this.sortOrder = order
        this.searchType = searchType
        this.searchSource = searchId ?: when (reportType) {
            TvSuggestResult.HOT_SEARCH_TYPE -> null
            TvSuggestResult.SUGGEST_SEARCH_TYPE -> "suggest"
            TvSuggestResult.SEARCH_HISTORY_TYPE -> "history"
            else -> null
        }
        this.searchId = resolveSearchId()
        this.listPosition = resolveListPosition()
        SearchCache.getInstance().sortType = when (order) {
            "default" -> "1"
            "pubtime" -> "2"
            else -> "3"
        }

        val params = SearchApiService.SearchParamsMapV2(
            this.keyword,
            pageNum,
            searchType,
            listPosition,
            this.searchId,
            searchSource,
            sortOrder,
            null,
        )

        ServiceGenerator.createService(SearchApiService::class.java)
            .search(params).enqueue(object : BiliApiDataCallback<BiliTvSearchResult>() {
                override fun onDataSuccess(result: BiliTvSearchResult?) {
                    isLoading = false
                    var showBanner = false

                    val resultV2List = result?.resultV2List
                    if (result != null) {
                        if (resultV2List != null && !resultV2List.isEmpty()) {
                            activity?.let {
                                SearchViewModel.obtain(it).postFilter(LoadState.Success)
                            }
                            showBanner = true
                            handleResults(resultV2List, false, searchType, result.internalTrackId)
                        }
                    }
                    // showBanner is true only when a non-empty list was handled, so every other
                    // outcome posts Empty.
                    if (result == null || !showBanner) {
                        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Empty) }
                    }
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Error) }
                    isLoading = false
                }
            })
    }

    /**
     * Loads the next page of the stored search. pageNum is advanced before the request, so the
     * request already carries the new page.
     */
    fun loadNextPage(
        order: String,
        searchType: String,
        text: String,
        reportType: String,
        searchId: String?,
        nestSearch: Int?,
    ) {
        isLoading = true
        pageNum += 1
        // 参数赋值
        this.keyword = text
        this.sortOrder = order
        this.searchType = searchType
        this.searchSource = searchId ?: when (reportType) {
            TvSuggestResult.HOT_SEARCH_TYPE -> null
            TvSuggestResult.SUGGEST_SEARCH_TYPE -> "suggest"
            TvSuggestResult.SEARCH_HISTORY_TYPE -> "history"
            else -> null
        }
        this.searchId = resolveSearchId()
        this.listPosition = resolveListPosition()
        SearchCache.getInstance().sortType = when (order) {
            "default" -> "1"
            "pubtime" -> "2"
            else -> "3"
        }

        // 嵌套搜索
        val isNest = nestSearch != null && nestSearch > 0 && searchType != "tv_ugc"
        // Nested paging asks for videos instead of the current type. For example, searchType
        // "all_tv" with nestSearch 1 requests "tv_ugc" at the new pageNum, while "tv_ugc" itself,
        // a null nestSearch or 0 use the current type.
        val params: SearchApiService.SearchParamsMapV2 = if (isNest) {
            SearchApiService.SearchParamsMapV2(
                this.keyword,
                pageNum,
                "tv_ugc",
                listPosition,
                this.searchId,
                searchSource,
                sortOrder,
                null,
            )
        } else {
            SearchApiService.SearchParamsMapV2(
                this.keyword,
                pageNum,
                searchType,
                listPosition,
                this.searchId,
                searchSource,
                sortOrder,
                null,
            )
        }

        ServiceGenerator.createService(SearchApiService::class.java)
            .search(params).enqueue(object : BiliApiDataCallback<BiliTvSearchResult>() {
                override fun onDataSuccess(result: BiliTvSearchResult?) {
                    isLoading = false
                    // A null result or list only clears the loading flag. pageNum stays advanced
                    // and no load state is posted.
                    if (result == null) return
                    val dataList = result.resultV2List ?: return
                    // The caller's searchType, not the requested "tv_ugc", decides module names
                    // and title cards.
                    handleResults(dataList, true, searchType, result.internalTrackId)
                }

                override fun onError(throwable: Throwable?) {
                    // Rolls back the page taken before the request so the next attempt asks for
                    // the same page again.
                    pageNum -= 1
                    isLoading = false
                    activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Success) }
                }
            })
    }

    /**
     * Builds the card list module by module: name, optional title card, card types, then the
     * cards. In "all_tv", a film module ("影视") with more than 8 cards shows only the first 8 plus
     * an expand card, and the rest goes to appendCards. For example, 12 cards give 8 inline cards
     * and 4 passed on.
     */
    private fun handleResults(
        resultList: List<ResultV2>,
        isLoadNextPage: Boolean,
        searchModelType: String,
        internalTrackId: String?,
    ) {
        val cardList: MutableList<AutoPlayCard> = mutableListOf<AutoPlayCard>()
        for (mResult in resultList) {
            applyModuleName(searchModelType, mResult)

            // Title cards are built only for the all and video searches; other types get their
            // cards without a header.
            if (searchModelType == "all_tv" || searchModelType == "tv_ugc") {
                if (isLoadNextPage) {
                    // 翻页时已有同名或同类型的标题卡片则不再添加
                    val existingCard = childListener?.getCards()?.firstOrNull {
                        it.title == mResult.moduleName || it.moduleType == mResult.moduleType
                    }
                    if (existingCard == null) {
                        addCardFrl(mResult, cardList, searchModelType)
                    }
                } else {
                    addCardFrl(mResult, cardList, searchModelType)
                }
            }

            setCardSearchTypes(mResult, internalTrackId)

            // For "all_tv", applyModuleName leaves the server name as is, so this test depends on
            // the server naming the module "影视".
            if (mResult.moduleName == "影视" && searchModelType == "all_tv") {
                val infoList = mResult.list
                val size = infoList.size
                if (size > 8) {
                    // Both lists are subList views of the module's own list, split at index 8.
                    val pgcList = mResult.list.subList(0, 8)
                    val remainList = mResult.list.subList(8, size)
                    parentListener?.appendCards(remainList)
                    childListener?.appendCards(remainList)
                    cardList.addAll(pgcList)

                    val expandCard = AutoPlayCard().apply {
                        this.searchType = "expand_btn"
                        this.title = "展开更多"
                    }
                    cardList.add(expandCard)
                } else {
                    cardList.addAll(mResult.list)
                }
            } else {
                cardList.addAll(mResult.list)
                // Module type 6 gets an extra jump card after its cards. If the server sends no
                // name it reads "出错了", and a missing URL becomes empty.
                if (mResult.moduleType == 6) {
                    val ad = AutoPlayCard().apply {
                        this.searchType = "search_type_ta_jump"
                        this.title = mResult.jumpName ?: "出错了"
                        this.schema = mResult.jumpUrl ?: ""
                    }
                    cardList.add(ad)
                }
            }
        }
        // The choice of listener is made now, but the lambdas read the fields again on the main
        // thread. The child's current cards are put in front of the new ones before refreshUi.
        if (childListener != null) {
            MainThread.postOnMainThread {
                childListener?.let { cardList.addAll(0, it.getCards()) }
                childListener?.refreshUi(cardList, isLoadNextPage)
            }
        } else if (parentListener != null) {
            MainThread.postOnMainThread {
                parentListener?.refreshUi(cardList, isLoadNextPage)
            }
        }
    }

    /**
     * Posts a click on the default sort filter item, resetting the sort filter whenever a
     * filterable title card is built.
     */
    private fun showSortFilter() {
        activity?.let {
            val filterVm = SearchViewModel.obtain(it)
            filterVm.postItemClick(FilterItem("默认排序", false, ""))
        }
    }

    /**
     * Appends one page_title card for the module. logParams always records the server module type.
     */
    private fun addCardFrl(
        mResult: ResultV2,
        cardList: MutableList<AutoPlayCard>,
        searchModelType: String,
    ) {
        // 标题卡片
        AutoPlayCard().apply {
            this.logParams.putInt("module_type", mResult.moduleType)
            this.searchType = "page_title"
            // The video search always gets title "视频", module type 3 and a filter view without a
            // sub-tab prefix. Other searches use the server title and type and show the filter
            // with a prefix only for module type 3.
            when (searchModelType) {
                "tv_ugc" -> {
                    this.title = "视频"
                    this.moduleType = 3
                    this.showFilterView = true
                    this.showSubTabPrefix = false
                    showSortFilter()
                }

                else -> {
                    this.title = mResult.moduleName
                    this.moduleType = mResult.moduleType
                    // An empty string is stored rather than null when the module has no
                    // background.
                    if (!TextUtils.isEmpty(mResult.background)) {
                        this.horizontalUrl = mResult.background
                    } else {
                        this.horizontalUrl = ""
                    }
                    if (mResult.moduleType == 3) {
                        this.showFilterView = true
                        this.showSubTabPrefix = true
                        showSortFilter()
                    }
                }
            }
        }.also {
            cardList.add(it)
        }
    }

    /**
     * Requests the next page of "tv_pgc" results and appends them only to the child listener.
     * isLoading is not changed here.
     */
    fun loadPgcPage(order: String, keyword: String, searchModel_: String?, searchId: String?, searchType: String) {
        // 参数赋值
        this.keyword = keyword
        this.sortOrder = order
        this.searchType = searchType
        this.searchSource = searchId ?: when (searchModel_) {
            TvSuggestResult.HOT_SEARCH_TYPE -> null
            TvSuggestResult.SUGGEST_SEARCH_TYPE -> "suggest"
            TvSuggestResult.SEARCH_HISTORY_TYPE -> "history"
            else -> null
        }
        this.searchId = resolveSearchId()
        val position = resolveListPosition()
        this.listPosition = position
        SearchCache.getInstance().sortType = when (sortOrder) {
            "default" -> "1"
            "pubtime" -> "2"
            else -> "3"
        }

        activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Refreshing) }
        // Incremented before the request. After a reset the first call asks for page 2, and the
        // error handler rolls it back.
        pgcPageNum += 1
        val params = SearchApiService.SearchParamsMapV2(
            this.keyword,
            pgcPageNum,
            "tv_pgc",
            listPosition,
            this.searchId,
            searchSource,
            sortOrder,
            null,
        )

        ServiceGenerator.createService(SearchApiService::class.java)
            .search(params).enqueue(object : BiliApiDataCallback<BiliTvSearchResult>() {
                override fun onDataSuccess(result: BiliTvSearchResult?) {
                    activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Success) }

                    val resultV2List = result?.resultV2List
                    // Success has already been posted, so an empty or missing list only shows a
                    // toast.
                    if (resultV2List.isNullOrEmpty()) {
                        TvToastHelper.showToastShort(activity, "网络异常")
                    } else {
                        if (result != null) {
                            val mResultV2List = result.resultV2List
                            if (mResultV2List != null) {
                                val cardList: MutableList<AutoPlayCard> = ArrayList<AutoPlayCard>()
                                applyPgcModuleNames(mResultV2List)
                                for (mResultV2 in mResultV2List) {
                                    setCardSearchTypes(mResultV2, result.internalTrackId)
                                    cardList.addAll(mResultV2.list)
                                }
                                // With no child listener the fetched cards are dropped.
                                childListener?.appendChildCards(cardList)
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable?) {
                    pgcPageNum -= 1
                    activity?.let { SearchViewModel.obtain(it).postFilter(LoadState.Success) }
                    TvToastHelper.showToastShort(activity, "网络异常")
                }
            })
    }

    /**
     * Names every module "影视" before its cards are typed.
     */
    private fun applyPgcModuleNames(resultList: List<ResultV2>) {
        for (result in resultList) {
            val modelType = "tv_pgc"
            applyModuleName(modelType, result)
            val cardList = result.list
        }
    }

    /**
     * Called by loadFirstPage and searchWithText so both counters restart together.
     */
    private fun resetPages() {
        pageNum = 1
        pgcPageNum = 1
    }

    companion object

    /**
     * Parent screens also receive the tab list and page info from full loads.
     */
    interface ParentSearchListener : SearchListener {
        fun showTabs(tabs: List<BiliTvSearchResult.TabInfo>?, pageInfo: BiliTvSearchResult.SearchPageInfo?)
    }

    /**
     * Child screens also receive the extra film pages loaded by loadPgcPage.
     */
    interface ChildSearchListener : SearchListener {
        fun appendChildCards(extraPGCList: List<AutoPlayCard>)
    }

    /**
     * Callbacks the repository uses to read the current list and deliver results. Card delivery
     * through refreshUi is always posted on the main thread.
     */
    interface SearchListener {
        /**
         * append is false on first loads and true on next pages. The repository never passes
         * doneCallback.
         */
        fun refreshUi(newModels: List<AutoPlayCard>, append: Boolean = false, doneCallback: Runnable? = null)

        /**
         * Read for the filter-title check, for duplicate titles when paging, and for prepending
         * existing cards.
         */
        fun getCards(): List<AutoPlayCard>

        /**
         * Used as the inclusive end index of the cards kept in handleUgcResults.
         */
        fun getLastIndex(): Int

        fun getSearchId(): String?

        fun getListPosition(): Int

        fun setBackground(background: String?)

        /**
         * Receives the film cards beyond the first 8 in a module.
         */
        fun appendCards(extraPGCList: List<AutoPlayCard>)
    }
}
