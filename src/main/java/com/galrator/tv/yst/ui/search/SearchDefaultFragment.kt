/*
 * Drives the left-hand list of the search screen. The list shows default hot words and history,
 * suggestions for the typed text, or an empty-result panel. It is one TvRecyclerView whose items,
 * width and `state` change together: 1 for default words, 2 for the suggestion list and 3 for the
 * empty panel. search() posts a SuggestionRunnable; its listener fills the list on the UI thread
 * and submits the first suggestion to the host. The host forwards D-pad keys through
 * dispatchKeyEvent, and onReset/onExit freeze the layout while remembering focus and later restore
 * it.
 */
package com.galrator.tv.yst.ui.search

import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfig
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.search.defaults.HotWordsAdapter
import com.galrator.tv.yst.ui.search.defaults.HotWordsController
import com.galrator.tv.yst.ui.search.defaults.DefaultSearchView
import com.galrator.tv.yst.ui.search.defaults.QueryHistoryListener
import com.galrator.tv.yst.ui.search.defaults.SearchSpecificLoader
import com.galrator.tv.yst.ui.search.defaults.SuggestionRunnable
import com.galrator.tv.yst.ui.search.defaults.TitleHolder
import com.galrator.tv.yst.widget.FixGridLayoutManager
import com.galrator.tv.yst.widget.TvRecyclerView
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class SearchDefaultFragment : BaseFragment(), SearchViewListener, DefaultSearchView, HotWordsController.Callback {
  companion object {
    fun create(): SearchDefaultFragment {
      return SearchDefaultFragment()
    }
  }

  private var enabled: Boolean = true
  /**
   * Host-side callback. The fragment uses it to report a left press that left the list
   * (onBackIntercepted), a right press in the suggestion state, and the query chosen automatically
   * from fresh suggestions.
   */
  private var context: SearchViewListener.SearchCallback? = null
  private var loadingImageView: LoadingImageView? = null
  /**
   * Column count for viewType 3 cells in the 12-span grid. The default of 3 gives each cell 12 / 3
   * = 4 spans.
   */
  private var spanCount: Int = 3
  private var searchText: String? = null
  private var hotWordsView: TvRecyclerView? = null
  private var hotWordsAdapter: HotWordsAdapter? = null
  /**
   * Written as 1 by onSuggestLoaded and refreshHistory, 2 when a suggestion list is shown, and 3
   * by showSuggestions and the empty-result branch. Key handling, onStart and findTextPosition all
   * branch on it.
   */
  private var state: Int = 1
  /**
   * Set by onStart when the fragment comes back in state 1 while not resumed. onExit consumes it
   * by reloading default words instead of restoring the old focus.
   */
  private var pendingFocus: Boolean = false
  /**
   * Captured in onReset and reused by restoreFocus. It is cleared whenever the list content is
   * replaced, so focus then falls to the first focusable child.
   */
  private var lastFocusView: View? = null
  private var widthExpanded: Boolean = false
  private var layoutManager: GridLayoutManager? = null
  private var firstStart: Boolean = true
  /**
   * Adapter position of the guess section, or -1 when there is none. moveFocus only redirects row
   * jumps while it is set.
   */
  private var guessIndex: Int = -1
  private var suggestRunnable: SuggestionRunnable? = null
  private var specificLoader: SearchSpecificLoader? = null
  private var lastClickTime: Long = 0
  /**
   * True between onExit and the next onReset. It gates focus restoration after a load and decides
   * whether onStart reloads at once or defers.
   */
  private var resumed: Boolean = false

  /**
   * Needs more than one item, because position 0 is a title row, and no query still waiting to be
   * applied. For example, a list holding only the title gives false.
   */
  override fun hasEnoughItems(): Boolean {
    return (hotWordsAdapter?.items?.size ?: 0) > 1 && !dirty
  }

  /**
   * Raised by search() for any type other than ALL_WORDS_TYPE. Lowered once a result list, or the
   * decision to ignore one, has been applied.
   */
  private var dirty: Boolean = false
  private var listener: HotWordsController? = null

  /**
   * Creates the controller once and reuses it for later reloads. It asks the host activity to load
   * recommendations before starting the load.
   */
  private fun loadDefaultWords() {
    if (listener == null) {
      listener = HotWordsController(this)
    }
    (activity as? SearchActivity)?.setShouldLoadRecommend(true)
    listener?.load(activity)
  }

  /**
   * Moves focus to the keyboard before the history rows disappear. It then clears the
   * recent-suggestion store and reloads the default words so the list reflects the cleared
   * history.
   */
  fun clearHistory2() {
    (activity as? SearchActivity)?.focusFirstKey()
    // The authority and mode passed here must match those the suggestion provider was registered
    // with, or clearHistory affects a different store.
    val recentSuggestions = SearchRecentSuggestions(
      activity,
      "com.galrator.tv.yst.provider.BstTvSearchSuggestionProvider",
      1
    )
    recentSuggestions.clearHistory()
    (activity as? SearchActivity)?.requestFakeFocus()
    lastFocusView = null
    loadDefaultWords()
  }

  /**
   * Prefers the view saved in onReset. Otherwise it scans the visible children in order;
   * getChildAt returns null past the last child, and such null views are skipped.
   */
  private fun restoreFocus() {
    val focus = lastFocusView
    if (focus != null) {
      focus.requestFocus()
    } else {
      val count = hotWordsView?.childCount ?: 0
      for (i in 0..count) {
        val view = hotWordsView?.getChildAt(i)
        if (view != null && view.isFocusable) {
          view.requestFocus()
          break
        }
      }
    }
  }

  /**
   * Freezes layout passes while the panel is hidden and records which view had focus so onExit can
   * return to it.
   */
  override fun onReset() {
    suppressLayout(true)
    resumed = false
    lastFocusView = view?.findFocus()
  }

  /**
   * Re-enables layout first so focus requests land on laid-out views. A deferred reload from
   * onStart takes priority over restoring the old focus.
   */
  override fun onExit() {
    suppressLayout(false)
    if (pendingFocus) {
      (activity as? SearchActivity)?.requestFakeFocus()
      loadDefaultWords()
      pendingFocus = false
    } else {
      restoreFocus()
    }
    hotWordsAdapter?.setLoadingState(false)
    resumed = true
  }

  /**
   * Stores spanCount and guessIndex, and sets state 1, even when results is empty. In that case
   * the visible list is left unchanged.
   */
  override fun onSuggestLoaded(spanCount: Int, guessIndex: Int, results: ArrayList<TvSuggestResult>) {
    this.guessIndex = guessIndex
    this.spanCount = spanCount
    state = 1
    if (results.isNotEmpty() && activity != null) {
      activity?.runOnUiThread {
        setRecyclerWidth(true)
        hotWordsAdapter?.updateItems(results, spanCount)
        val layoutManager = hotWordsView?.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        if (this.resumed) {
          // Posted so the focus request runs after the adapter update has been handed to the
          // RecyclerView, rather than against the old children.
          HandlerThreads.post(0) {
            restoreFocus()
          }
        }
      }
    }
  }

  /**
   * Moves focus inside the list. Returns true when a jump to another row was handled here,
   * null when no focusable view lies in that direction.
   */
  private fun moveFocus(focusedView: View?, direction: Int): Boolean? {
    // Returns false, leaving the key unhandled by this method, when the list does not hold focus
    // or there is no focused view.
    val view = hotWordsView
    if (view == null || !view.hasFocus() || focusedView == null) {
      return false
    }
    val nextFocus = FocusFinder.getInstance().findNextFocus(view, focusedView, direction)
    // A candidate more than the px_20 dimension above or below counts as a row change. Row changes
    // return true without moving focus to that candidate; the only focus moves are the two
    // redirects below.
    if (nextFocus != null && kotlin.math.abs(nextFocus.top - focusedView.top) > TvUtils.getDimensionPixelSize(R.dimen.px_20)) {
      if (guessIndex != -1) {
        val tag = focusedView.tag
        if (tag is TvSuggestResult) {
          // Leaving the first history cell goes to the clear-history button inside the title
          // holder at position 0. Leaving the history title goes to the item at guessIndex.
          val isClearHistory = tag.isFirstHistory(spanCount)
          if (isClearHistory) {
            val holder = view.findViewHolderForAdapterPosition(0)
            if (holder is TitleHolder) {
              holder.focusClearHistoryBtn()
            }
          } else if (tag.isHistoryTitle()) {
            layoutManager?.findViewByPosition(guessIndex)?.requestFocus()
          }
        }
      }
      return true
    }
    // Sideways moves within the same row use the normal focus search. A null candidate yields
    // null, which callers read as "nothing further this way".
    return nextFocus?.requestFocus()
  }

  /**
   * Only ACTION_DOWN is examined. Left and right are always consumed. Down may scroll the list but
   * still returns false, so normal focus handling continues.
   */
  override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
    val action = event?.action
    val keyCode = event?.keyCode
    if (action == KeyEvent.ACTION_DOWN) {
      when {
        keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
          // A null result means no focusable view lies to the left. The list then shows its
          // loading state and the host is told the left edge was reached.
          if (moveFocus(focusedView, View.FOCUS_LEFT) == null) {
            hotWordsAdapter?.setLoadingState(true)
            context?.onBackIntercepted(false)
          }
          return true
        }
        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
          // In the suggestion state, right presses go to the host through context.isActive,
          // throttled by lastClickTime; in other states they move focus within the list.
          if (state == 2) {
            BLog.e("jdoe", "SearchDefaultFragment requestToSlideRight")
            val currentTime = System.currentTimeMillis()
            // Ignore repeated right presses within 600 ms
            if (kotlin.math.abs(currentTime - lastClickTime) < 600) {
              return true
            }
            lastClickTime = System.currentTimeMillis()
            context?.isActive()
          } else {
            moveFocus(focusedView, View.FOCUS_RIGHT)
          }
          return true
        }
        keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
          scrollDownIfLast(focusedView)
        }
      }
    }
    return false
  }

  /**
   * Font highlight tags are stripped before searching. The cleaned text becomes searchText, so
   * later listener callbacks see a non-empty query.
   */
  fun onSuggestionSelected(text: String, item: TvSuggestResult) {
    val query = if (SearchHighlightUtils.containsFontTag(text)) {
      SearchHighlightUtils.removeFontTags(text)
    } else {
      text
    }
    (activity as SearchActivity?)?.let { activity ->
      val reportType = item.reportType ?: ""
      activity.performSearch(query, reportType, item.keyWordFrom)
    }
    searchText = query
  }

  private fun scrollDownIfLast(focusedView: View?) {
    // Only direct children of the list are considered. When nothing focusable lies below, the list
    // scrolls by one item height to bring further rows into view.
    if (focusedView?.parent == hotWordsView) {
      val recyclerView = hotWordsView
      try {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focusedView, View.FOCUS_DOWN)
        if (nextFocus == null) {
          recyclerView?.smoothScrollBy(0, focusedView?.height ?: 0)
        }
      } catch (_: Exception) {
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_search_default, container, false)
    // The loading indicator is only attached when the container is a FrameLayout; otherwise
    // loadingImageView stays null and its calls are skipped.
    if (container is FrameLayout) {
      loadingImageView = LoadingImageView.attachTo(container)
    }
    return view
  }

  override fun showSuggestions(results: ArrayList<TvSuggestResult>) {
    // Prepends a header row of viewType 6. The header takes the full 12 spans through the span
    // lookup's default branch.
    val list = ArrayList<TvSuggestResult>()
    val titleItem = TvSuggestResult().apply {
      viewType = 6
    }
    list.add(titleItem)
    list.addAll(results)
    state = 3
    activity?.runOnUiThread {
      setRecyclerWidth(true)
      hotWordsAdapter?.updateItems(list)
      (activity as? SearchActivity)?.refreshResultsIfVisible()
      dirty = false
    }
  }

  override fun onStart() {
    super.onStart()
    // The first start always loads. Later starts reload only in state 1, either immediately when
    // resumed or deferred to onExit through pendingFocus.
    if (firstStart) {
      loadDefaultWords()
      firstStart = false
    } else {
      if (state == 1) {
        lastFocusView = null
        if (resumed) {
          (activity as? SearchActivity)?.requestFakeFocus()
          loadDefaultWords()
        } else {
          pendingFocus = true
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hotWordsView = view.findViewById(R.id.hot_words_view)
    hotWordsAdapter = HotWordsAdapter(this)
    hotWordsAdapter?.registerBinders()
    hotWordsView?.adapter = hotWordsAdapter
    // The grid has 12 spans. viewType 3 uses 12 / spanCount, so spanCount 4 gives 3 spans and four
    // per row. viewType 4 always takes 3 spans, viewType 7 takes 4, and every other type fills a
    // row.
    layoutManager = FixGridLayoutManager(activity, 12)
    layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val item = hotWordsAdapter?.items?.get(position) as? TvSuggestResult
        return when (item?.viewType) {
          3 -> 12 / spanCount
          4 -> 3
          7 -> 4
          else -> 12
        }
      }
    }
    hotWordsView?.layoutManager = layoutManager
    specificLoader = SearchSpecificLoader(this)
    hotWordsView?.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
      // Returns 1 after handling the key here and 3 in all other cases.
      override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focusedView: View): Int {
        // In the empty state, pressing up scrolls the list back to its first item
        if (state == 3 && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          val firstVisible = layoutManager?.findFirstCompletelyVisibleItemPosition()
          if (firstVisible != 0) {
            // Scrolls by the top of item 0. If that row sits 240 px above the viewport its top is
            // -240, so the list scrolls up by 240. If item 0 is not laid out, the offset falls
            // back to 0 and no scroll happens, but focus still moves up.
            val clearHistoryTop = layoutManager?.findViewByPosition(0)?.top ?: 0
            getRecyclerView()?.smoothScrollBy(0, clearHistoryTop)
            val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focusedView, View.FOCUS_UP)
            nextFocus?.requestFocus()
            return 1
          }
        }
        return 3
      }
    }
    suggestRunnable = SuggestionRunnable(activity?.contentResolver, object : QueryHistoryListener {
      // Results arriving after the fragment detaches, or after the search text was cleared, are
      // dropped. The empty-text case only lowers dirty.
      override fun onQueryHistoryLoaded(results: List<SearchSuggestion>, type: String?) {
        val hostActivity = activity ?: return
        if (searchText.isNullOrEmpty()) {
          dirty = false
          return
        }
        if (results.isNotEmpty()) {
          val historyList = ArrayList<TvSuggestResult>()
          val titleItem = TvSuggestResult().apply {
            viewType = 1
            result = getString(R.string.search_guess_title)
          }
          historyList.add(titleItem)
          // index counts every result, including blank ones that are skipped. For results [A,
          // blank, C], A gets index 1 and modulePosition 0, and C gets index 3 and modulePosition
          // 2.
          var index = 0
          for (item in results) {
            index++
            if (item.title.isNullOrBlank()) {
              continue
            }
            val highlightTitle = SearchHighlightUtils.replaceHighlightTags(item.title)
            val bean = TvSuggestResult().apply {
              result = highlightTitle
              reportType = TvSuggestResult.SUGGEST_SEARCH_TYPE
              viewType = 5
              modulePosition = index - 1
              this.index = index
            }
            historyList.add(bean)
          }
          state = 2
          // For typed queries the list is shown and its first suggestion (historyList[1], right
          // after the title) is submitted to the host at once. That row is then marked selected
          // after a post, and layout is unfrozen.
          if (!TvSuggestResult.ALL_WORDS_TYPE.equals(type)) {
            hostActivity.runOnUiThread {
              setRecyclerWidth(false)
              hotWordsAdapter?.updateItems(historyList)
              (hostActivity as? SearchActivity)?.getResultFragment()?.showSelected = true
              getRecyclerView()?.smoothScrollToPosition(0)
              if (historyList.size > 1) {
                var query = historyList[1].result
                if (SearchHighlightUtils.containsFontTag(query)) {
                  query = SearchHighlightUtils.removeFontTags(query)
                }
                context?.onQuerySubmitted(query, historyList[1].reportType ?: "")
                loadingImageView?.setRefreshComplete()
                HandlerThreads.post(0) {
                  val itemView = layoutManager?.findViewByPosition(1)
                  itemView?.isSelected = true
                  suppressLayout(false)
                }
              }
              (hostActivity as SearchActivity).setDebugFlag(false)
              dirty = false
            }
          } else {
            // The ALL_WORDS_TYPE path only shows the list. After 100 ms it asks the keyboard view
            // to slide out, without submitting any query.
            hostActivity.runOnUiThread {
              setRecyclerWidth(false)
              hotWordsAdapter?.updateItems(historyList)
              getRecyclerView()?.smoothScrollToPosition(0)
            }
            HandlerThreads.postDelayed(0, {
              BLog.e("jdoe", "slideToDefaultFragment")
              (hostActivity as SearchActivity).getKeyboardView()?.notifySlideOut()
            }, 100)
          }
        } else {
          BLog.e("jdoe", "EMPTY_STATE")
          // No results switches to the empty state and hands loading to the specific loader.
          state = 3
          specificLoader?.loadData()
        }
      }
    })
    // The view starts at full width, matching the default-words state.
    setRecyclerWidth(true)
  }

  /**
   * Maps the clicked item's itemType to a tracking word type: 2 gives 3, 4 gives 2, and 3 or
   * anything else gives 1. It then rebuilds the list around the clicked item's group.
   */
  fun onSuggestionClicked(item: TvSuggestResult) {
    val position = item.itemType
    var wordType = 1
    when (position) {
      2 -> wordType = 3
      3 -> wordType = 1
      4 -> wordType = 2
    }
    SearchTraceHelper.SearchWordTool.searchWordType = wordType
    SearchTraceHelper.SearchWordTool.searchWordPosition = item.modulePosition
    val result = ArrayList<TvSuggestResult>()
    val queryList = ArrayList<String>()
    val sourceType = position
    val reportType = when (sourceType) {
      2 -> TvSuggestResult.SEARCH_HISTORY_TYPE
      3 -> TvSuggestResult.HOT_SEARCH_TYPE
      else -> TvSuggestResult.SUGGEST_SEARCH_TYPE
    }
    val titleBean = TvSuggestResult().apply {
      viewType = 1
      this.result = getString(R.string.search_guess_title)
      itemType = 1
    }
    result.add(titleBean)
    lastFocusView = null
    // The list is built as title, clicked item, the rest of its group, then other groups in the
    // order 4, 3, 2. Rows are deduplicated by text. The adapter's own item objects are modified in
    // place.
    val rawList = hotWordsAdapter?.results
    if (rawList != null) {
      item.viewType = 5
      item.reportType = reportType
      item.keyWordFrom = when (item.itemType) {
        2 -> "history"
        3 -> "hotword"
        else -> "hot_guess"
      }
      queryList.add(item.result)
      result.add(item)
      for (i in rawList.withIndex()) {
        val value = i.value
        // queryList runs parallel to result minus the title, so text found at queryList index k is
        // the row result[k+1].
        if (value != null && value.itemType == position && value.result != item.result && !queryList.contains(value.result)) {
          value.viewType = 5
          value.reportType = reportType
          value.keyWordFrom = when (value.itemType) {
            2 -> "history"
            3 -> "hotword"
            else -> "hot_guess"
          }
          queryList.add(value.result)
          result.add(value)
        }
      }

      for (entry in rawList.withIndex()) {
        val value = entry.value
        if (value == null || value.itemType == position) {
          continue
        }
        when (value.itemType) {
          4 -> {
            // A duplicate adds no row; its source is appended to the existing row's keyWordFrom.
            // For example, a clicked hotword "X" that also appears as a guess becomes
            // "hotword,hot_guess".
            if (queryList.contains(value.result)) {
              val keywordIndex = queryList.indexOf(value.result)
              if (result.size > keywordIndex + 1) {
                result[keywordIndex + 1].keyWordFrom += ",hot_guess"
              }
            } else {
              value.viewType = 5
              value.reportType = TvSuggestResult.SUGGEST_SEARCH_TYPE
              value.keyWordFrom = "hot_guess"
              queryList.add(value.result)
              result.add(value)
            }
          }
        }
      }

      for (entry in rawList.withIndex()) {
        val value = entry.value
        if (value == null || value.itemType == position) {
          continue
        }
        when (value.itemType) {
          3 -> {
            if (queryList.contains(value.result)) {
              val keywordIndex = queryList.indexOf(value.result)
              if (result.size > keywordIndex + 1) {
                result[keywordIndex + 1].keyWordFrom += ",hotword"
              }
            } else {
              value.viewType = 5
              value.reportType = TvSuggestResult.HOT_SEARCH_TYPE
              value.keyWordFrom = "hotword"
              queryList.add(value.result)
              result.add(value)
            }
          }
        }
      }

      for (entry in rawList.withIndex()) {
        val value = entry.value
        if (value == null || value.itemType == position) {
          continue
        }
        when (value.itemType) {
          2 -> {
            if (queryList.contains(value.result)) {
              val keywordIndex = queryList.indexOf(value.result)
              if (result.size > keywordIndex + 1) {
                result[keywordIndex + 1].keyWordFrom += ",history"
              }
            } else {
              value.viewType = 5
              value.reportType = TvSuggestResult.SEARCH_HISTORY_TYPE
              value.keyWordFrom = "history"
              // History rows are added without being recorded in queryList, so no later pass can
              // match them.
              result.add(value)
            }
          }
        }
      }
    }

    // result always contains at least the title. Rows are renumbered from 0 so each index matches
    // its adapter position.
    if (result.isNotEmpty()) {
      state = 2
      setRecyclerWidth(false)
      var idx = 0
      result.forEach { it.index = idx++ }
      hotWordsAdapter?.updateItems(result)
      (activity as? SearchActivity)?.getResultFragment()?.showSelected = true
      hotWordsView?.smoothScrollToPosition(0)
    }
  }

  fun getRecyclerView(): TvRecyclerView? {
    return hotWordsView
  }

  fun isEnabled(): Boolean {
    return enabled
  }

  fun showHistoryState() {
    hotWordsAdapter?.setLoadingState(true)
  }

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  fun setSearchText(text: String) {
    searchText = text
  }

  override fun isSearchTextEmpty(): Boolean {
    return searchText.isNullOrEmpty()
  }

  fun setContext(context: SearchViewListener.SearchCallback) {
    this.context = context
  }

  /**
   * Reloads only when text is non-blank. The return to state 1 is posted rather than applied
   * immediately.
   */
  fun refreshHistory() {
    if (!searchText.isNullOrBlank()) {
      loadDefaultWords()
      HandlerThreads.post(0) {
        state = 1
      }
      lastFocusView = null
    }
    loadingImageView?.setRefreshComplete()
  }

  fun suppressLayout(suppress: Boolean) {
    hotWordsView?.suppressLayout(suppress)
  }

  fun getWidth(): Int {
    // In compact mode this is the WRAP_CONTENT constant (-2), not a pixel width.
    return hotWordsView?.layoutParams?.width ?: 0
  }

  /**
   * Full width is the screen width minus the px_661 dimension, leaving room for the panel beside
   * the list. Compact mode wraps the content.
   */
  fun setRecyclerWidth(fullWidth: Boolean) {
    if (activity == null) {
      return
    }
    widthExpanded = fullWidth
    if (fullWidth) {
      val params = hotWordsView?.layoutParams
      params?.width = TvUtils.getScreenWidth(WeakReference(activity)) - TvUtils.getDimensionPixelSize(R.dimen.px_661)
    } else {
      val params = hotWordsView?.layoutParams
      params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }
  }

  fun search(query: String, type: String) {
    dirty = !TvSuggestResult.ALL_WORDS_TYPE.equals(type)
    lastFocusView = null
    // Removes any pending runnable first, so only the latest query runs. Keys typed 100 ms apart
    // therefore trigger a single lookup, one delay after the last key.
    suggestRunnable?.let { HandlerThreads.getHandler(2).removeCallbacks(it) }
    suggestRunnable?.setQueryText(query)
    suggestRunnable?.setQueryType(type)
    if (!TextUtils.isEmpty(query)) {
      SearchTraceHelper.SearchWordTool.searchWordType = 4
      SearchTraceHelper.SearchWordTool.searchWordPosition = -1
    }
    // The delay comes from remote config "search_timewait" and defaults to 500 ms. ALL_WORDS_TYPE
    // queries run with no delay.
    val delay = AppRemoteConfig.getInstance().getLong("search_timewait", 500L)
    BLog.e("jdoe", "searchDelayInterval=$delay")
    suggestRunnable?.let { HandlerThreads.getHandler(2).postDelayed(it, if (TvSuggestResult.ALL_WORDS_TYPE.equals(type)) 0L else delay) }
  }

  /**
   * Searches only in the suggestion state, comparing tag-stripped text. It returns the adapter
   * index of the match, and 0 when nothing matches or the state differs.
   */
  fun findTextPosition(text: String): Int {
    var index = 0
    if (state == 2) {
      val items = hotWordsAdapter?.items
      if (!items.isNullOrEmpty()) {
        for (item in items) {
          if (item is TvSuggestResult && SearchHighlightUtils.removeFontTags(item.result) == text) {
            return index
          }
          index++
        }
      }
    }
    return 0
  }

  fun isSuggestState(): Boolean {
    return state == 2
  }

  fun isWideLayout(): Boolean {
    return widthExpanded
  }

  fun isEmptyState(): Boolean {
    return state == 3
  }
}
