/*
 * Runs a TV search screen as three panes laid side by side in one horizontal scroll view: an
 * on-screen keyboard, a default/suggestion fragment and a result host fragment. currentPage
 * records which pane receives key events. switchPage resets the old pane, scrolls to the new one
 * and sets busy until clearBusyRunnable runs; while busy, every key event is swallowed. Typed text
 * goes from keyboard callbacks to the default fragment, and result searches go through
 * performSearch into the result fragment. A keyword passed in the intent skips the keyboard and
 * default panes and searches straight away once onPostCreate has built the fragments.
 */
package com.galrator.tv.yst.ui.search

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.SearchRecentSuggestions
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bilibili.base.MainThread
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.SearchApiService
import com.galrator.tv.yst.api.search.SearchConfig
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.search.defaults.RecommendCallback
import com.galrator.tv.yst.ui.search.my.SearchResultHostFragment
import com.galrator.tv.yst.ui.search.my.TvFixedHorizontalScrollView
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * The result fragment reports back through SearchCallback via setControlCallback, and the scroll
 * view calls onScrollFinished through ScrollFinishListener.
 */
class SearchActivity : BaseActivity(), SearchViewListener.SearchCallback, IPvTracker, TvFixedHorizontalScrollView.ScrollFinishListener {

    private var keyboardView: SearchKeyboardView? = null

    private var fakeView: View? = null
    private var resultContainer: View? = null
    private var suggestContainer: View? = null
    /**
     * Read from the EXTRA_TID extra in readIntentExtras and logged there.
     */
    private var tid = 0 //搜索tid
    /**
     * Comes from "bundle_keyword" and defaults to an empty string. When it is non-empty,
     * initFragments never creates defaultFragment, so every defaultFragment?. call does nothing.
     */
    private var keyword: String? = null
    private var defaultFragment: SearchDefaultFragment? = null
    private var resultFragment: SearchResultHostFragment? = null
    /**
     * Starts as keyboardView in continueCreate. Every routing decision compares it against
     * keyboardView, defaultFragment and resultFragment.
     */
    private var currentPage: SearchViewListener? = null
    private var backHome = false
    private var scrollView: TvFixedHorizontalScrollView? = null
    /**
     * Set by switchPage, switchToResultPage and selectSuggestion, and cleared only by
     * clearBusyRunnable. While it is true, dispatchKeyEvent consumes every key, and
     * onBackIntercepted, isActive and selectSuggestion refuse to switch.
     */
    private var busy: Boolean = false
    /**
     * Stays true unless the "bundle_send_history_change" extra is non-empty; in that case only the
     * value "1" keeps it true.
     */
    private var sendHistoryChange = true

    private var shouldLoadRecommend = true
    /**
     * Runs the delayed report and hide-keyboard runnables. onDestroy removes both so they cannot
     * fire after teardown.
     */
    private val handler: Handler? = HandlerThreads.getHandler(0)
    /**
     * Calls onExit on whichever page is current when it runs, which is the page just switched to,
     * and only then lets keys through again.
     */
    private val clearBusyRunnable = Runnable {
        currentPage?.onExit()
        busy = false
    }

    /**
     * One shared instance holds the query fields. Any post that is still pending therefore runs
     * with the values from the latest update call, not the values from when it was posted.
     */
    private val reportRunnable = object : Runnable {
        var query: String? = null
        var extra: String? = null
        var reportType: String = ""

        override fun run() {
            performSearch(query, reportType, extra)
        }

        fun update(q: String?, t: String, e: String?) {
            query = q
            reportType = t
            extra = e
        }
    }
    private val hideKeyboardRunnable = Runnable { hideKeyboard() }

    override fun onClearRequested() {
        resultFragment?.clearResult()
    }

    /**
     * Blank queries are dropped here. Others go to the result fragment with a null extra.
     */
    override fun onQuerySubmitted(query: String, reportType: String) {
        if (query.isBlank()) return
        resultFragment?.search(query, reportType, null)
    }

    /**
     * Returns true only when the default page gives way to an enabled keyboard. Leaving the result
     * page switches panes but still returns false. For example, on the result page the default
     * pane is chosen when hasEnoughItems() is true; otherwise the keyboard is chosen.
     */
    override fun onBackIntercepted(isBackKey: Boolean): Boolean {
        if (busy) return false
        if (currentPage == defaultFragment && keyboardView?.isKeyboardEnabled() == true) {
            switchPage(keyboardView, false)
            return true
        }
        if (currentPage == resultFragment) {
            if (defaultFragment?.hasEnoughItems() == true) {
                switchPage(defaultFragment, isBackKey)
            } else {
                switchPage(keyboardView, false)
            }
        }
        return false
    }

    /**
     * animate holds the Boolean? returned by animateScrollTo. Only true delays clearing busy by
     * 500 ms, the same as the scroll duration. Null or false clears it on the next message.
     */
    private fun switchPage(fragment: SearchViewListener?, isBackKey: Boolean) {
        busy = true
        currentPage?.onReset()
        currentPage = fragment
        val animate = when (fragment) {
            keyboardView -> {
                scrollToStart()
            }

            defaultFragment -> {
                scrollToDefaultPage(isBackKey)
            }

            else -> {
                scrollToResultPage()
            }
        }
        scrollView?.postDelayed(clearBusyRunnable, if (animate == true) 500 else 0)
    }

    private fun scrollToStart(): Boolean? {
        return scrollView?.animateScrollTo(0, 500)
    }

    /**
     * Unless back was pressed, focus moves to the focusable fakeView. The target x is 0, or
     * suggestContainer.left when the default fragment is in suggest state.
     */
    private fun scrollToDefaultPage(isBackKey: Boolean): Boolean? {
        if (!isBackKey) fakeView?.requestFocus()
        var targetX = 0
        if (defaultFragment?.isSuggestState() == true) targetX = suggestContainer?.left ?: 0
        return scrollView?.animateScrollTo(targetX, 500)
    }

    /**
     * Jumps with zero duration to the keyboard width plus the default width. For example, 400 +
     * 600 scrolls to x = 1000. Either width counts as 0 when unavailable.
     */
    private fun scrollToSuggestPage(): Boolean? {
        resultFragment?.showSelected = false
        val keyboardWidth = keyboardView?.layoutParams?.width ?: 0
        val defaultWidth = defaultFragment?.getWidth() ?: 0
        return scrollView?.animateScrollTo(keyboardWidth + defaultWidth, 0)
    }

    /**
     * Clears the result fragment's selection display before the 500 ms scroll to the result
     * container's left edge.
     */
    private fun scrollToResultPage(): Boolean? {
        resultFragment?.showSelected = false
        return scrollView?.animateScrollTo(resultContainer?.left ?: 0, 500)
    }

    /**
     * Runs after any scroll, but the result fragment is activated only when it is the current
     * page.
     */
    override fun onScrollFinished() {
        if (currentPage is SearchResultHostFragment) {
            resultFragment?.activate()
        }
    }

    /**
     * When sendHistoryChange is false, nothing is broadcast and no query is saved. Otherwise the
     * local broadcast goes out first, and the query is then stored under the given authority with
     * mode 1.
     */
    fun saveRecentQuery2(query: String) {
        if (sendHistoryChange) {
            sendHistoryChangedBroadcast(applicationContext)
            val suggestions = SearchRecentSuggestions(
                this,
                "com.galrator.tv.yst.provider.BstTvSearchSuggestionProvider",
                1,
            )
            suggestions.saveRecentQuery(query, null)
        }
    }

    /**
     * The broadcast carries only the action string and goes through LocalBroadcastManager, so only
     * receivers in this process get it.
     */
    private fun sendHistoryChangedBroadcast(context: Context) {
        val intent = Intent()
        intent.action = "search_history_changed"
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Called from continueCreate and again from onNewIntent, so each new intent overwrites tid,
     * backHome, keyword and possibly sendHistoryChange.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            tid = BundleUtil.getInteger(intent.extras, EXTRA_TID).toInt()
            BLog.i("SearchActivity", "search tid is $tid")
            backHome = BundleUtil.getBoolean(intent.extras, "bundle_back_home", false)
            keyword = BundleUtil.getString(intent.extras, "bundle_keyword", "")

            if (!TextUtils.isEmpty(intent.getStringExtra("bundle_send_history_change"))) {
                sendHistoryChange = intent.getStringExtra("bundle_send_history_change") == "1"
            }
        }
    }

    /**
     * With backHome set, routes to "/main" with a backHome extra and finishes. Otherwise default
     * back handling runs only when showChannelDialog returns false.
     */
    override fun onBackPressed() {
        if (backHome) {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/main"))
                    .extras { put("backHome", "true") }
                    .build(),
                this,
            )
            finish()
            super.onBackPressed()
            return
        }

        val shown = showChannelDialog()
        if (!shown) {
            super.onBackPressed()
        }
    }

    /**
     * SearchTraceHelper trace state is reset on every destroy, so a new search screen starts with
     * fresh trace and session ids.
     */
    override fun onDestroy() {
        super.onDestroy()
        fakeView = null
        handler?.removeCallbacks(reportRunnable)
        handler?.removeCallbacks(hideKeyboardRunnable)

        SearchTraceHelper.resetTrace()
        SearchTraceHelper.resetSessionTraceId()
    }

    /**
     * Any exception from clearing the image memory cache is ignored.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            TvImageLoader.get().clearMemoryCache()
        } catch (e: Exception) {
        }
    }

    /**
     * setIntent must come before readIntentExtras, because that method reads the activity's intent
     * property. Fragments are not rebuilt here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        autoSearchKeyword()
    }

    /**
     * Runs after creation, when continueCreate has already looked up the container views that
     * initFragments resizes and hides.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initFragments()
        autoSearchKeyword()
    }

    /**
     * The result container is widened to the screen width so the result pane fills a full screen.
     * Fragments found by tag, such as after recreation, are reused instead of added again. With a
     * keyword present, the keyboard and suggest containers are hidden and no default fragment
     * exists.
     */
    private fun initFragments() {
        val fragmentManager = supportFragmentManager
        val containerLayout = resultContainer?.layoutParams
        if (containerLayout != null) {
            containerLayout.width = TvUtils.getScreenWidth(WeakReference(this))
        }

        if (isKeywordEmpty()) {
            defaultFragment =
                fragmentManager.findFragmentByTag("SearchDefaultFragment") as? SearchDefaultFragment
            if (defaultFragment == null) {
                defaultFragment = SearchDefaultFragment.create()
            }
            if (defaultFragment?.isAdded == false) {
                defaultFragment?.let {
                    fragmentManager.beginTransaction()
                        .add(R.id.fragment_container_suggest, it, "SearchDefaultFragment")
                        .commitAllowingStateLoss()
                }
            }
            defaultFragment?.setContext(this)
        } else {
            keyboardView?.visibility = View.GONE
            suggestContainer?.visibility = View.GONE
        }

        resultFragment =
            fragmentManager.findFragmentByTag("SearchResultHostFragment") as? SearchResultHostFragment
        // The replace transaction runs only for a newly created result fragment. A fragment
        // restored by tag keeps its container, but it still gets the callback below.
        if (resultFragment == null) {
            resultFragment = SearchResultHostFragment.create()
            resultFragment?.let {
                fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_result, it, "SearchResultHostFragment")
                    .commitAllowingStateLoss()
            }
        }
        resultFragment?.setControlCallback(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * An extra focusable View is appended to the content FrameLayout as fakeView, so focus can be
     * parked away from keys and lists. The keyboard asks for default focus only when there is no
     * keyword.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        InfoEyesReportHelper.reportVisit("tv_search_view", intent.getStringExtra("from"))

        readIntentExtras()
        val layout = findViewById<View>(android.R.id.content) as? FrameLayout
        fakeView = View(this)
        fakeView?.isFocusable = true
        fakeView?.isFocusableInTouchMode = true
        layout?.addView(fakeView)

        scrollView = findViewById(R.id.tv_search_sv)
        keyboardView = findViewById(R.id.keyboard_view)
        resultContainer = findViewById(R.id.fragment_container_result)
        suggestContainer = findViewById(R.id.fragment_container_suggest)
        keyboardView?.setSlideController(this)
        scrollView?.setScrollFinishListener(this)
        keyboardView?.requestDefaultFocus = TextUtils.isEmpty(keyword)
        keyboardView?.setSearchCallback(object : SearchKeyboardView.SearchCallback {
            // Blank input shows a toast instead of searching. Otherwise the query is sent with
            // ALL_WORDS_TYPE.
            override fun onSubmit(query: String) {
                defaultFragment?.suppressLayout(false)
                if (query.isBlank()) {
                    ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.search_none_word))
                } else {
                    searchWithType(query, TvSuggestResult.ALL_WORDS_TYPE)
                }
            }

            // The default fragment's text is always updated. An empty query stops there, and a
            // non-empty one triggers a search with an empty report type.
            override fun onQueryChanged(query: String) {
                defaultFragment?.suppressLayout(false)
                BLog.d("SearchActivity", "get suggestion for $query")
                defaultFragment?.setSearchText(query)
                if (TextUtils.isEmpty(query)) {
                    return
                }
                searchWithType(query, "")
            }

            override fun onQueryCleared() {
                defaultFragment?.suppressLayout(false)
                defaultFragment?.refreshHistory()
                defaultFragment?.setSearchText("")
            }
        })
        currentPage = keyboardView
        loadSearchConfig()

        SearchTraceHelper.resetTrace()
    }

    /**
     * Both paths refresh the keyboard, with null on error, unless the activity is finishing or
     * destroyed. isCancel lets the callback know when the activity is gone.
     */
    private fun loadSearchConfig() {
        val service = ServiceGenerator.createService(SearchApiService::class.java)
        service.getSearchConfig(BiliAccount.get(FoundationAlias.getFapp()).accessKey).enqueue(
            object : BiliApiDataCallback<SearchConfig?>() {
                override fun onDataSuccess(data: SearchConfig?) {
                    if (isDestroyed || isFinishing) return
                    keyboardView?.refreshView(data)
                }

                override fun isCancel(): Boolean {
                    return TvUtils.isActivityDestroy(this@SearchActivity)
                }

                override fun onError(t: Throwable?) {
                    if (isDestroyed || isFinishing) return
                    keyboardView?.refreshView(null)
                }
            },
        )
    }

    /**
     * Only empty strings are rejected here; blank ones are filtered earlier by onSubmit. The query
     * goes to the default fragment, not the result fragment.
     */
    fun searchWithType(query: String, reportType: String) {
        if (query.isEmpty()) return

        defaultFragment?.search(query, reportType)
    }

    /**
     * If an EditText holds focus, its focus is cleared and the soft input is hidden before
     * searching. A null reportType becomes "".
     */
    fun performSearch(query: String?, reportType: String?, extra: String?) {
        BLog.i("SearchActivity", "search $query")
        if (query.isNullOrEmpty()) {
            return
        }
        (currentFocus as? EditText)?.run {
            clearFocus()
            InputMethodManagerHelper.tryHideSoftInput(this@SearchActivity)
        }

        resultFragment?.search(query, reportType ?: "", extra)
    }

    /**
     * The idle handler returns false, so it runs once at the next idle moment. It jumps to the
     * keyboard width plus the default width, then restores result focus 300 ms later.
     */
    private fun postIdleLayout() {
        Looper.myQueue().addIdleHandler {
            val width = keyboardView?.layoutParams?.width ?: 0
            val defaultWidth = defaultFragment?.getWidth() ?: 0
            scrollView?.animateScrollTo(width + defaultWidth, 0)
            HandlerThreads.getHandler(0).postDelayed(
                {
                    resultFragment?.restoreFocus(false)
                },
                300,
            )
            false
        }
    }

    /**
     * While busy, both key-down and key-up events are consumed. Only ACTION_DOWN gets the special
     * routing below; everything else goes to currentPage and then to super.
     */
    override fun dispatchKeyEvent(ev: KeyEvent?): Boolean {
        if (busy) return true
        if (keyboardView == null) return super.dispatchKeyEvent(ev)
        if (ev?.action == KeyEvent.ACTION_DOWN) {
            val currentFocus = currentFocus ?: return super.dispatchKeyEvent(ev)
            when (ev.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // at the end of the search text, move focus on to the keyboard
                    val container = currentFocus.parent as? View
                    val tag = container?.tag
                    // Focus moves to keyboard position 39 only when the focused view's parent is
                    // tagged "search_layout", the cursor is at the end of the text and the
                    // keyboard returns a view.
                    if (TextUtils.equals(tag as? CharSequence, "search_layout")) {
                        val editText = container?.findViewById<EditText>(R.id.search_text)
                        if (editText?.selectionEnd == editText?.text?.length) {
                            val label = keyboardView?.getViewAtPosition(39)
                            if (label != null) {
                                label.requestFocus()
                                return true
                            }
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (busy && KeyReduceHelper.reduceSpeed(300)) return true
                    // On the default page with empty text and a layout that is not wide, this
                    // returns to the keyboard. The text clear is delayed 500 ms to match the
                    // scroll. The key is not consumed here.
                    if (currentPage == defaultFragment) {
                        val search = keyboardView?.searchText?.text.toString()
                        if (search.isEmpty() && defaultFragment?.isWideLayout() == false) {
                            switchPage(keyboardView, false)
                            handler?.postDelayed(hideKeyboardRunnable, 500)
                            keyboardView?.clearFocusedView()
                        }
                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    // On the result page, the page itself handles back first. If it does not, the
                    // activity switches panes and consumes the key anyway.
                    if (currentPage == resultFragment) {
                        val haveFocusResp = currentPage?.dispatchKeyEvent(ev, currentFocus) ?: false
                        if (haveFocusResp) return haveFocusResp
                        onBackIntercepted(true)
                        return true
                    } else if (currentPage == defaultFragment) {
                        switchPage(keyboardView, false)
                        val str = keyboardView?.searchText?.text.toString()
                        if (str.isEmpty()) {
                            handler?.postDelayed(hideKeyboardRunnable, 500)
                            keyboardView?.clearFocusedView()
                        }
                        return true
                    } else if (currentPage == keyboardView) {
                        val text = keyboardView?.searchText?.text.toString()
                        if (text.isNotEmpty()) {
                            // 如果有搜索文本，则清除文本
                            hideKeyboard()
                            return true
                        }
                    }
                }
            }
        }
        // Reached for non-down events and for down events that no branch above consumed.
        var consume = currentPage?.dispatchKeyEvent(ev, currentFocus) ?: false
        return consume || super.dispatchKeyEvent(ev)
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-search.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-search.0.0")
    }

    /**
     * Only clears the search text held by keyboardView.
     */
    private fun hideKeyboard() {
        keyboardView?.clearSearchText()
    }

    /**
     * Posted to the main thread so the search runs after the current callback finishes. The order
     * is: switch panes, search, then correct the scroll position once the queue is idle.
     */
    private fun autoSearchKeyword() {
        MainThread.postOnMainThread {
            if (!keyword.isNullOrEmpty() && keyword!!.isNotEmpty()) {
                switchToResultPage()
                performSearch(keyword, "", null)
                postIdleLayout()
            }
        }
    }

    /**
     * The default fragment is told about the click even when busy. After that, the activity moves
     * to the default page only if it has enough items, and always holds busy for 500 ms.
     */
    fun selectSuggestion(item: TvSuggestResult): Boolean {
        defaultFragment?.onSuggestionClicked(item)
        if (busy) return false
        if (defaultFragment?.hasEnoughItems() == true) {
            busy = true
            keyboardView?.onReset()
            currentPage = defaultFragment
            scrollToDefaultPage(false)
            scrollView?.postDelayed(clearBusyRunnable, 500)
            return true
        } else {
            return false
        }
    }

    fun getFakeView(): View? {
        return fakeView
    }

    fun setFakeView(view: View?) {
        fakeView = view
    }

    /**
     * Clears results only while the activity is neither finishing nor destroyed.
     */
    fun refreshResultsIfVisible() {
        if (!isFinishing && !isDestroyed) {
            resultFragment?.clearResult()
        }
    }

    fun getInputText(): String? {
        return keyboardView?.searchText?.text?.toString()
    }

    fun getSearchText(): String? {
        return keyboardView?.searchText?.text?.toString()
    }

    fun getKeyboardView(): SearchKeyboardView? {
        return keyboardView
    }

    /**
     * Posts the shared reportRunnable 500 ms later; performSearch then runs with the stored
     * values.
     */
    fun postReport(query: String?, reportType: String, extra: String?) {
        reportRunnable.update(query, reportType, extra)
        handler?.postDelayed(reportRunnable, 500)
    }

    fun getDefaultFragment(): SearchDefaultFragment? {
        return defaultFragment
    }

    fun getResultFragment(): SearchResultHostFragment? {
        return resultFragment
    }

    fun setDebugFlag(flag: Boolean) {
    }

    fun focusFirstKey() {
        keyboardView?.getViewAtPosition(1)?.requestFocus()
    }

    /**
     * Returns 0 when no default fragment exists, for example when a keyword was supplied.
     */
    fun getMatchCount(query: String): Int {
        return defaultFragment?.findTextPosition(query) ?: 0
    }

    fun requestFakeFocus() {
        fakeView?.requestFocus()
    }

    fun setShouldLoadRecommend(should: Boolean) {
        shouldLoadRecommend = should
    }

    /**
     * Unlike switchPage, this scrolls with zero duration and clears busy on the next posted
     * message regardless of the animation result.
     */
    private fun switchToResultPage(): Boolean {
        busy = true
        currentPage?.onReset()
        currentPage = resultFragment
        scrollToSuggestPage()
        scrollView?.postDelayed(clearBusyRunnable, 0)
        return true
    }

    /**
     * If the default fragment is in its empty state, the search text is cleared. Otherwise
     * recommendations reload, unless setShouldLoadRecommend(false) was called.
     */
    override fun onRestart() {
        super.onRestart()
        SearchTraceHelper.resetTrace()
        if (defaultFragment?.isEmptyState() == true) {
            keyboardView?.clearSearchText()
        } else if (shouldLoadRecommend) {
            loadRecommendData()
        }
    }

    /**
     * Levels are compared numerically, so TRIM_MEMORY_MODERATE and every higher level clear the
     * image cache.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                TvImageLoader.get().clearMemoryCache()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The callback receives the activity only inside a WeakReference.
     */
    private fun loadRecommendData() {
        val service = ServiceGenerator.createService(SearchApiService::class.java)
        service.getRecommendData(null, BiliAccount.get(FoundationAlias.getFapp()).accessKey, null).enqueue(
            RecommendCallback(WeakReference(this)),
        )
    }

    /**
     * Moves one step forward from the current pane and returns true only when a switch happened.
     * Keyboard goes to default when the default pane has enough items. Default goes to result when
     * the result pane is idle and the default pane is enabled, after the default pane is put into
     * history state.
     */
    override fun isActive(): Boolean {
        if (busy) return false
        if (currentPage == keyboardView) {
            if (defaultFragment?.hasEnoughItems() == true) {
                switchPage(defaultFragment, false)
                return true
            }
        } else if (currentPage == defaultFragment) {
            if (resultFragment?.isIdle() == true && defaultFragment?.isEnabled() == true) {
                defaultFragment?.showHistoryState()
                switchPage(resultFragment, false)
                return true
            }
        }
        return false
    }

    fun hasKeyword() = !keyword.isNullOrEmpty()
    fun isKeywordEmpty() = keyword.isNullOrEmpty()
    fun isBusy(): Boolean = busy

    companion object {
        const val EXTRA_TID: String = "com.galrator.tv.yst.ui.search.SearchActivity.EXTRA_TID"

        fun start(context: Context?, tid: Int?) {
            val intent = Intent(context, SearchActivity::class.java)
            // The tid is stored under EXTRA_TID, which readIntentExtras reads back.
            intent.putExtra(EXTRA_TID, tid)
            context?.startActivity(intent)
        }
    }

}
