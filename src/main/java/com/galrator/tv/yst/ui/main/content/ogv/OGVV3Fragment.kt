/*
 * Shows one region's feed on a TV screen: a horizontal row of recommendation tabs, a vertical list
 * of auto-play cards, a player area that shows either a video cover or a poster puzzle, and an
 * info panel for the selected card. The presenter holds the cards for each tab. The fragment
 * reacts to its callbacks (hideLoading, onTabPageLoaded, showCard, updateCard) by refilling the
 * adapters and choosing what to play. D-pad keys move focus between the tab row, the cards, and
 * the play-all, jump and no-data buttons. The order is onCreateView, then onViewCreated, then
 * onLazyLoad and then the presenter callbacks; onAttached and onDestroy release the state again.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.core.PageAnimRes

import com.alibaba.fastjson.JSON
import com.bilibili.base.MainThread
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.pvtracker.IPvTracker
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cornermark
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.video.OnTripleConnectListener
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpFragment
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.VideoOperateListener
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.showText
import com.galrator.tv.yst.util.showTextWithSuffix
import com.galrator.tv.yst.util.visibleOrGone
import com.galrator.tv.yst.util.visibleOrHide
import com.galrator.tv.yst.widget.IPlayOwner
import com.galrator.tv.yst.widget.OGVV3Puzzle
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.bean.ITabInfo
import com.galrator.tv.yst.widget.itembinder.binder.AutoPlayCardItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.HeaderTabItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.StringRes
import com.vallevan.tab.ViewIds
import com.vallevan.tab.databinding.FragmentOgvMovieV3Binding

import java.lang.ref.WeakReference
import java.util.Random

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.IProgressObserver

/**
 * Throughout the class, presenter.getFeedCount() is used as the index of the current card within
 * the selected tab's card list. presenter.selectedTab picks which tab's cards and feed response
 * are read. Most view access goes through binding!!, so these methods need a view that is already
 * inflated.
 */
class OGVV3Fragment : BaseMvpFragment<OGVContentView, OGVContentPresenter>(),
    OGVContentView,
    IPlayOwner,
    VideoOperateListener,
    IMainPagerFragment,
    INormalPlayerObserver,
    AdapterListener,
    OnTripleConnectListener,
    PlayerKeyEventDelegate.Callback,
    IProgressObserver,
    IPvTracker {

    companion object {
        private const val TAG = "OGVV3Fragment"
        /**
         * Lead time in milliseconds for the highlight jump in onProgressChanged. Playback is
         * pushed forward to the highlight start only when it is more than this far before it.
         */
        private const val SEEK_TOLERANCE_MS = 8_000
    }

    /**
     * Callback that ProgressChangeReceiver uses to pass on a progress broadcast that matched its
     * region.
     */
    interface ProgressListener {
        fun onProgress(progress: Int, duration: Int, from: String)
    }

    /**
     * Broadcast receiver that filters progress broadcasts by region id before it hands them to its
     * listener.
     */
    class ProgressChangeReceiver : BroadcastReceiver() {
        private var progressListener: ProgressListener? = null
        private var regionId: String? = null

        fun setProgressListener(listener: ProgressListener?) {
            this.progressListener = listener
        }

        fun setRegionId(id: String?) {
            this.regionId = id
        }

        /**
         * A missing progress or duration extra is delivered as 0, and a missing source is
         * delivered as an empty string.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.galrator.tv.yst.ui.main.content.ogv.SEND_PROGRESS") {
                // The comparison is Kotlin ==, so a null regionId matches an intent that carries
                // no regionid extra.
                if (this.regionId == intent.getStringExtra("regionid")) {
                    progressListener?.onProgress(
                        intent.getIntExtra("video_progress", 0),
                        intent.getIntExtra("video_duration", 0),
                        intent.getStringExtra("from_where").orEmpty()
                    )
                }
            }
        }
    }

    /**
     * Created on first use, which is the registration in onCreateView. The same instance is
     * unregistered in onDestroy and gets its region id set on play-all and jump clicks.
     */
    private val progressReceiverLazy = lazy {
        ProgressChangeReceiver().apply {
            setProgressListener(object : ProgressListener {
                override fun onProgress(progress: Int, duration: Int, from: String) {}
            })
        }
    }
    private val progressReceiver by progressReceiverLazy

    /**
     * Matches only the single action that ProgressChangeReceiver checks for.
     */
    private val intentFilterLazy = lazy {
        IntentFilter("com.galrator.tv.yst.ui.main.content.ogv.SEND_PROGRESS")
    }
    private val intentFilter by intentFilterLazy

    /**
     * Attached to the root view in onCreateView. Refresh, complete and error states are shown
     * through it.
     */
    private var loadingView: LoadingImageView? = null
    /**
     * Set by onInitPlayer. onProgressChanged uses it to seek, and getCompactPlayer returns it.
     * onAttached sets it back to null.
     */
    private var compactPlayer: ICompatiblePlayer? = null
    /**
     * Mirrors the last value given to setUserVisibleCompat. onPause and onResume stop or replay
     * only while it is true.
     */
    private var isUserVisible = false

    /**
     * Non-null from onCreateView on. Every binding!! access in this class depends on that.
     */
    private var binding: FragmentOgvMovieV3Binding? = null
    /**
     * Shared id sent with card reports. It is created on demand by orCreateScmid and cleared in
     * onAttached.
     */
    private var scmid: String? = null
    /**
     * Read from the fragment arguments in onLazyLoad. It supplies the region id, name and spmid
     * for reports, routing and jumps.
     */
    private var category: CategoryMeta? = null
    private var playListLayoutManager: LinearLayoutManager? = null
    private var recommendTabLayoutManager: LinearLayoutManager? = null
    private var playListBinder: AutoPlayCardItemBinder? = null
    private var playListAdapter: MultiTypeAdapter? = null
    private var tabBinder: HeaderTabItemBinder? = null
    private var tabAdapter: MultiTypeAdapter? = null
    private var keyEventDelegate: PlayerKeyEventDelegate? = null

    /**
     * Null when the hosting activity does not implement IMain. Every main?. call then does
     * nothing.
     */
    private val main: IMain? get() = activity as IMain?

    /**
     * A negative or missing position falls back to the presenter's current card.
     */
    private fun getRecommendSceneCard(position: Int? = -1): String {
        // For example, position 3 reads card 3 of the selected tab. A position of -1 or null reads
        // the card at getFeedCount(). An index outside the list yields an empty string, because of
        // getOrNull.
        val index = position?.takeIf { it >= 0 } ?: presenter.getFeedCount()
        return presenter.getAutoPlayCards(presenter.selectedTab)
            ?.getOrNull(index)?.recommendSceneCard ?: ""
    }

    private val regionSceneModule: String
        get() {
            // Prefers regionSceneModule, then recommendSceneModule, and gives an empty string when
            // the selected tab has no feed response.
            return presenter.getFeedsResponse(presenter.selectedTab)?.regionSceneModule
                ?: presenter.getFeedsResponse(presenter.selectedTab)?.recommendSceneModule ?: ""
        }

    private val regionScenePage: String
        get() {
            return presenter.getFeedsResponse(presenter.selectedTab)?.recommendScenePage ?: ""
        }

    /**
     * An empty scmid is replaced by a fresh random value, which is stored so later reports share
     * it.
     */
    private val orCreateScmid: String?
        get() {
            // Random.nextLong can be negative, so the id may start with a minus sign.
            if (scmid.isNullOrEmpty()) {
                scmid = Random().nextLong().toString()
            }
            return scmid
        }

    /**
     * Evaluated once, on first use. It keeps whatever category held at that moment, even after
     * onAttached sets category to null.
     */
    private val regionIdText by lazy {
        category?.realId?.toString()
    }

    override fun createPresenter(): OGVContentPresenter = OgvFeedPresenter(this)

    override fun setRefreshing(prompt: Boolean) {
        main?.setOGVFirstInit(prompt)
    }

    /**
     * Clears the play-state markers, scrolls back to the current card and tells the presenter not
     * to refresh. Back on play-all or no-data, up from no-data, and up from play-all on the first
     * card all end here.
     */
    private fun resetPlayList() {
        playListBinder?.removePlayStates()
        binding!!.mPlayListRv.scrollToPosition(presenter.getFeedCount())
        presenter.shouldRefresh(false)
    }

    private fun focusGoAndSeeMore() {
        binding!!.mGoAndSeeMoreButton.requestFocus()
    }

    /**
     * Reports the view-more click first, then opens the index page with the selected tab's
     * indexCategoryId. It falls back to "2" when the response has none.
     */
    private fun routeToIndex() {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.view-more.all.click",
            mapOf("region_scene_page" to regionScenePage)
        )
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/index"))
                .extras {
                    put("bundle_cat_type", "1")
                    put("bundle_category", presenter.getFeedsResponse(presenter.selectedTab)?.indexCategoryId?.toString() ?: "2")
                }
                .overridePendingTransition(PageAnimRes.enterAnim, PageAnimRes.exitAnim)
                .build(),
            activity
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Needs binding from onCreateView and the presenter's data. Both adapters start with whatever
     * cards and tabs the presenter already holds, or with empty lists.
     */
    private fun initViews() {
        playListLayoutManager = LinearLayoutManager(context)
        binding!!.mPlayListRv.layoutManager = playListLayoutManager
        playListAdapter = MultiTypeAdapter().also {
            it.items = presenter.getAutoPlayCards(presenter.selectedTab) ?: emptyList()
        }
        // The binder receives the current card index and a weak reference to this fragment, so
        // item callbacks do not keep the fragment alive.
        playListBinder = AutoPlayCardItemBinder(presenter.getFeedCount(), WeakReference(this), listOf(17), 3, true)
        playListAdapter!!.register(ICardInfo::class.java, playListBinder!!)
        binding!!.mPlayListRv.adapter = playListAdapter

        recommendTabLayoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding!!.mRecommendTabRv.layoutManager = recommendTabLayoutManager
        tabAdapter = MultiTypeAdapter().also { it.items = presenter.tabList ?: emptyList() }
        tabBinder = HeaderTabItemBinder(presenter.selectedTab, WeakReference(this))
        tabAdapter!!.register(ITabInfo::class.java, tabBinder!!)
        binding!!.mRecommendTabRv.adapter = tabAdapter

        // The delegate calls back into this fragment, which is also registered as its
        // triple-connect listener.
        keyEventDelegate = PlayerKeyEventDelegate.create(this)
        keyEventDelegate?.setTripleConnectListener(this)
        binding!!.mPlayView.setHostFragment(this)
        binding!!.mPlayView.setPlayOwner(WeakReference(this))

        // Swaps the play-all label between bold with one colour when focused and normal weight
        // with another colour when not focused.
        binding!!.mPlayALlButton.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            val color = if (hasFocus) Color.parseColor("#212121") else Color.parseColor("#B3EEEEEE")
            if (hasFocus) binding!!.mPlayAllTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            else binding!!.mPlayAllTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding!!.mPlayAllTv.setTextColor(color)
        }

        // The tips row starts hidden. updateIndexPageTips, showCard, updateCard and hideLoading
        // show it later.
        binding!!.mIndexPageTIpsLl.visibleOrHide(false)
        binding!!.mGoAndSeeMoreButton.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            val color = if (hasFocus) Color.parseColor("#212121") else Color.parseColor("#B3EEEEEE")
            if (hasFocus) binding!!.tvGoAndHaveALook.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            else binding!!.tvGoAndHaveALook.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding!!.tvGoAndHaveALook.setTextColor(color)
        }
    }

    private val isNotTopSpeed get() = !TopSpeedHelper.isTopSpeed

    /**
     * True only when the tab row is visible and has at least one laid-out child. getRequestFocus
     * relies on this to decide whether to offer a tab view.
     */
    private fun hasRecommendTabs(): Boolean {
        return binding!!.mRecommendTabRv.visibility == View.VISIBLE &&
            binding!!.mRecommendTabRv.childCount > 0
    }

    /**
     * Reports the module exposure, then replaces the player, info, list and tips with the no-data
     * layout. Focus moves to the go-and-see-more button only when isListEmpty is true.
     */
    override fun setLoadingVisible(isListEmpty: Boolean) {
        reportModuleExposure()
        binding!!.mMainPlayerContainerFl.visibleOrGone(false)
        binding!!.mPlayInfoContainerLl.visibleOrGone(false)
        binding!!.mPlayListRv.visibleOrGone(false)
        binding!!.mIndexPageTIpsLl.visibleOrGone(false)
        binding!!.mNoDataLayout.visibleOrGone(true)
        if (isListEmpty) binding!!.mGoAndSeeMoreButton.requestFocus()
    }

    /**
     * Fills the play list with the cards of presenter.getCurrentPosition(). With no cards it shows
     * a refresh error, selects index 0 and asks the presenter to play a null card.
     */
    override fun hideLoading() {
        binding!!.mPlayListRv.visibleOrGone(true)
        val list = presenter.getAutoPlayCards(presenter.getCurrentPosition()) ?: emptyList()
        if (list.isEmpty()) {
            loadingView?.setRefreshError()
            presenter.selectTab(0)
            presenter.playCard(null, true, true, false)
            return
        }
        playListAdapter?.items = list
        // The adapter's items are replaced in full, and the whole new range is then reported as
        // inserted from 0.
        playListAdapter?.notifyItemRangeInserted(0, list.size)
        val recommend = presenter.getFeedsResponse(presenter.selectedTab)
        // The tips row appears only when the selected tab's response has a non-empty regionMsg.
        if (!recommend?.regionMsg.isNullOrEmpty()) {
            binding!!.mIndexPageTIpsLl.setVisible(true)
            binding!!.mIndexPageName.text = presenter.getFeedsResponse(presenter.selectedTab)?.regionMsg
        }

        // Selects index 0, marks the card at getFeedCount() as selected when the list is not
        // empty, and then plays whatever the presenter reports as the current card.
        presenter.selectTab(0)
        if ((presenter.getAutoPlayCards(presenter.getCurrentPosition())?.size ?: 0) > 0) {
            val card = presenter.getAutoPlayCards(presenter.getCurrentPosition())?.get(presenter.getFeedCount())
            presenter.onCardSelected(card)
        }
        presenter.playCard(presenter.getCurrentCard(), false, false, false)
    }

    /**
     * A type of 1 completes the refresh and switches to the no-data layout. Any other value, null
     * included, only shows the refresh error.
     */
    override fun showMessage(t: Int?, message: String?) {
        if (t != 1) {
            loadingView?.setRefreshError()
        } else {
            loadingView?.setRefreshComplete()
            setLoadingVisible(isListEmpty = false)
        }
    }

    /**
     * Work is posted with a 100 ms delay. selectTabData takes precedence over onTabItemSelect, and
     * when both flags are false only the result cases below run.
     */
    override fun onTabPageLoaded(result: OgvFeedPresenter.FeedLoadResult, time: Int, selectTabData: Boolean, onTabItemSelect: Boolean) {
        HandlerThreads.getHandler(0).postDelayed({
            when {
                selectTabData -> {
                    if (presenter.selectedTab == presenter.getCurrentPosition()) {
                        // The presenter's release hands the default tab's cards to hideLoading, which fills the list.
                        presenter.release()
                        loadingView?.setRefreshComplete()
                    }
                    // The tips show the region message when neither a tab nor the play-all card
                    // holds focus. Otherwise they show the index message.
                    if (recommendTabLayoutManager?.focusedChild == null &&
                        !binding!!.mPlayALlButton.isFocused
                    ) {
                        updateIndexPageTips(false)
                    } else {
                        updateIndexPageTips(true)
                    }
                }
                // Runs only for loads that were not started by selecting a tab item. Results other
                // than the two handled ones just complete the refresh.
                !onTabItemSelect -> {
                    loadingView?.setRefreshComplete()
                    when (result) {
                        // Empties the list with a removal notice for all old rows, selects index
                        // 0, clears the card and asks the presenter to play the current card.
                        OgvFeedPresenter.FeedLoadResult.CURRENT_TAB_NO_DATA -> {
                            val oldSize = playListAdapter?.items?.size ?: 0
                            playListAdapter?.items = emptyList<Any>()
                            playListAdapter?.notifyItemRangeRemoved(0, oldSize)
                            presenter.selectTab(0)
                            presenter.onCardSelected(null)
                            presenter.playCard(presenter.getCurrentCard(), true, false, true)
                        }
                        // Replaces the items with the tab's new cards. It then tells the adapter
                        // how the size changed, so existing rows are rebound rather than
                        // recreated.
                        OgvFeedPresenter.FeedLoadResult.CURRENT_TAB_DIFFERENCE_DATA -> {
                            val cards = presenter.getAutoPlayCards(presenter.selectedTab)
                            val tempList = playListAdapter?.items
                            playListAdapter?.items = cards ?: emptyList()
                            // Equal sizes: all rows are rebound, the play state and scroll go back
                            // to row 0, and index 0 is selected.
                            if ((tempList?.size ?: 0) == (cards?.size ?: 0)) {
                                showEmptyState()
                                playListAdapter?.notifyItemRangeChanged(0, cards?.size ?: 0)
                                presenter.selectTab(0)
                            } else if ((tempList?.size ?: 0) < (cards?.size ?: 0)) {
                                if ((tempList?.size ?: 0) != 0) {
                                    // The old rows are rebound first, then the new rows are
                                    // notified as inserted from the old end index.
                                    playListAdapter?.notifyItemRangeChanged(0, tempList?.size ?: 0)
                                    playListAdapter?.notifyItemRangeInserted(
                                        tempList?.size ?: 0,
                                        (cards?.size ?: 0) - (tempList?.size ?: 0)
                                    )
                                } else {
                                    playListAdapter?.notifyItemRangeInserted(0, cards?.size ?: 0)
                                }
                            } else if ((tempList?.size ?: 0) > (cards?.size ?: 0)) {
                                playListAdapter?.notifyItemRangeChanged(0, cards?.size ?: 0)
                                playListAdapter?.notifyItemRangeRemoved(
                                    cards?.size ?: 0,
                                    (tempList?.size ?: 0) - (cards?.size ?: 0)
                                )
                                if (presenter.getFeedCount() == 0) {
                                    presenter.selectTab(0)
                                } else {
                                    presenter.selectTab(presenter.getFeedCount() - 1)
                                }
                            }
                            // The focus request waits 50 ms so that the notified rows can be laid
                            // out before the current card's view is looked up.
                            HandlerThreads.getHandler(0).postDelayed({
                                val card = playListLayoutManager?.findViewByPosition(presenter.getFeedCount())
                                card?.requestFocus()
                            }, 50)
                            // After the notices, the card at getFeedCount() becomes the selected
                            // card and is played with its first flag set.
                            val newCard = presenter.getAutoPlayCards(presenter.selectedTab)
                                ?.get(presenter.getFeedCount())
                            presenter.onCardSelected(newCard)
                            presenter.playCard(presenter.getCurrentCard(), true, false, false)
                        }
                        else -> {}
                    }
                }
            }
        }, 100)
    }

    /**
     * Moves the play-state marker to row 0 and scrolls the list to the top.
     */
    override fun showEmptyState() {
        playListBinder?.refreshPlayStates(0)
        binding!!.mPlayListRv.scrollToPosition(0)
    }

    /**
     * For example, with 20 items and position 10, rows 10 to 19 are reported as inserted.
     */
    override fun showTab2(position: Int) {
        // The appended page runs from position to the end of the shared card list.
        playListAdapter?.notifyItemRangeInserted(position, (playListAdapter?.items?.size ?: 0) - position)
    }

    /**
     * Cover mode for a card: the info panel is filled directly from the card, and the player area
     * shows a poster puzzle instead of the video view. A null card leaves the screen unchanged.
     */
    override fun showCard(card: AutoPlayCard?) {
        if (card == null) return
        // Clearing the highlight stops onProgressChanged from seeking while the puzzle is shown.
        presenter.setHighlight(null)
        binding!!.mPlayListRv.visibleOrGone(true)
        binding!!.mNoDataLayout.visibleOrGone(false)
        binding!!.mIndexPageTIpsLl.setVisible(true)
        binding!!.mMainPlayerContainerFl.visibleOrGone(true)
        binding!!.mPlayInfoContainerLl.visibleOrHide(true)
        binding!!.tvCornerMark.visibleOrGone(card.cornermark != null)
        binding!!.tvScore.visibleOrGone(!card.pgcExt?.score.isNullOrEmpty())
        binding!!.dividerPgcType.visibleOrGone(!card.pgcExt?.score.isNullOrEmpty())
        // The play-all button is shown only when the first jump has non-empty text. Its label is
        // set only while the button is visible.
        binding!!.mPlayALlButton.visibleOrHide(!card.jumps?.get(0)?.jumpText.isNullOrEmpty())
        val ogvCollection = card.ogvCollection
        val list = ogvCollection?.covers

        binding!!.tvPgcType.showText(card.ogvCollection?.baseInfo)
        binding!!.tvDesc.text = card.ogvCollection?.subInfo ?: ""
        binding!!.tvScore.showTextWithSuffix(card.pgcExt?.score, getString(StringRes.collectionScoreSuffix))
        if (binding!!.mPlayALlButton.visibility == View.VISIBLE) {
            binding!!.mPlayAllTv.showText(card.jumps?.get(0)?.jumpText)
        }
        // Blank or null marquee lines are dropped. With nothing left the flipper is hidden,
        // otherwise it gets the lines and starts flipping.
        binding!!.flipperAdapterView.let { view ->
            val dynamics = card.pgcExt?.marqueeDesc
                ?.mapNotNull { if (it?.isNotBlank() == true) CommentItem(it) else null }
                .orEmpty()
            if (dynamics.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.setData(dynamics)
                view.visibility = View.VISIBLE
                view.startFlippingIfReady()
            }
        }

        // The layout follows the cover count. For example, 8 covers give Eight, while 6 covers or
        // a null list give Unknown.
        val type = when (list?.size) {
            4 -> OGVV3Puzzle.PuzzleType.Four
            8 -> OGVV3Puzzle.PuzzleType.Eight
            12 -> OGVV3Puzzle.PuzzleType.Twelve
            else -> OGVV3Puzzle.PuzzleType.Unknown
        }
        // Posted so that the video view is hidden and the puzzle drawn after the current work, at
        // the puzzle size from the dimension resources.
        HandlerThreads.post(0) {
            binding!!.mPlayView.visibleOrGone(false)
            binding!!.ogvv3Puzzle.visibleOrGone(true)
            binding!!.ogvv3Puzzle.setPuzzleUrl(list)
                .setDisplaySize(
                    TvUtils.getDimensionPixelSize(DimenRes2.puzzleWidth),
                    TvUtils.getDimensionPixelSize(DimenRes2.puzzleHeight)
                ).refreshView(type, 12f)
        }
    }

    override fun showErrorView() {
        binding!!.mPlayView.stopPlaying()
    }

    /**
     * Keeps the player so that later seeks and getCompactPlayer can reach it.
     */
    override fun onInitPlayer(player: ICompatiblePlayer) {
        super.onInitPlayer(player)
        compactPlayer = player
    }

    /**
     * Progress is observed only once a video is prepared, so onProgressChanged never runs before
     * this point.
     */
    override fun onVideoPrepared() {
        super.onVideoPrepared()
        compactPlayer?.addProgressObserver(this)
    }

    /**
     * Restarts playback at the end of a video. While a highlight is set, it keeps playback inside
     * the highlight window, with times converted from seconds to milliseconds. Any exception is
     * logged and the update is skipped.
     */
    override fun onProgressChanged(progress: Int, duration: Int, buffer: Float) {
        runCatching<Unit> {
            when {
                progress >= duration -> {
                    BLog.d(TAG, "the progress=$progress, duration=$duration, do replay")
                    restartPlayback()
                }
                presenter.getHighlight() != null -> {
                    val highlight = presenter.getHighlight()!!
                    val highSTime = (highlight.startTime?.toLong() ?: 0L) * 1000
                    val highETime = (highlight.endTime?.toLong() ?: 0L) * 1000
                    // An empty or reversed window, such as start 90 s and end 30 s, or an end of
                    // 0, is logged and ignored.
                    if (highSTime >= highETime || highETime <= 0) {
                        BLog.d(TAG, "mCurrentHighlightPoint data error: highSTime:$highSTime, highETime:$highETime")
                        return
                    }
                    // A start past the duration falls back to 0. An end past the duration is
                    // clamped to the duration.
                    val startPoint = if (highSTime <= duration.toLong()) highSTime else 0L
                    val endPoint = if (highETime <= duration.toLong()) highETime else duration.toLong()
                    val player = compactPlayer
                    when {
                        // Example: highlight 30 s to 90 s in a 120 s video. At 10 000 ms, 8 000 +
                        // 10 000 < 30 000, so playback seeks to 30 000. At 25 000 ms it does not
                        // seek. At 90 000 ms it seeks back to 30 000.
                        SEEK_TOLERANCE_MS + progress < startPoint -> {
                            BLog.d(TAG, "progress < highSTime and seekTo highSTime:$startPoint")
                            player?.seekTo(startPoint.toInt())
                        }
                        progress >= endPoint -> {
                            BLog.d(TAG, "progress >= highETime and seekTo highSTime:$startPoint")
                            player?.seekTo(startPoint.toInt())
                        }
                    }
                }
            }
        }.onFailure {
            BLog.e(TAG, "onProgressUpdate exception:${it.message}")
        }
    }

    /**
     * Keys are handled only while this fragment's root view contains focus. The key-event perf
     * node is timed around the handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?, view: View?): Boolean {
        val keyCode = event?.keyCode
        val action = event?.action
        val curView = this@OGVV3Fragment.view
        return if (curView?.hasFocus() == true) {
            presenter.getPerfParams()?.keyEventNode?.start()
            val value = handleKeyEvent(action, keyCode, view)
            presenter.getPerfParams()?.keyEventNode?.end()
            value
        } else false
    }

    /**
     * Returns true to consume a key. When KeyReduceHelper.reduceSpeed(250) reports true, the key
     * is consumed with no action. A key that matches no focused-view case returns false and passes
     * on.
     */
    private fun handleKeyEvent(action: Int?, keyCode: Int?, focused: View?): Boolean {
        when (action) {
            KeyEvent.ACTION_DOWN -> when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (KeyReduceHelper.reduceSpeed(250)) return true
                    // Up on the play-all card steps to the previous card and asks the presenter to
                    // load around it. The last argument is true on any tab but the first. On card
                    // 0 the list is reset instead.
                    if (isPlayAllView(focused)) {
                        if (presenter.getFeedCount() == 0) {
                            resetPlayList()
                            return true
                        }
                        val card = presenter.getAutoPlayCards(presenter.selectedTab)?.get(presenter.getFeedCount() - 1)
                        card?.perfParams = presenter.getPerfParams()
                        presenter.onCardSelected(card)
                        return if (presenter.selectedTab != 0) {
                            presenter.tryLoadPage(presenter.getFeedCount() - 1, true, true)
                        } else {
                            presenter.tryLoadPage(presenter.getFeedCount() - 1, true, false)
                        }
                    }
                    // Up from the jump button or from the tab row goes to the top through go2Top.
                    if (isButtonJumpView(focused)) {
                        go2Top()
                        return true
                    }
                    if (isFocusedChildView(focused)) {
                        go2Top()
                        return true
                    }
                    if (isNoDataView(focused)) {
                        presenter.shouldRefresh(false)
                        return true
                    }
                }
                // Right in the tab row is consumed on the last tab. On any other tab it resets the
                // play state to row 0 and disables load-more. From elsewhere it moves focus to the
                // play-all button.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (KeyReduceHelper.reduceSpeed(250)) return true
                    if (isFocusedChildView(focused) && isLastTab()) return true
                    if (isFocusedChildView(focused)) {
                        showEmptyState()
                        presenter.setPlaybackState(true, false)
                        presenter.canLoadMore(false)
                        return true
                    }
                    if (isNoDataView(focused)) return true

                    playListBinder?.removePlayStates()
                    return binding!!.mPlayALlButton.requestFocus()
                }
                // Left on the first tab or on the play-all card opens the index page. Left on any
                // other tab enables load-more.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (KeyReduceHelper.reduceSpeed(250)) return true
                    if (isFocusedChildView(focused) && isFirstTab()) {
                        routeToIndex()
                        return true
                    }
                    if (isFocusedChildView(focused)) {
                        presenter.setPlaybackState(true, false)
                        presenter.canLoadMore(true)
                        return true
                    }
                    if (isPlayAllView(focused)) {
                        routeToIndex()
                        return true
                    }
                    if (isNoDataView(focused)) {
                        resetPlayList()
                        return true
                    }
                    // Any other left refocuses the current card. The key is still consumed when
                    // that card has no view.
                    return playListLayoutManager?.findViewByPosition(presenter.getFeedCount())?.requestFocus() ?: true
                }
                // Down on the last card keeps focus on it. Down on play-all selects the next card
                // and asks for a page load around it.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (KeyReduceHelper.reduceSpeed(250)) return true
                    if (isLastCard()) {
                        playListLayoutManager?.findViewByPosition(presenter.getFeedCount())?.requestFocus()
                        return true
                    }
                    if (isPlayAllView(focused)) {
                        presenter.onCardSelected(
                            presenter.getAutoPlayCards(presenter.selectedTab)?.get(presenter.getFeedCount() + 1)
                        )
                        if (presenter.selectedTab != 0) {
                            presenter.tryLoadPage(presenter.getFeedCount() + 1, true, true)
                        } else {
                            presenter.tryLoadPage(presenter.getFeedCount() + 1, true, false)
                        }
                        return true
                    }
                    // From the tab row, an empty card list sends focus to go-and-see-more.
                    // Otherwise isTabVisible tries to focus and centre the current card.
                    if (isFocusedChildView(focused) && isListEmpty()) {
                        focusGoAndSeeMore()
                        return true
                    }
                    if (isButtonJumpView(focused)) return true
                    if (isFocusedChildView(focused)) {
                        val result = isTabVisible(presenter.getFeedCount())
                        presenter.onCardSelected(
                            presenter.getAutoPlayCards(presenter.selectedTab)?.get(presenter.getFeedCount())
                        )
                        return result
                    }
                }
                // Back on play-all or no-data resets the list. Back on the jump button returns
                // focus to the current card.
                KeyEvent.KEYCODE_BACK -> {
                    if (KeyReduceHelper.reduceSpeed(250)) return true
                    if (isPlayAllView(focused) || isNoDataView(focused)) {
                        resetPlayList()
                        return true
                    }
                    if (isButtonJumpView(focused)) {
                        return playListLayoutManager?.findViewByPosition(presenter.getFeedCount())?.requestFocus() ?: true
                    }
                }
            }
            // Confirm and media keys act on release. Play-all and jump first store the region id
            // on the receiver and report a click, with type "1" for the card and "2" for the
            // button.
            KeyEvent.ACTION_UP -> when (keyCode) {
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    when {
                        isPlayAllView(focused) -> {
                            progressReceiver.setRegionId(regionIdText)
                            reportCardClick("1", presenter.getFeedCount())
                            doCardJump()
                        }
                        isButtonJumpView(focused) -> {
                            progressReceiver.setRegionId(regionIdText)
                            reportCardClick("2", presenter.getFeedCount())
                            doButtonJump()
                        }
                        isNoDataView(focused) -> doNoDataButtonJump()
                    }
                    return true
                }
            }
        }
        return false
    }

    private fun isPlayAllView(view: View?): Boolean = view != null && view.id == ViewIds.autoPlayCard

    /**
     * With no card list the size counts as 1, so getFeedCount() of 0 counts as the last card. With
     * 5 cards only index 4 does.
     */
    private fun isLastCard(): Boolean {
        return presenter.getFeedCount() == (presenter.getAutoPlayCards(presenter.selectedTab)?.size ?: 1) - 1
    }

    private fun isFirstTab(): Boolean = presenter.selectedTab == 0

    private fun isNoDataView(view: View?): Boolean = ViewIds.noDataButton == view?.id

    private fun isButtonJumpView(view: View?): Boolean = view != null && view.id == ViewIds.jumpButton

    private fun isListEmpty(): Boolean = presenter.getAutoPlayCards(presenter.selectedTab)?.isEmpty() == true

    /**
     * With no tab list the size counts as 1, so only tab 0 is the last tab.
     */
    private fun isLastTab(): Boolean = presenter.selectedTab == (presenter.tabList?.size ?: 1) - 1

    /**
     * Compares view ids only: true when the tab row's focused child has the same id as the given
     * view.
     */
    private fun isFocusedChildView(focused: View?): Boolean =
        recommendTabLayoutManager?.focusedChild?.id == focused?.id

    // region button jump handling
    private fun doButtonJump() {
        try {
            presenter.getCurrentCard()?.let { with(AutoPlayUtils) { it.buttonJump(requireContext(), category?.realId?.toString(), category?.spmid ?: "") } }
        } catch (e: Exception) {
            BLog.e(TAG, "doButtonJump exception:${e.message}")
        }
    }

    private fun doCardJump() {
        try {
            presenter.getCurrentCard()?.let { with(AutoPlayUtils) { it.cardJump(requireContext(), category?.realId?.toString(), category?.spmid ?: "") } }
        } catch (e: Exception) {
            BLog.e(TAG, "doCardJump exception:${e.message}")
        }
    }

    /**
     * Reports the click, then sets the playback state, switches the presenter to the current
     * position and requests a refresh.
     */
    private fun doNoDataButtonJump() {
        try {
            reportModuleClick()
            presenter.setPlaybackState(true, true)
            presenter.onPageChanged(presenter.getCurrentPosition())
            presenter.shouldRefresh(true)
        } catch (e: Exception) {
            BLog.e(TAG, "doNoDataButtonJump exception:${e.message}")
        }
    }

    // region helpers
    private fun hideContentViews() {
        binding!!.mPlayInfoContainerLl.visibleOrHide(false)
        binding!!.mMainPlayerContainerFl.visibleOrHide(false)
        binding!!.mIndexPageTIpsLl.visibleOrHide(false)
        binding!!.mNoDataLayout.visibleOrHide(false)
    }

    private fun createCornerDrawable(bgColor: Int, borderColor: Int, strokeWidth: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(bgColor)
            setStroke(strokeWidth, borderColor)
            cornerRadius = radius
        }
    }

    /**
     * An empty background or border colour becomes 0. A missing text colour falls back to the
     * default hex string. If any colour fails to parse, the corner mark is hidden and the error
     * logged.
     */
    private fun bindCornermark(tv: TextView?, cornermark: Cornermark?) {
        runCatching {
            val bgColor = if (cornermark?.bgColor.isNullOrEmpty()) 0 else Color.parseColor(cornermark?.bgColor)
            val borderColor = if (cornermark?.borderColor.isNullOrEmpty()) 0 else Color.parseColor(cornermark?.borderColor)
            val drawable = createCornerDrawable(bgColor, borderColor, 1, 4f)
            tv?.text = cornermark?.text ?: ""
            tv?.setTextColor(Color.parseColor(cornermark?.textColor ?: "#FFFFFF"))
            if (cornermark?.bold == true) tv?.typeface = Typeface.DEFAULT_BOLD
            tv?.background = drawable
        }.onFailure {
            tv?.visibleOrGone(false)
            BLog.e(TAG, "setTextViewWithCornermark exception:${it.message}")
        }
    }

    /**
     * true shows the index message with the left arrow, and false shows the region message with
     * the rectangle icon. The row is hidden whenever the selected tab has an empty card list.
     */
    private fun updateIndexPageTips(scrollToTop: Boolean) {
        runCatching {
            if (scrollToTop) {
                binding!!.mIndexPageName.text = presenter.getFeedsResponse(presenter.selectedTab)?.indexMsg
            } else {
                binding!!.mIndexPageName.text = presenter.getFeedsResponse(presenter.selectedTab)?.regionMsg
            }
            binding!!.mIndexPageTIpsLl.visibleOrHide(!isListEmpty())
            binding!!.iconArrowLeft.visibleOrGone(scrollToTop)
            binding!!.iconRectangle.visibleOrGone(!scrollToTop)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Fills the info panel for updateCard. Cards with an ogvCollection use its base and sub info,
     * while other cards use pgcExt.style and desc. Both paths show the score with its suffix.
     */
    private fun bindPlayInfo(card: AutoPlayCard?) {
        binding!!.mPlayInfoContainerLl.visibleOrHide(true)
        val score = card?.pgcExt?.score
        binding!!.dividerPgcType.visibleOrGone(!score.isNullOrEmpty())
        card?.ogvCollection?.run {
            binding!!.tvPgcType.showText(card.ogvCollection?.baseInfo)
            binding!!.tvDesc.text = card.ogvCollection?.subInfo ?: ""
            binding!!.tvScore.showTextWithSuffix(score, getString(StringRes.scoreSuffix))
        } ?: run {
            binding!!.tvPgcType.showText(card?.pgcExt?.style)
            binding!!.tvScore.showTextWithSuffix(score, getString(StringRes.scoreSuffix))
            binding!!.tvDesc.text = card?.desc ?: ""
        }
        val jumpText = card?.jumps?.get(0)?.jumpText
        binding!!.mPlayAllTv.showText(jumpText)
        binding!!.mPlayALlButton.visibleOrHide(!card?.jumps?.get(0)?.jumpText.isNullOrEmpty())
        binding!!.tvCornerMark.visibleOrGone(card?.cornermark != null)
        bindCornermark(binding!!.tvCornerMark, card?.cornermark)

        binding!!.flipperAdapterView.let { view ->
            val dynamics = card?.pgcExt?.marqueeDesc
                ?.mapNotNull { if (it?.isNotBlank() == true) CommentItem(it) else null }
                .orEmpty()
            if (dynamics.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.setData(dynamics)
                view.visibility = View.VISIBLE
                view.startFlippingIfReady()
            }
        }
    }

    override fun onItemClick2(
        data: MainRecommendV3.Data,
        listType: String?,
        listName: String?,
        perfParams: BusinessPerfParams?
    ) {}

    /**
     * False only when userVisibleHint is off and the host's current fragment is some other
     * fragment.
     */
    private fun isPageVisible(): Boolean {
        if (!userVisibleHint && main?.getCurrentFragment() != this@OGVV3Fragment) return false
        return true
    }

    override fun refreshData(): Boolean = false

    /**
     * module_id is the 1-based tab index, so tab 0 is reported as "1". A null category or title is
     * reported as the text "null".
     */
    private fun reportModuleClick() {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.guangguang.all.click",
            mapOf(
                "region_id" to category?.realId.toString(),
                "region_name" to category?.name.toString(),
                "module_id" to (presenter.selectedTab + 1).toString(),
                "module_name" to presenter.tabList?.get(presenter.selectedTab)?.title.toString()
            )
        )
    }

    private fun reportModuleExposure() {
        NeuronReportHelper.reportExposure(
            "ott-platform.ott-region.guangguang.all.show",
            mapOf(
                "region_id" to category?.realId.toString(),
                "region_name" to category?.name.toString(),
                "module_id" to (presenter.selectedTab + 1).toString(),
                "module_name" to presenter.tabList?.get(presenter.selectedTab)?.title.toString()
            )
        )
    }

    /**
     * Tears down the list state: clears both adapters and their layouts, stops the player, the key
     * delegate and the flipper, and drops the references so that they are not reused.
     */
    override fun onAttached() {
        playListAdapter?.let { it.clear() }
        tabAdapter?.let { it.clear() }
        playListLayoutManager?.removeAllViews()
        recommendTabLayoutManager?.removeAllViews()
        binding!!.mPlayView.stopPlaying()
        keyEventDelegate?.destroy()
        binding!!.flipperAdapterView.stopFlippingIfActive()
        category = null
        playListLayoutManager = null
        recommendTabLayoutManager = null
        playListBinder = null
        playListAdapter = null
        tabBinder = null
        tabAdapter = null
        compactPlayer = null
        scmid = null
    }

    /**
     * Releases the presenter before unregistering the receiver. If the activity is missing or the
     * receiver was never registered, only a log line is written.
     */
    override fun onDestroy() {
        presenter.release()
        try {
            requireActivity().unregisterReceiver(progressReceiver)
        } catch (e: Exception) {
            BLog.d("OGVV3Fragment broadcast unregister error, requireActivity error")
        }
        super.onDestroy()
    }

    /**
     * Announces the presenter's whole tab list as inserted, selects the current position in the
     * tab row and asks the presenter to refresh.
     */
    override fun showProgress(progress: Int?, duration: Int?) {
        tabAdapter?.notifyItemRangeInserted(0, presenter.tabList?.size ?: 0)
        tabBinder?.changeSelectIndex(presenter.getCurrentPosition())
        presenter.refreshData()
    }

    /**
     * With changeData, the old cards are removed and the target tab's cards are inserted. Index 0
     * is selected and its card played, or a null card is played when the tab has none. The tab
     * highlight and focus then move on the main thread.
     */
    override fun handleTabKey(position: Int, changeData: Boolean): Boolean {
        if (isDetached) return false

        if (changeData) {
            val oldCards = playListAdapter?.items
            playListAdapter?.items = emptyList<Any>()
            playListAdapter?.notifyItemRangeRemoved(0, oldCards?.size ?: 0)

            val newCards = presenter.getAutoPlayCards(position)
            if (!newCards.isNullOrEmpty()) {
                playListAdapter?.items = newCards
                playListAdapter?.notifyItemRangeInserted(0, newCards.size)
                presenter.selectTab(0)
                val firstCard = newCards[presenter.getFeedCount()]
                firstCard.perfParams = presenter.getPerfParams()
                presenter.onCardSelected(firstCard)
                presenter.playCard(presenter.getCurrentCard(), true, true, false)
            } else {
                presenter.selectTab(0)
                presenter.onCardSelected(null)
                presenter.playCard(presenter.getCurrentCard(), true, true, false)
            }
            playListBinder?.removePlayStates()
        }

        MainThread.runOnMainThread {
            tabBinder?.changeSelectIndex(position)
            val targetView = recommendTabLayoutManager?.findViewByPosition(position)
            targetView?.requestFocus()
        }
        return true
    }

    override fun playNext(perfParams: BusinessPerfParams?) = Unit

    override fun playPrev(perfParams: BusinessPerfParams?) = Unit

    override fun needShowTitle(): Boolean = false

    override fun negativeFeedback(feedId: Long?) {
        super.negativeFeedback(feedId)
    }

    /**
     * Offers the selected tab's view as the focus target, switching the tips to the index message
     * as a side effect. It returns null when the tab row is hidden or empty.
     */
    override fun getRequestFocus(): View? = if (hasRecommendTabs()) {
        updateIndexPageTips(true)
        recommendTabLayoutManager?.findViewByPosition(presenter.selectedTab)
    } else null

    /**
     * Switches the tips to the region message, scrolls to the current card and hands focus to the
     * host's title.
     */
    override fun go2Top() {
        updateIndexPageTips(false)
        binding!!.mPlayListRv.scrollToPosition(presenter.getFeedCount())
        main?.go2Title()
    }

    /**
     * Tries to focus the card at the given position and scrolls it near the list's middle. Returns
     * true only when focus was requested this way, and false when detached or on any exception.
     */
    override fun isTabVisible(position: Int): Boolean {
        runCatching {
            if (isDetached) return false
            val card = playListLayoutManager?.findViewByPosition(position)
            card?.let {
                if (it.requestFocus()) {
                    binding!!.mPlayListRv.stopScroll()
                    // The card's centre lands playListFocusOffset pixels below the list's middle.
                    // For example, top 600, height 200, list height 1000 and offset 40 give 600 +
                    // 100 - 500 - 40 = 160.
                    val scrollY =
                        it.top + it.height / 2 - binding!!.mPlayListRv.height / 2 -
                            TvUtils.getDimensionPixelSize(DimenRes2.playListFocusOffset)
                    binding!!.mPlayListRv.smoothScrollBy(0, scrollY)
                    return true
                }
            } ?: run {
                // When the card has no view yet but the position is in range, and the first
                // visible row is the current card, the list is scrolled one extra card height.
                // Focus is requested after a post so that the row can be laid out.
                if (position >= 0 && position < (playListLayoutManager?.itemCount ?: 0)) {
                    val firstVisiblePosition = playListLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    if (firstVisiblePosition > 0 && firstVisiblePosition == presenter.getFeedCount()) {
                        val targetCard = playListLayoutManager?.findViewByPosition(firstVisiblePosition)
                        targetCard?.let {
                            val scrollY =
                                it.top + it.height / 2 - binding!!.mPlayListRv.height / 2 -
                                    TvUtils.getDimensionPixelSize(DimenRes2.playListFocusOffset) - it.height
                            binding!!.mPlayListRv.scrollBy(0, scrollY)

                            HandlerThreads.post(0) {
                                val targetView = playListLayoutManager?.findViewByPosition(position)
                                targetView?.requestFocus()
                            }
                            return true
                        }
                    }
                }
            }
        }.onFailure {
            BLog.e(TAG, it.message)
        }
        return false
    }

    override fun shouldReport(): Boolean = super.shouldReport()

    /**
     * Builds the player report from the category spmid and the internal_track_id in the current
     * card's scene-card JSON. Any parse or lookup exception returns null instead of partial data.
     */
    private fun getReportDataHelper(): CommonData.ReportData? {
        val reportData = CommonData.ReportData()
        reportData.spmid = category?.spmid
        reportData.fromSpmid = category?.spmid
        val sceneCard = getRecommendSceneCard()

        return try {
            reportData.launchTrackId = JSON.parseObject(sceneCard).getString("internal_track_id")
            reportData
        } catch (e: Exception) {
            BLog.d("OGVV3Fragment get report data is empty return null, message: ${e.message}")
            null
        }
    }

    override fun onLoginChanged(loginType: LoginType) {}

    /**
     * Reads the category, hides the content, shows refreshing and then starts the presenter on
     * this region's ids with fresh perf parameters.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        category = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)?.getParcelable("content_page_category")
        hideContentViews()
        loadingView?.setRefreshing()
        presenter.updateProgress(category?.realId, category?.feedId)
        presenter.setPerfParams(BusinessPerfParams())
        presenter.clear()
    }

    override fun getCompactPlayer(): ICompatiblePlayer? = compactPlayer

    /**
     * location is 1-based, so a card index of 0 is reported as "1". The scene fields come from the
     * current card and the selected tab's response.
     */
    fun reportCardClick(clickType: String, location: Int) {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.card.all.click",
            mapOf(
                "region_scene_card" to getRecommendSceneCard(),
                "region_scene_page" to regionScenePage,
                "region_scene_module" to regionSceneModule,
                "scmid" to (orCreateScmid ?: ""),
                "click_type" to clickType,
                "location" to (location + 1).toString()
            )
        )
    }

    override fun onVideoWillEnd(card: AutoPlayCard?) {
        super.onVideoWillEnd(card)
    }

    override fun getTranslationContent(): View? {
        return super.getTranslationContent()
    }

    override fun getReportData(): CommonData.ReportData? = getReportDataHelper()

    override fun runAfterTabAnimator(runnable: Runnable) {
        super.runAfterTabAnimator(runnable)
    }

    override fun getNeuronMap(): Map<String, String> = emptyMap()

    /**
     * A missing category gives a null region and the text "null" as the region id.
     */
    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString("region", category?.name)
        bundle.putString("regionid", category?.realId.toString())
        bundle.putString("is_vip", AccountHelper.isTvVip().toString())
        return bundle
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-region.0.0.pv"
    }

    override fun getFrom(): Int = 0

    /**
     * Delegates to the host's first-init flag, which setRefreshing sets.
     */
    override fun hasFeeds(): Boolean = main?.isOGVFirstInit() == true

    override fun inFullPlay(): Boolean = false

    override fun setUserVisibleCompat(visible: Boolean) {
        super.setUserVisibleCompat(visible)

        isUserVisible = visible
        // The pager hides a page before its view is made: nothing to stop or start yet.
        if (binding == null) return
        // A hidden page stops video and flipping, so audio and animation do not run off screen.
        if (!isUserVisible) {
            binding!!.mPlayView.stopPlaying()
            binding!!.flipperAdapterView.stopFlippingIfActive()
        } else {
            // isLoading is true when the current card has cids to autoplay; only then does becoming
            // visible restart playback from the cover.
            if (presenter.isLoading()) restartPlayback()

            binding!!.flipperAdapterView.startFlippingIfReady()
        }
    }

    /**
     * Inflates the binding before anything else, because every other method reaches views through
     * it. It also registers the progress receiver; a missing activity is only logged.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOgvMovieV3Binding.inflate(inflater, container, false)
        loadingView = LoadingImageView.attachTo(binding?.root!!, true)
        try {
            requireActivity().registerReceiver(progressReceiver, intentFilter)
        } catch (e: Exception) {
            BLog.d("OGVV3Fragment broadcast register error, requireActivity error")
        }
        return binding?.root
    }

    /**
     * Stops playback only if this page was the visible one.
     */
    override fun onPause() {
        super.onPause()
        if (isUserVisible) binding!!.mPlayView.stopPlaying()
    }

    /**
     * Replays the current card 50 ms after resume, and only while this page is visible.
     */
    override fun onResume() {
        super.onResume()
        if (isUserVisible) {
            presenter.getCurrentCard()?.let { card ->
                HandlerThreads.postDelayed(0, {
                    presenter.playCard(card, true, false, false)
                }, 50)
            }
        }
    }

    /**
     * Shows the cover of the current card and starts playback manually, except in top-speed mode,
     * where only the cover is shown.
     */
    private fun restartPlayback() {
        binding!!.mPlayView.displayCover(presenter.getCurrentCard())
        if (isNotTopSpeed) binding!!.mPlayView.manualPlay()
    }

    /**
     * Video mode for a card: the card's highlight is set, the video view replaces the puzzle, the
     * content is passed to the player and the info panel is filled. It does nothing for a null
     * card or when detached, and logs any exception.
     */
    override fun updateCard(card: AutoPlayCard?, goBeforeActivity: Boolean, ignoreActivity: Boolean) {
        if (card == null || isDetached) return

        runCatching {
            val stats = card.pgcExt
            presenter.setHighlight(stats?.highlightV2)
            binding!!.mPlayListRv.visibleOrGone(true)
            binding!!.mNoDataLayout.visibleOrGone(false)
            binding!!.mIndexPageTIpsLl.setVisible(true)
            binding!!.mMainPlayerContainerFl.visibleOrGone(true)
            binding!!.mPlayView.visibleOrHide(true)
            binding!!.ogvv3Puzzle.visibleOrGone(false)
            binding!!.mPlayView.displayCover(card)
            binding!!.clFourk.visibleOrGone(card.pgcExt?.isFourk == true)
            // Both flags are set on the card itself before it reaches showContent.
            card.forceSkip = true
            card.isSmallWindow = true
            // Highlights are enabled only outside top-speed mode and while isPageVisible is true.
            val enableHighlight = isNotTopSpeed && isPageVisible()
            val watchProgress = card.watchProgress
            // The condition equals !goBeforeActivity || ignoreActivity. For example, (true, false)
            // takes the else branch and passes true through. (false, any) and (true, true) resume
            // from watchProgress when it exists.
            if (goBeforeActivity && ignoreActivity || !goBeforeActivity) {
                watchProgress?.let {
                    val p = Pair(0, it.progress)
                    binding!!.mPlayView.showContent(card, p, enableHighlight, binding!!.mContentFl)
                } ?: binding!!.mPlayView.showContent(
                    card,
                    true,
                    enableHighlight,
                    binding!!.mContentFl
                )
            } else {
                binding!!.mPlayView.showContent(
                    card,
                    goBeforeActivity,
                    enableHighlight,
                    binding!!.mContentFl
                )
            }
            bindPlayInfo(card)
        }.onFailure {
            BLog.i(TAG, "showPlayItem exception:${it.message}")
        }
    }

    /**
     * When the play-all card gains focus, the binder moves its play-state marker to that row.
     */
    override fun onFocusChange(position: Int, view: View?, gainFocus: Boolean) {
        super.onFocusChange(position, view, gainFocus)
        if (gainFocus && isPlayAllView(view)) {
            playListBinder?.refreshPlayStates(position)
        }
    }

    override fun onItemClick(position: Int, view: View?) {
        super.onItemClick(position, view)
    }

    override fun onItemLongClick(position: Int, view: View?): Boolean {
        return super.onItemLongClick(position, view)
    }

    /**
     * Reports the card's exposure for the row's own position rather than the current card, with a
     * 1-based location.
     */
    override fun onItemShow(position: Int, view: View?) {
        super.onItemShow(position, view)
        NeuronReportHelper.reportExposure(
            "ott-platform.ott-region.card.all.show",
            mapOf(
                "region_scene_card" to getRecommendSceneCard(position),
                "region_scene_page" to regionScenePage,
                "region_scene_module" to regionSceneModule,
                "scmid" to (orCreateScmid ?: ""),
                "location" to (position + 1).toString()
            )
        )
    }

    override fun fixTopBar(applyAnim: Boolean): Boolean {
        return super.fixTopBar(applyAnim)
    }

}
