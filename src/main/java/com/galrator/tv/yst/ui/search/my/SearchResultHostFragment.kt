/*
 * Shows search results as a horizontal tab strip above a ViewPager2 with one
 * SearchResultChildFragment page per tab. search records the keyword and asks SearchRepository for
 * the first page. The repository calls back into showTabs, setBackground, refreshUi and
 * appendCards; showTabs builds the pages, and setupPages marks them ready in pageCache. Shared
 * ViewModel events switch tabs, apply filter load states and forward exposure and click reports,
 * passing this fragment as the SearchDataProvider. D-pad and back keys arrive through
 * dispatchKeyEvent, which moves focus between the tabs, the UGC filter row and the result grid,
 * and many helpers read the visible page through getPage.
 */
package com.galrator.tv.yst.ui.search.my

import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.LruCache
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.SearchViewListener
import com.galrator.tv.yst.ui.search.my.repo.ActionType
import com.galrator.tv.yst.ui.search.my.repo.LoadState
import com.galrator.tv.yst.ui.search.my.repo.SearchDataProvider
import com.galrator.tv.yst.ui.search.my.repo.SearchRepository
import com.galrator.tv.yst.ui.search.my.repo.SearchViewModel
import com.galrator.tv.yst.ui.search.results.FilterItem
import com.galrator.tv.yst.ui.search.results.ResultTabLayoutAdapter
import com.galrator.tv.yst.ui.search.vh.PageTitleVH
import com.galrator.tv.yst.ui.search.vh.TabFilterVh
import com.galrator.tv.yst.ui.search.vh.TabLayoutVH
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.SearchCache
import java.lang.ref.WeakReference

/** 搜索结果容器，Tab 切换 + ViewPager2 集成 */
class SearchResultHostFragment : BaseFragment(), SearchViewListener,
	SearchRepository.ParentSearchListener, SearchDataProvider {

	companion object {
		/**
		 * Passes an empty arguments Bundle, so nothing is set at creation; the keyword only
		 * arrives later through search.
		 */
		fun create(): SearchResultHostFragment {
			val args = Bundle()
			val fragment = SearchResultHostFragment()
			fragment.arguments = args
			return fragment
		}
	}

	/**
	 * Holds the keyword of the latest search and is the key into pageCache; clearResult resets it
	 * to an empty string.
	 */
	private var currentKeyword: String = ""       // 当前关键词
	/**
	 * Compared against the TvSuggestResult type constants in getHotFrom, and passed to every page
	 * that buildPages creates.
	 */
	private var currentReportType: String = ""       // 上报类型
	/**
	 * Returned by getHotFrom for hot searches and passed to each new page; clearResult sets it to
	 * an empty string, not null.
	 */
	private var currentSearchParam: String? = null    // 搜索参数

	/**
	 * Maps a keyword to true once setupPages has run for its pages, and to false while its search
	 * is pending or after clearResult. Only 5 keywords are kept; an evicted keyword reads as null,
	 * which matches neither the "== true" nor the "== false" checks.
	 */
	private var pageCache = LruCache<String, Boolean>(5)
	/**
	 * Set through setControlCallback; onLeft only checks it for null before sending focus to the
	 * keyboard.
	 */
	private var controller: SearchViewListener.SearchCallback? = null
	private var loadingView: LoadingImageView? = null
	private var tabLayout: RecyclerView? = null
	private var tvAdapter: ResultTabLayoutAdapter? = null
	private var bgImage: SimpleDraweeView? = null
	private var fragmentContainer: FrameLayout? = null
	private var vp: ViewPager2? = null
	private var adapter: SearchMyAdapter? = null
	/**
	 * Filled by applyTabs; buildPages makes one page per tab in the same order, so an index into
	 * this list is both a tab strip position and a pager page position.
	 */
	private var tabs: MutableList<BiliTvSearchResult.TabInfo> = ArrayList()
	/**
	 * Handed to the adapter as its initial page list in initViewPager.
	 */
	private val fragments: MutableList<Fragment> = ArrayList()
	/**
	 * Weak reference to the visible page. onPageSelected and setupPages set it, and applyTabs and
	 * clearResult clear it, so getPage returns null between a new tab list and the next page
	 * binding.
	 */
	private var currentPageRef: WeakReference<SearchResultChildFragment>? = null
	private var model: SearchViewModel? = null
	private var repository: SearchRepository? = null

	/**
	 * Set to true when a tab is chosen through tabInfoEvent or when activate is called.
	 */
	var showSelected = false
	private var searchPageInfo: BiliTvSearchResult.SearchPageInfo? = null
	/**
	 * Last background URL from the repository; tabInfoEvent shows the image only when this is
	 * non-empty and the chosen tab is "all_tv".
	 */
	var bgUrl: String? = null
		private set
	// 页面尚未生成时请求的焦点恢复，待页面建立后执行
	private var pendingFocus = false
	/**
	 * Last state received from filterEvent.
	 */
	private var loadState: LoadState? = null
	/**
	 * Saved in onLeft when focus leaves the first grid column for the keyboard; restoreFocus
	 * returns to it, and search clears it.
	 */
	private var lastFocusedView: View? = null
	/**
	 * The delayed LoadOrderTask; scheduleLoadOrder removes the previous one before posting, so
	 * several quick filter moves end in one order change 150 ms after the last of them.
	 */
	private var pendingUpdateFocusTask: LoadOrderTask? = null

	private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		// Rebinds currentPageRef to the newly shown page and hands it searchPageInfo before
		// reading its load state. A page that already has rows, under a keyword whose pages are
		// marked built, is shown as Success whatever state it stored; otherwise its own state is
		// replayed, and a null state leaves the loading view unchanged. The tab adapter then gets
		// the page's searchType2, or "" without a page.
		override fun onPageSelected(position: Int) {
			super.onPageSelected(position)
			val fragment = getCurrentFragment()
			if (fragment != null) {
				setCurrentPage(WeakReference(fragment))
			}
			getPage()?.pageInfo = searchPageInfo
			getPage()?.let { page ->
				val state = page.loadState
				if (state != null) {
					val cnt = getPage()?.resultView?.childCount ?: 0
					if (cnt > 0 && pageCache[currentKeyword] == true) {
						setState(LoadState.Success)
					} else {
						setState(state)
					}
				}
			}
			tvAdapter?.setType(getPage()?.searchType2 ?: "")
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_search_result, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The callback object lives as long as the fragment while the pager belongs to the view,
		// so it is removed here and registered again on the next onViewCreated.
		vp?.unregisterOnPageChangeCallback(pageChangeCallback)
	}

	/**
	 * Views are looked up before the init calls because initLoadingView needs fragmentContainer
	 * and the pager setup needs vp. observe runs last; it uses viewLifecycleOwner and creates the
	 * repository, so a search before this point finds repository null and loads nothing.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bgImage = view.findViewById(R.id.iv_bg)
		tabLayout = view.findViewById(R.id.tab_layout)
		fragmentContainer = view.findViewById(R.id.search_host_container)
		vp = view.findViewById(R.id.viewpager_content)
		initLoadingView()
		initTabLayout()
		initViewPager()
		observe()
	}

	private fun initLoadingView() {
		val container = fragmentContainer
		if (container != null) {
			// Attaches the loading overlay inside the host container, where setState drives it.
			loadingView = LoadingImageView.attachTo(container)
		}
	}

	private fun observe() {
		activity?.let {
			// Without an activity, model stays null and none of the observers below are
			// registered, though the repository is still created.
			model = SearchViewModel.obtain(it)
		}
		// A tab chosen elsewhere is looked up by equality in tabs; an unknown tab is ignored. The
		// pager jumps without animation, and the background only shows on the "all_tv" tab when a
		// URL is stored.
		model?.tabInfoEvent?.observe(viewLifecycleOwner) { t ->
			if (t == null) return@observe
			val index = tabs.indexOf(t)
			if (index != -1) {
				showSelected = true
				vp?.setCurrentItem(index, false)
				if (!TextUtils.isEmpty(bgUrl) && t.searchType == "all_tv") {
					setBgVisibility(View.VISIBLE)
				} else {
					setBgVisibility(View.GONE)
				}
			}
		}
		// Applies a load state from a filter change to the current page, to this fragment, and to
		// the loading view, in that order.
		model?.filterEvent?.observe(viewLifecycleOwner) {
			getPage()?.loadState = it
			loadState = it
			setState(it)
		}
		// Card exposures without an autoPlayCard are skipped; the report receives this fragment as
		// its data provider.
		model?.showDataEvent?.observe(viewLifecycleOwner) {
			if (it == null) return@observe
			if (it.autoPlayCard == null) return@observe
			model?.reportCardExposure(it.autoPlayCard!!, it.position, it.cardType, WeakReference(this))
		}
		model?.autoPlayCardEvent?.observe(viewLifecycleOwner) {
			if (it == null) return@observe
			model?.reportSortExposure(it, WeakReference(this))
		}
		model?.itemClickEvent?.observe(viewLifecycleOwner) {
			if (it == null) return@observe
			model?.reportSortClick(it, WeakReference(this))
		}
		model?.selectedIdEvent?.observe(viewLifecycleOwner) {
			it ?: return@observe
			model?.reportPartitionTabClick(WeakReference(this))
		}
		// Dispatches a click by cardType: Upper and User go to the uploader reports, Card to
		// onCardClick, which also gets the current page and its cards. Any other type is ignored.
		model?.clickDataEvent?.observe(viewLifecycleOwner) { d ->
			if (d == null) return@observe
			d.autoPlayCard ?: return@observe
			if (d.cardType == ActionType.Upper) {
				model?.reportUploaderCardClick(d.position, d.autoPlayCard, activity, WeakReference(this))
			} else if (d.cardType == ActionType.Card) {
				model?.onCardClick(d.position, d.autoPlayCard, activity, WeakReference(this), getPage(), getCards())
			} else if (d.cardType == ActionType.User) {
				model?.reportUploaderClick(d.position, d.autoPlayCard, activity, WeakReference(this))
			}
		}
		// The repository reports tabs, background and cards back to this fragment through the
		// parent listener; a new one is created on every onViewCreated.
		val repo = SearchRepository(activity)
		repo.setParentListener(this)
		repository = repo
	}

	private fun initTabLayout() {
		// Without an activity nothing below runs, so tvAdapter stays null and the tab strip has no
		// adapter.
		val act = activity ?: return
		val manager = PageTitleLinearManager(act)
		manager.orientation = LinearLayoutManager.HORIZONTAL
		// Tab data is replaced wholesale by setData, so change animations are turned off.
		tabLayout?.itemAnimator = null
		tabLayout?.layoutManager = manager
		val tabAdapter = ResultTabLayoutAdapter()
		tvAdapter = tabAdapter
		// Stable ids are turned on before the adapter is attached, since RecyclerView rejects that
		// change once the adapter has registered observers.
		tvAdapter?.setHasStableIds(true)
		tabLayout?.adapter = tvAdapter

		tabLayout?.addItemDecoration(object : RecyclerView.ItemDecoration() {
			override fun getItemOffsets(
				outRect: Rect,
				view: View,
				parent: RecyclerView,
				state: RecyclerView.State
			) {
				super.getItemOffsets(outRect, view, parent, state)
				// Adds a px_90 right gap after the "all_tv" tab. A detached view gives position
				// -1, which getOrNull turns into no offset.
				if (tabs.getOrNull(parent.getChildAdapterPosition(view))?.searchType == "all_tv") {
					outRect.right = TvUtils.getDimensionPixelSize(R.dimen.px_90)
				}
			}
		})
	}

	private fun initViewPager() {
		val pagerAdapter = SearchMyAdapter(this)
		adapter = pagerAdapter
		adapter?.fragments = fragments

		// Only a top padding of px_4 is applied to the pager.
		val padding: Int = TvUtils.getDimensionPixelSize(R.dimen.px_4)
		vp?.setPadding(0, padding, 0, 0)
		// Keeps one neighbouring page on each side alive next to the visible page.
		vp?.offscreenPageLimit = 1
		vp?.registerOnPageChangeCallback(pageChangeCallback)
		// ViewPager2's first child is its internal RecyclerView; with a view cache of 0 and
		// prefetch off, no page view is kept in the cache or built ahead during idle frames.
		val childCount = vp?.childCount ?: 0
		if (childCount > 0) {
			val recyclerView = vp?.getChildAt(0) as? RecyclerView
			recyclerView?.setItemViewCacheSize(0)
			val layoutManager = recyclerView?.layoutManager
			layoutManager?.isItemPrefetchEnabled = false
		}
		// Swiping is off, so pages only change through setCurrentItem from tab events, the back
		// key or search.
		vp?.isUserInputEnabled = false
		vp?.adapter = adapter
	}

	/**
	 * Draws a LoadState on the loading view; Refreshing, Error, Success and Empty are handled, and
	 * null or any other state does nothing.
	 */
	private fun setState(state: LoadState?) {
		when (state) {
			LoadState.Refreshing -> loadingView?.setRefreshing()
			LoadState.Error -> {
				// A "tv_ugc" page that already has rows keeps them and only completes the refresh;
				// every other case shows the error view.
				if ("tv_ugc" == getPage()?.searchType2) {
					val itemCnt = getPage()?.resultView?.childCount ?: 0
					if (itemCnt == 0) {
						loadingView?.setRefreshError(false)
					} else {
						loadingView?.setRefreshComplete()
					}
				} else {
					loadingView?.setRefreshError(false)
				}
				// When the default fragment is enabled and there are no pages, the tab strip is
				// hidden.
				val shownDefault = (activity as? SearchActivity)?.getDefaultFragment()
				if (shownDefault != null && shownDefault.isEnabled()) {
					if ((adapter?.fragments?.size ?: 0) == 0) {
						tabLayout?.visibility = View.GONE
					}
				}
				// When the default fragment is disabled and the keyword is marked not built
				// (false, not evicted), the strip is hidden and the pager is emptied.
				val hiddenDefault = (activity as? SearchActivity)?.getDefaultFragment()
				if (hiddenDefault != null && !hiddenDefault.isEnabled() &&
					pageCache[currentKeyword] == false) {
					tabLayout?.visibility = View.GONE
					adapter?.fragments = ArrayList<Fragment>()
					adapter?.notifyDataSetChanged()
				}
			}
			LoadState.Success -> {
				loadingView?.setRefreshComplete()
				// Success is the only state here that shows the tab strip; Empty leaves its
				// visibility as it was.
				tabLayout?.visibility = View.VISIBLE
			}
			LoadState.Empty -> {
				loadingView?.setRefreshNothing()
				loadingView?.showEmptyTips(R.string.search_result_noting)
			}
			else -> {}
		}
	}

	/**
	 * Builds the exposure map: getDef's keys plus card_type, location_detail ("0" for card type
	 * 16, "" otherwise), collection_id equal to the card id for serial types, and
	 * internal_track_id only when non-empty. Example: card type 16 with an empty track id gives
	 * location_detail "0" and no internal_track_id key.
	 */
	private fun getXuCard(
		visible: Boolean,
		cardType: Int,
		position: Int,
		provider: WeakReference<SearchDataProvider>,
		cardId: String,
		contentType: String,
		option: String?,
		insideLocation: String?,
		modularLocation: String?,
		partition: String?,
		ideaMap: String?,
		internalTrackId: String?,
	): Map<String, String> {
		val map = getDef(visible, provider, cardId, contentType, option, insideLocation, modularLocation, partition, ideaMap).toMutableMap()
		map["card_type"] = cardType.toString()
		if (cardType == 16) {
			map["location_detail"] = "0"
		} else {
			map["location_detail"] = ""
		}
		if (AutoPlayUtils.isSerial(cardType)) {
			map["collection_id"] = cardId
		}
		if (!TextUtils.isEmpty(internalTrackId)) {
			map["internal_track_id"] = internalTrackId ?: ""
		}
		return map
	}

	/**
	 * Common report keys. text is the provider's subtitle, which here is currentKeyword, and
	 * keyword is its report type, which here is the activity's search text. Null values become "",
	 * and searchid and sort_type come from shared singletons.
	 */
	private fun getDef(
		visible: Boolean,
		provider: WeakReference<SearchDataProvider>,
		cardId: String,
		contentType: String,
		option: String?,
		insideLocation: String?,
		modularLocation: String?,
		partition: String?,
		ideaMap: String?,
	): Map<String, String> {
		val keys = mapOf(
			"text" to (provider.get()?.getSubtitle() ?: ""),
			"contentid" to cardId,
			"keyword" to (provider.get()?.getReportType() ?: ""),
			"searchid" to SearchTraceHelper.trace,
			"contenttype" to contentType,
			"option" to (option ?: ""),
			"modular_inside_location" to (insideLocation ?: ""),
			"is_Idea_map" to (ideaMap ?: ""),
			"modular_location" to (modularLocation ?: ""),
			"partition" to (partition ?: ""),
			"sort_type" to (SearchCache.getInstance().sortType),
		)
		// 非点击上报不带 option
		val m = if (visible) keys else keys.toMutableMap().apply { remove("option") }
		return m
	}

	/**
	 * Maps a card to a content type: "2" for OGV, "3" for UGC or either intent UGC kind, "1"
	 * otherwise. OGV is checked first, so it wins if both would match.
	 */
	private fun resolveCardType(card: AutoPlayCard): String {
		val isOgv = AutoPlayUtils.isOGV(card.cardType)
		return if (isOgv) "2" else
		{
			val isUgc = AutoPlayUtils.isUGC(card.cardType) || AutoPlayUtils.isIntentUgc(card.cardType) || AutoPlayUtils.isIntentUpInnerUgc(card.cardType)
			if (isUgc) "3" else "1"
		}
	}

	/**
	 * Returns "1" for either expand button type and null otherwise; getDef turns null into "".
	 */
	private fun getSplit(card: AutoPlayCard): String? {
		val isExpandBtn = card.searchType == "expand_btn_upper" ||
			card.searchType == "expand_btn"
		return if (isExpandBtn) "1" else null
	}

	/**
	 * Returns a "1"/"0" flag, sent as is_Idea_map, for the three intent card kinds.
	 */
	private fun isIntentUgc(card: AutoPlayCard): String {
		return when {
			AutoPlayUtils.isIntentUgc(card.cardType) ||
				AutoPlayUtils.isIntentUpInnerUgc(card.cardType) ||
				AutoPlayUtils.isIntentUp(card.cardType) -> "1"
			else -> "0"
		}
	}

	/**
	 * Exposure report for one card: child position is sent as the inside location, group position
	 * as the modular location, and the card's own type picks the content type.
	 */
	private fun reportCardShow(card: AutoPlayCard, position: Int) {
		NeuronReportHelper.reportExposure(
			"ott-platform.ott-search.resultlist.0.show",
			getXuCard(
				false, card.cardType, position, WeakReference(this), card.cardId.toString(), resolveCardType(card),
				getSplit(card), "${card.childPosition}", "${card.groupPosition}", "${card.partition}",
				isIntentUgc(card), card.internalTrackId
			)
		)
	}

	/**
	 * Comes from the activity's search text, not currentKeyword, and is null when the activity is
	 * not a SearchActivity.
	 */
	override fun getReportType(): String? {
		return getSearchKeyword()
	}

	fun getSearchKeyword(): String? {
		return (activity as? SearchActivity)?.getSearchText()
	}

	/**
	 * Names the search origin: the search parameter for hot searches, fixed labels for suggestions
	 * and history, null otherwise, including after clearResult empties the report type.
	 */
	override fun getHotFrom(): String? {
		if (currentReportType == TvSuggestResult.HOT_SEARCH_TYPE) {
			return currentSearchParam
		} else if (currentReportType == TvSuggestResult.SUGGEST_SEARCH_TYPE) {
			return "suggest"
		} else if (currentReportType == TvSuggestResult.SEARCH_HISTORY_TYPE) {
			return "history"
		}
		return null
	}

	override fun getSubtitle(): String = currentKeyword

	override fun getSearchId(): String? = SearchTraceHelper.trace

	/**
	 * -1 when no page is bound.
	 */
	override fun getLastIndex(): Int {
		return getPage()?.getLastIndex() ?: -1
	}

	override fun getListPosition(): Int {
		// Match count for the current keyword from the activity; 0 when there is no activity.
		val s = (activity as SearchActivity?)?.getMatchCount(currentKeyword) ?: 0
		return s
	}

	/**
	 * Index of the selected filter on the current page, or -1.
	 */
	override fun getPosition(): Int = findSelectedIndex()

	override fun showTabs(tabs: List<BiliTvSearchResult.TabInfo>?, pageInfo: BiliTvSearchResult.SearchPageInfo?) {
		// Repository callbacks are dropped once SearchMyGridHelper.isFragmentAlive treats this fragment as gone.
		if (SearchMyGridHelper.isFragmentAlive(this)) return
		// Tabs are applied before page info because applyPageInfo only builds pages when tabs is
		// non-empty.
		applyTabs(tabs)
		applyPageInfo(pageInfo)
	}

	/**
	 * A null or empty URL hides the image; otherwise it is loaded and shown. bgUrl is stored
	 * either way so tabInfoEvent can decide later.
	 */
	override fun setBackground(background: String?) {
		val url = background
		if (SearchMyGridHelper.isFragmentAlive(this)) return
		bgUrl = url
		if (TextUtils.isEmpty(url)) {
			setBgVisibility(View.GONE)
		} else {
			showBackground(url!!)
			setBgVisibility(View.VISIBLE)
		}
	}

	/**
	 * Defaults to "all_tv" when no page is bound.
	 */
	override fun getPageSearchType(): String = getPage()?.searchType2 ?: "all_tv"

	override fun onExit() {
		// Refocuses and also reports the exposure of the refocused card.
		restoreFocus(true)
	}

	override fun onReset() {
		// Only clears when the default fragment is enabled, and only after an idle pass and a
		// delay.
		scheduleClearResult()
	}

	override fun getCards(): List<AutoPlayCard> {
		return getPage()?.getCards() ?: ArrayList()
	}

	override fun refreshUi(
		newModels: List<AutoPlayCard>,
		append: Boolean,
		doneCallback: Runnable?
	) {
		// New models reach the page only while the current page is "all_tv"; it is marked Success
		// before the cards are handed over.
		if (SearchMyGridHelper.isFragmentAlive(this)) return
		if (getPage()?.searchType2 == "all_tv") {
			getPage()?.loadState = LoadState.Success
			getPage()?.refreshUi(newModels, append)
		}
	}

	override fun appendCards(extraPGCList: List<AutoPlayCard>) {
		if (SearchMyGridHelper.isFragmentAlive(this)) return
		// Posted to HandlerThreads handler 0, so the page is looked up when the post runs, not
		// when appendCards is called.
		HandlerThreads.getHandler(0).post {
			getPage()?.appendCards(extraPGCList)
		}
	}

	private fun getCurrentFragment(): SearchResultChildFragment? {
		val viewPager = vp
		if (viewPager == null || adapter == null) return null
		val index = viewPager.currentItem
		// Guards the index against the page list. Example: with 3 pages, currentItem 3 gives null;
		// a null list gives a bound of -1, so every index is rejected.
		if (index < 0 || index >= (adapter?.fragments?.size ?: -1)) return null
		val fragment = adapter?.fragments?.get(index)
		return fragment as? SearchResultChildFragment
	}

	private fun getPage(): SearchResultChildFragment? {
		// Null once the page has been collected or the reference cleared.
		return currentPageRef?.get()
	}

	fun setCurrentPage(reference: WeakReference<SearchResultChildFragment>?) {
		currentPageRef = reference
	}

	fun setControlCallback(controller: SearchViewListener.SearchCallback) {
		this.controller = controller
	}

	/**
	 * Only ACTION_DOWN is handled. KeyReduceHelper throttles key presses with a larger argument in
	 * top-speed mode, and a throttled press is consumed. Returning true consumes the key; false
	 * lets the caller's default focus search run.
	 */
	override fun dispatchKeyEvent(event: KeyEvent?, focus: View?): Boolean {
		focus ?: return false
		event ?: return false
		if (event.action == KeyEvent.ACTION_DOWN) {
			if (TopSpeedHelper.isTopSpeed && KeyReduceHelper.reduceSpeed(400)) {
				return true
			}
			if (!TopSpeedHelper.isTopSpeed && KeyReduceHelper.reduceSpeed(200)) {
				return true
			}
			val keyCode = event.keyCode
			when (keyCode) {
				KeyEvent.KEYCODE_DPAD_LEFT -> {
					if (onLeft(focus)) return true
				}
				KeyEvent.KEYCODE_DPAD_RIGHT -> {
					if (onRight(focus)) return true
				}
				KeyEvent.KEYCODE_DPAD_DOWN -> {
					if (onDown(focus, event)) return true
				}
				KeyEvent.KEYCODE_DPAD_UP -> {
					if (onUp(focus, event)) return true
				}
				KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
					if (onBack(focus)) return true
				}
			}
		}
		return false
	}

	/* --- 键盘事件处理 --- */

	private fun onLeft(view: View): Boolean {
		// While the tab strip is hidden and the activity has a keyword, left is consumed so focus
		// stays put.
		if (tabLayout?.visibility == View.GONE) {
			if ((activity as? SearchActivity)?.hasKeyword() == true) return true
		}
		// From the first tab or with the strip hidden: consumed when the default fragment is
		// enabled, or moved to the keyboard's first key when a controller is set; with neither,
		// handling falls through.
		val firstTabFocused = (tabLayout?.childCount ?: 0) > 0 &&
			tabLayout?.getChildAt(0)?.hasFocus() == true
		if (firstTabFocused || tabLayout?.visibility == View.GONE) {
			if ((activity as? SearchActivity)?.hasKeyword() == true) return true
			val defaultFragment = (activity as? SearchActivity)?.getDefaultFragment()
			if (defaultFragment != null && defaultFragment.isEnabled()) return true
			if (controller != null) {
				(activity as? SearchActivity)?.focusFirstKey()
				return true
			}
		}
		// Inside the UGC filter row, left moves to the neighbouring filter, posts its click to the
		// ViewModel and schedules the order change; at the leftmost filter it falls through.
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")?.hasFocus() == true) {
				val filterView = getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")
				val next = FocusFinder.getInstance().findNextFocus(filterView, view, View.FOCUS_LEFT)
				if (next != null) {
					postFilterClick(next)
					next.requestFocus()
					scheduleLoadOrder()
					return true
				}
			}
		}
		// From a focused item in the grid's first column, focus goes to the keyboard and the view
		// is saved for restoreFocus. The press is consumed even when focus does not move.
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.hasFocus() == true) {
				val itemFocused = getPage()?.resultView?.findContainingItemView(view)?.hasFocus() == true
				if (itemFocused && SearchMyGridHelper.isFirstColumn(view)) {
					if ((activity as? SearchActivity)?.hasKeyword() != true) {
						val defaultFragment = (activity as? SearchActivity)?.getDefaultFragment()
						if (defaultFragment != null && defaultFragment.isEnabled()) return true
						if (controller != null) {
							lastFocusedView = view
							resetTabStates()
							(activity as? SearchActivity)?.focusFirstKey()
						}
						return true
					}
					return true
				}
			}
		}
		return false
	}

	private fun onRight(view: View): Boolean {
		// A hidden strip consumes every right press; from the last tab nothing is found to the
		// right, so the press is consumed and focus stays.
		if (tabLayout?.visibility != View.VISIBLE) return true
		if (tabLayout?.hasFocus() == true) {
			if (FocusFinder.getInstance().findNextFocus(tabLayout!!, view, View.FOCUS_RIGHT) == null) {
				return true
			}
		}
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			// Unlike onLeft, a focused filter row always consumes right, even at the last filter,
			// and the order change is scheduled through a main-thread post.
			if (getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")?.hasFocus() == true) {
				val filterView = getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")
				val next = FocusFinder.getInstance().findNextFocus(filterView, view, View.FOCUS_RIGHT)
				if (next != null) {
					postFilterClick(next)
					next.requestFocus()
					BiliContext.mainHandler.post { scheduleLoadOrder() }
				}
				return true
			}
		}
		return false
	}

	/**
	 * 处理向下按键：UGC 筛选栏与结果列表之间的焦点跳转、Tab 栏进入列表、
	 * "ta_jump_tag" 按钮下移，其余情况交给结果列表分发。
	 */
	private fun onDown(view: View, event: KeyEvent): Boolean {
		// handled is false unless requestFocus or the result list's own dispatch reports success.
		var handled = false
		if (tabLayout?.visibility != View.VISIBLE) return true
		// UGC 筛选栏与当前项的 SpanGroupIndex 比较，判断是否进入筛选栏
		val ugcFilter = getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")
		// getSpanGroupIndex gives the grid row of a position. Example: focus in row 3 with the
		// filter row in row 4 sends focus to the selected filter. When focus is inside the filter
		// row both positions match, so focus moves to the adapter position right after the filter
		// and is centered in a post.
		if (ugcFilter != null) {
			val filterPos = getPage()?.resultView?.findContainingViewHolder(ugcFilter)?.bindingAdapterPosition ?: -1
			val itemPos = getPage()?.resultView?.findContainingViewHolder(view)?.bindingAdapterPosition ?: -1
			val layoutManager = getPage()?.gridLayoutManager
			if (layoutManager != null) {
				if (itemPos != -1 && filterPos != -1) {
					val curGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(itemPos, layoutManager.spanCount)
					val filterGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(filterPos, layoutManager.spanCount)
					if (filterGroup == curGroup + 1) {
						val selected = findSelectedIndex()
						if (selected != -1) {
							centerLastItem()
							(ugcFilter.findViewHolderForLayoutPosition(selected) as? TabFilterVh)?.itemView?.requestFocus()
							return true
						}
					} else if (filterGroup == curGroup) {
						val itemPosNext = itemPos + 1
						val nextItemView = getPage()?.resultView?.findViewHolderForAdapterPosition(itemPosNext)?.itemView
						if (nextItemView != null) {
							val selected: Int = findSelectedIndex()
							if (selected != -1) {
								BiliContext.mainHandler.post {
									(ugcFilter.findViewHolderForLayoutPosition(selected) as? TabFilterVh)?.showSelectedTitle()
									SearchMyGridHelper.scrollToCenter(nextItemView, getPage()?.resultView!!)
								}
							}
							nextItemView.requestFocus()
						}
						return true
					}
				}
			}
		}
		// From the tab strip, down is consumed while the page is refreshing or in error. A filter
		// row at position 0 takes focus on its selected item; otherwise the first focusable grid
		// child does.
		if ((tabLayout?.childCount ?: 0) > 0 && tabLayout?.hasFocus() == true) {
			if (getPage()?.loadState == LoadState.Refreshing) return true
			if (getPage()?.loadState == LoadState.Error) return true
			if (ugcFilter != null) {
				val filterPos = getPage()?.resultView?.findContainingViewHolder(ugcFilter)?.bindingAdapterPosition ?: -1
				// 筛选栏位于列表首位时，焦点直接进入选中的筛选项
				if (filterPos == 0) {
					val filterIndex = findSelectedIndex()
					if (filterIndex != -1) {
						ugcFilter.findViewHolderForAdapterPosition(filterIndex)?.itemView?.requestFocus()
						HandlerThreads.getHandler(0).post { showSelectedTab() }
					}
					return true
				}
			}
			if ((getPage()?.resultView?.childCount ?: 0) > 0) {
				val total = getPage()?.resultView?.childCount ?: 0
				for (index in 0..total) {
					val child = getPage()?.resultView?.getChildAt(index)
					if (child != null && child.isFocusable) {
						child.requestFocus()
						showSelectedTab()
						return true
					}
				}
			}
		}
		// Fallback for a focused filter row: the item at the next layout position takes focus, and
		// the result depends on whether requestFocus succeeded.
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")?.hasFocus() == true) {
				val resultView = getPage()?.resultView!!
				val position = resultView.findContainingViewHolder(ugcFilter!!)?.bindingAdapterPosition ?: -1
				if (position != -1) {
					resultView.findViewHolderForLayoutPosition(position + 1)?.itemView?.let { itemView ->
						handled = itemView.requestFocus()
						if (handled && findSelectedIndex() != -1) {
							(ugcFilter.findViewHolderForAdapterPosition(findSelectedIndex()) as? TabFilterVh)?.showSelectedTitle()
						}
					}
					return handled
				}
			}
		}
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			// When the "ta_jump_tag" button is focused and the row below is a PageTitleVH with its
			// filter hidden, focus skips the title to the row after it. That row is then scrolled
			// to the middle; example: top 600, height 200 and list height 1000 give a scroll of
			// 200. The press is consumed either way.
			if (getPage()?.resultView?.findViewWithTag<View>("ta_jump_tag")?.hasFocus() == true) {
				val resultView = getPage()?.resultView
				val uploaderBtn = resultView?.findViewWithTag<View>("ta_jump_tag")
				if (uploaderBtn != null && resultView != null) {
					val btnPos: Int = resultView.findContainingViewHolder(uploaderBtn)?.bindingAdapterPosition ?: -1
					if (btnPos > 0) {
						val childPos: Int = btnPos + 1
						val holder = resultView.findViewHolderForAdapterPosition(childPos) as? PageTitleVH
						if (holder != null && !holder.isFilterShown) {
							val targetView = resultView.findViewHolderForAdapterPosition(childPos + 1)?.itemView
							if (targetView != null) {
								targetView.requestFocus()
								resultView.smoothScrollBy(0, targetView.top + targetView.height / 2 - resultView.height / 2)
							}
							return true
						}
					}
				}
				return true
			}
		}
		// Any other focused grid item lets the result list handle the key itself.
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.hasFocus() == true) {
				getPage()?.resultView?.let { handled = it.dispatchKeyEvent(event) }
			}
		}
		return handled
	}

	private fun onUp(view: View, event: KeyEvent): Boolean {
		// A hidden strip or a focused tab strip consumes up, so focus never leaves upward.
		if (tabLayout?.visibility != View.VISIBLE) return true
		if (tabLayout?.hasFocus() == true) return true
		// Mirror of onDown: with the filter row one row above, focus goes to the selected filter.
		// Inside the filter row, focus goes to the item just before it; at position 0 there is
		// none, so handling falls through.
		val ugcFilter = getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")
		if (ugcFilter != null) {
			val filterPos = getPage()?.resultView?.findContainingViewHolder(ugcFilter)?.bindingAdapterPosition ?: -1
			val itemPos = getPage()?.resultView?.findContainingViewHolder(view)?.bindingAdapterPosition ?: -1
			val layoutManager = getPage()?.gridLayoutManager
			if (layoutManager != null && itemPos != -1 && filterPos != -1) {
				val curGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(itemPos, layoutManager.spanCount)
				val filterGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(filterPos, layoutManager.spanCount)
				if (filterGroup == curGroup - 1) {
					val selected = findSelectedIndex()
					if (selected != -1) {
						centerLastItem()
						(ugcFilter.findViewHolderForLayoutPosition(selected) as? TabFilterVh)?.itemView?.requestFocus()
						return true
					}
				} else if (filterGroup == curGroup) {
					val prevPos = itemPos - 1
					if (prevPos != -1) {
						val prevItemView = getPage()?.resultView?.findViewHolderForAdapterPosition(prevPos)?.itemView
						if (prevItemView != null) {
							val selected = findSelectedIndex()
							if (selected != -1) {
								BiliContext.mainHandler.post {
									(ugcFilter.findViewHolderForLayoutPosition(selected) as? TabFilterVh)?.showSelectedTitle()
									SearchMyGridHelper.scrollToCenter(prevItemView, getPage()?.resultView!!)
								}
							}
							prevItemView.requestFocus()
							return true
						}
					} else {
						// Other rows only refresh the selected filter's title in a post; selected
						// may be -1 here.
						val selected = findSelectedIndex()
						BiliContext.mainHandler.post {
							(ugcFilter.findViewHolderForLayoutPosition(selected) as? TabFilterVh)?.showSelectedTitle()
						}
					}
				}
			}
		}
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.hasFocus() == true) {
				// From the first grid row, focus returns to the tab matching the page's
				// searchType2; the press is consumed even if no tab matches.
				if (getPage()?.isInFirstRow(view) == true) {
					val type = getPage()?.searchType2 ?: ""
					val index = tabs.indexOfFirst { type == it.searchType }
					if (index != -1) {
						tabLayout?.findViewHolderForLayoutPosition(index)?.itemView?.requestFocus()
					}
					return true
				}
			}
		}
		var handled = false
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			if (getPage()?.resultView?.hasFocus() == true) {
				getPage()?.resultView?.let { handled = it.dispatchKeyEvent(event) }
			}
		}
		return handled
	}

	private fun onBack(view: View): Boolean {
		// From a tab other than the first, back jumps to the first tab and page 0. From the first
		// tab it goes back through the activity only when the activity has a keyword.
		if (tabLayout?.hasFocus() == true) {
			val type = getPage()?.searchType2 ?: ""
			val pos = tabs.indexOfFirst { type == it.searchType }
			// 非首个 Tab 时回到第一个 Tab
			if (pos != -1 && pos != 0) {
				(tabLayout?.findViewHolderForLayoutPosition(0) as? TabLayoutVH)?.itemView?.requestFocus()
				vp?.setCurrentItem(0, false)
				return true
			}
			if (pos == 0) {
				if ((activity as? SearchActivity)?.hasKeyword() == true) {
					(activity as? SearchActivity)?.onBackPressed()
					return true
				}
			}
		}
		val itemPos = getPage()?.resultView?.findContainingViewHolder(view)?.bindingAdapterPosition ?: -1
		val pgcIndex = getPage()?.pgcIndex ?: -1
		// When focus is below the pgcIndex row, that row is scrolled to the top. GridLayoutManager
		// extends LinearLayoutManager, so the cast works for the grid.
		if (itemPos != -1 && pgcIndex != -1) {
			if (getPage()?.resultView != null && pgcIndex < itemPos) {
				(getPage()?.resultView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pgcIndex, 0)
				// Posted so the pgc row's holder exists after the scroll before its
				// title_filter_rv is searched for the selected filter.
				getPage()?.resultView?.post {
					val selected = findSelectedIndex()
					if (selected != -1) {
						val itemView = getPage()?.resultView?.findViewHolderForAdapterPosition(pgcIndex)?.itemView
						if (itemView is ViewGroup) {
							itemView.findViewById<RecyclerView>(R.id.title_filter_rv)!!
								.findViewHolderForAdapterPosition(selected)?.itemView?.requestFocus()
						}
					}
				}
				return true
			}
		}
		val resultAdapter = getPage()?.resultAdapter
		// Otherwise, from any grid item, back scrolls the list to the top, focuses the current tab
		// and redraws the selected filter title.
		if (resultAdapter != null && resultAdapter.itemCount > 0) {
			if (getPage()?.resultView?.hasFocus() == true) {
				if (getPage()?.resultView?.findContainingViewHolder(view) != null) {
					(getPage()?.resultView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
					val type = getPage()?.searchType2 ?: ""
					val idx = tabs.indexOfFirst { type == it.searchType }
					if (idx != -1) {
						(tabLayout?.findViewHolderForLayoutPosition(idx) as? TabLayoutVH)?.itemView?.requestFocus()
					}
					val filterView = getPage()?.resultView?.findViewWithTag<RecyclerView>("search_ugc_filter")
					if (filterView != null && findSelectedIndex() != -1) {
						val holder = filterView.findViewHolderForAdapterPosition(findSelectedIndex())
						(holder as? TabFilterVh)?.showSelectedTitle()
					}
					return true
				}
			}
		}
		return false
	}

	/**
	 * Index of the first selected filter on the current page; -1 when there is no page, no list or
	 * no selection.
	 */
	private fun findSelectedIndex(): Int {
		val page = getPage() ?: return -1
		val filterList = page.tabs
		if (filterList == null) return -1
		var idx = 0
		for (item in filterList) {
			if (item.isSelected) {
				return idx
			}
			idx++
		}
		return -1
	}

	/**
	 * Stores the selected filter index on the page at once, but the order request runs 150 ms
	 * later through LoadOrderTask. No new task is created when nothing is selected.
	 */
	private fun scheduleLoadOrder() {
		val selectedItems = getPage()?.tabs?.filter { it.isSelected }
		pendingUpdateFocusTask?.let { BiliContext.mainHandler.removeCallbacks(it) }
		var selected = -1
		getPage()?.tabs?.let { list ->
			selected = list.indexOfFirst { it.isSelected }
		}
		getPage()?.setSelectedFilterIndex(selected)
		if (!selectedItems.isNullOrEmpty()) {
			pendingUpdateFocusTask = LoadOrderTask(selectedItems[0].order, WeakReference(this), selected)
		}
		pendingUpdateFocusTask?.let { BiliContext.mainHandler.postDelayed(it, 150L) }
	}

	private fun centerLastItem() {
		// Centers the item at getLastIndex, but only when its holder is currently laid out.
		if (getLastIndex() != -1) {
			getPage()?.resultView?.findViewHolderForAdapterPosition(getLastIndex())?.itemView?.let { itemView ->
				SearchMyGridHelper.scrollToCenter(itemView, getPage()?.resultView!!)
			}
		}
	}

	/**
	 * Only tab holders that are laid out are restyled; off-screen positions return null and are
	 * skipped.
	 */
	private fun resetTabStates() {
		val count = tabs.size
		for (i in 0 until count) {
			(tabLayout?.findViewHolderForLayoutPosition(i) as? TabLayoutVH)?.showUnselectedStyle()
		}
	}

	private fun showSelectedTab() {
		val type = getPage()?.searchType2 ?: ""
		val index = tabs.indexOfFirst { type == it.searchType }
		if (index != -1) {
			(tabLayout?.findViewHolderForLayoutPosition(index) as? TabLayoutVH)?.showIndicator()
		}
	}

	private fun postFilterClick(view: View) {
		// The view's tag must be a FilterItem, and an activity must be found from the view, or
		// nothing is posted.
		val filterItem = view.tag as? FilterItem ?: return
		val act = ActivityResolver.findActivity(view) ?: return
		SearchViewModel.obtain(act).postItemClick(filterItem)
	}

	private fun reportSearchClick(text: String, reportType: String) {
		// Sends the keyword as JSON arguments of a general "tv_search_click" event.
		val map = HashMap<String, String>()
		map["text"] = text
		InfoEyesReportHelper.reportGeneral("tv_search_click", reportType, InfoEyesReportHelper.argsToJson(map))
	}

	fun activate() {
		showSelected = true
		// Pending models are only refreshed once setupPages has marked the current keyword as
		// built.
		if (pageCache[currentKeyword] == true) {
			getPage()?.refreshPendingModels()
		}
	}

	private fun showBackground(url: String) {
		// Requests the image sized to the screen width and a px_428 height.
		TvImageLoader.get().displayImage(
			ImageUrlHelper.forCustom(url, DisplayUtil.getDisplayMetrics().widthPixels, TvUtils.getDimensionPixelSize(R.dimen.px_428)),
			bgImage
		)
	}

	fun setBgVisibility(visibility: Int) {
		bgImage?.visibility = visibility
	}

	/**
	 * Three outcomes: the saved view regains focus, or else the first focusable child whose item
	 * is not a "page_title" does; with no children, pendingFocus is set and setupPages calls this
	 * again later with report false. report == true adds an exposure of the refocused card.
	 */
	fun restoreFocus(report: Boolean?) {
		val lastView = lastFocusedView
		if (lastView != null && lastView.isFocusable) {
			lastFocusedView?.requestFocus()
			showSelectedTab()
			if (report == true) {
				if ((getPage()?.resultView?.childCount ?: 0) > 0) {
					val items = getPage()?.resultAdapter?.getItems()
					if (items != null) {
						// The card is found by the saved view's adapter position and checked
						// against the item count before it is read.
						val position = getPage()?.resultView?.getChildAdapterPosition(lastFocusedView!!)
						if (position != null && position >= 0) {
							if ((getPage()?.resultAdapter?.getItems()?.size ?: 0) > position) {
								val card = getPage()?.resultAdapter?.getItems()?.get(position)
								if (card != null) {
									reportCardShow(card, position)
								}
							}
						}
					}
				}
			}
			return
		}
		if ((getPage()?.resultView?.childCount ?: 0) > 0) {
			val total = getPage()?.resultView?.childCount ?: 0
			// The same index i picks both the child view and the adapter item whose type is
			// checked.
			for (i in 0..total) {
				val items = getPage()?.resultAdapter?.getItems()
				if (items != null) {
					if ((getPage()?.resultAdapter?.getItems()?.size ?: 0) > i) {
						val type = getPage()?.resultAdapter?.getItems()?.get(i)?.searchType ?: ""
						if (type != "page_title") {
							val child = getPage()?.resultView?.getChildAt(i)
							if (child != null && child.isFocusable) {
								child.requestFocus()
								showSelectedTab()
								if (report == true) {
									val card = getPage()?.resultAdapter?.getItems()?.get(i)
									if (card != null) {
										reportCardShow(card, i)
									}
								}
								return
							}
						}
					}
				}
			}
		} else {
			pendingFocus = true
		}
	}

	private fun scheduleClearResult() {
		(activity as? SearchActivity)?.getDefaultFragment()?.takeIf { it.isEnabled() }?.run {
			Looper.myQueue().addIdleHandler {
				this.view?.postDelayed({ this@SearchResultHostFragment.clearResult() }, 500L)
				false
			}
		}
	}

	/**
	 * The current keyword is marked not built before currentKeyword is reset. Afterwards getQueryText returns
	 * an empty string and getSearchFrom returns null.
	 */
	fun clearResult() {
		// The pager is emptied and notified so its pages are dropped, and the tab adapter is
		// cleared.
		adapter?.fragments = ArrayList()
		currentPageRef?.clear()
		adapter?.notifyDataSetChanged()
		tvAdapter?.clear()
		pageCache.put(currentKeyword, false)
		currentKeyword = ""
		currentSearchParam = ""
		currentReportType = ""
	}

	private fun isSameKeyword(text: String): Boolean = text == currentKeyword

	fun search(text: String, reportType: String, searchParam: String?) {
		// The previous keyword is marked not built before the duplicate check. Example: searching
		// "cat" twice makes the second call only set "cat" to false and return, without reloading.
		pageCache.put(currentKeyword, false)
		if (isSameKeyword(text)) return
		// Jumps to the first page and forgets the saved focus before the new keyword is stored and
		// marked not built.
		vp?.setCurrentItem(0, false)
		lastFocusedView = null
		pageCache.put(text, false)
		setBgVisibility(View.GONE)
		showBackground("")
		reportSearchClick(text, reportType)
		currentKeyword = text
		currentReportType = reportType
		currentSearchParam = searchParam
		// Always starts with the "default" order on the "all_tv" type.
		repository?.loadFirstPage("default", "all_tv", text, reportType, searchParam, true)
	}

	/**
	 * True when there is no repository as well as when it is not loading.
	 */
	fun isIdle() = repository?.isLoading != true

	fun requestExpandButton() {
		// A bare card with searchType "expand_btn" is reported, so getSplit gives it "1".
		model?.reportMoreClick(WeakReference(this), AutoPlayCard().apply {
			searchType = "expand_btn"
		})
	}

	/**
	 * A null list hides the strip and keeps the old tabs. An empty list clears them without
	 * changing visibility. The page reference is cleared so no old page is used until a page is
	 * bound again.
	 */
	private fun applyTabs(list: List<BiliTvSearchResult.TabInfo>?) {
		if (list == null) {
			tabLayout?.visibility = View.GONE
			return
		}
		// 清空已有 Tab，重新注册
		tabs.clear()
		tabs.addAll(list)
		if (tabs.size > 0) {
			tabLayout?.visibility = View.VISIBLE
		}
		currentPageRef?.clear()
		tvAdapter?.setData(list)
	}

	private fun applyPageInfo(pageInfo: BiliTvSearchResult.SearchPageInfo?) {
		// Stored even when null, so later page selections hand null to the pages; pages are only
		// built when tabs exist.
		searchPageInfo = pageInfo
		if (pageInfo == null) return
		if (tabs.isNotEmpty()) {
			buildPages(pageInfo)
		}
	}

	/**
	 * One page per tab, in tab order, each built with the current keyword, report type and search
	 * parameter.
	 */
	private fun buildPages(pageInfo: BiliTvSearchResult.SearchPageInfo) {
		val pages = ArrayList<Fragment>()
		for (tab in tabs) {
			val real = tab.searchType ?: ""
			val title = tab.title ?: ""
			val page = SearchResultChildFragment.newInstance(title, real, currentKeyword, currentReportType, currentSearchParam)
			page.pageInfo = pageInfo
			pages.add(page)
		}
		adapter?.fragments = pages.toMutableList()
		adapter?.notifyDataSetChanged()
		// 等待布局完成后初始化
		vp?.post { setupPages() }
	}

	/**
	 * Binds page 0 as current, since search resets the pager to item 0. Then it marks the keyword
	 * as built and runs any focus request that came in before the pages existed, without a report.
	 */
	private fun setupPages() {
		val pages = adapter?.fragments
		if (pages?.isNotEmpty() == true) {
			val fragment0 = adapter?.fragments?.get(0)
			if (fragment0 is SearchResultChildFragment) {
				setCurrentPage(WeakReference(fragment0))
			}
		}
		pageCache.put(currentKeyword, true)
		if (pendingFocus) {
			pendingFocus = false
			restoreFocus(false)
		}
	}

	/**
	 * Holds the fragment weakly, so a pending post does not keep it alive. When run, it asks
	 * whatever page is current at that time for the order change.
	 */
	class LoadOrderTask(
		private val order: String,
		private val weakReference: WeakReference<SearchResultHostFragment>,
		index: Int
	) : Runnable {
		override fun run() {
			val fragment = weakReference.get()
			if (fragment != null) {
				fragment.getPage()?.requestOrderChange(order)
			}
		}
	}
}
