/*
 * Drives an esports landing page in a TV main pager. A view model supplies recommend modules, the
 * first module of type 28 fills up to three match cards, and focusing a card binds its match
 * detail into a small embedded player. Replays go through the presenter, which answers with an
 * auto-play card, while live matches build player parameters directly, join two live-room channels
 * and start a refresh loop on mHandler that re-fetches the live detail every four to six minutes.
 * Broadcasts from the live-room client, network changes and buffering stalls feed back into that
 * loop or into the player. Playback starts only while the page is visible, mini auto play is
 * enabled and focus is not down in the banner feed; otherwise the built parameters wait in
 * mPendingParam until setUserVisibleCompat starts them.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bilibili.api.base.Config
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpFragment
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.ui.egLive.jump
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.esport.banner.ESportBannerFeedFragment
import com.galrator.tv.yst.ui.main.content.esport.banner.ESportBannerViewModel
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.EgSportItemView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.key.delegate.KeyDelegable
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isError
import com.vallevan.lib.network.isFailure
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.replaceFragment
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setTopMargin
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.R
import com.vallevan.tab.databinding.FragmentEsportBinding
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import com.galrator.tv.yst.player.base.VideoPrepareListener
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

/**
 * One object serves as pager page, MVP view, focus and click listener, live-room broadcast
 * receiver and network listener, so all these callbacks share the fields below. Most callbacks
 * check again whether the host activity is finishing or destroyed before touching views.
 */
class EsportFragment : BaseMvpFragment<EsportView, EsportPresenter>(), IMainPagerFragment, EsportView,
    View.OnFocusChangeListener, View.OnClickListener, LiveRoomClientReceiver.IReceiver,
    PlayerEventReceiver, ConnectivityMonitor.OnNetworkChangedListener, DefaultFocusable {

    // ---- Fields ----

    private var mBinding: FragmentEsportBinding? by ViewBindingBinder(FragmentEsportBinding::class.java) {
        // The binding is looked up through esport_root_layout inside the fragment view, so it
        // exists only after onCreateView has inflated the layout, and onDestroy sets it back to
        // null.
        view?.findViewById<View>(R.id.esport_root_layout)
    }

    /**
     * Shared banner view model: fetchModules loads the modules, and its eSportLiveData drives
     * handleBannerResult and the feed refresh.
     */
    private val mViewModel: ESportBannerViewModel? by ViewModelGenerator(null, ESportBannerViewModel::class.java)

    private var rootLayout: FrameLayout? = null
    private var loadingView: LoadingImageView? = null
    private var coverView: SimpleDraweeView? = null
    private var liveMsgView: TextView? = null
    private var topContent: LinearLayout? = null
    private var bannerContent: FrameLayout? = null
    private var itemFirstView: EgSportItemView? = null
    private var itemSecondView: EgSportItemView? = null
    private var itemThirdView: EgSportItemView? = null
    private var moreTextView: TextView? = null
    private var extraView: View? = null

    /**
     * Stays true until the first setUserVisibleCompat call, so that call only records visibility
     * and neither starts nor releases the player.
     */
    private var skipVisibleHint = true
    /**
     * Set by refreshPage when the module list is non-empty; key handling and getRequestFocus
     * ignore the page while it is false.
     */
    private var hasContent = false

    private var mUserVisible = false
    private var mTabMenuAnimator: TabMenuAnimator? = null
    /**
     * Last parameters built for the player. They are kept so that a later visibility change can
     * start playback that was skipped while the page was hidden or focus was in the feed.
     */
    private var mPendingParam: ACompatibleParam? = null

    private var mRegionScenePage: String? = null
    private var mRegionSceneModule: String? = null
    private var mRegionSceneCard: String? = null
    /**
     * Session id sent with card exposure and click reports; refreshPage replaces it with the
     * current time on each successful load, so clicks pair with the latest exposure.
     */
    private var mSessionId: String = System.currentTimeMillis().toString()
    private var mFeedFragmentTag: String? = null
    private var mCategoryMeta: CategoryMeta? = null

    private var mDrawerName: String? = null
    private var mFromSource: String? = null
    private var mResourceId: String? = null
    private var mResourceName: String? = null

    /**
     * True while requestFocusOnContent has handed focus down into the banner feed; playback is
     * held back then, and showFeedContent clears the flag.
     */
    private var mFocusedFromDefault = false

    private var mPlayer: ICompatiblePlayer? = null
    private var mAutoPlayCard: AutoPlayCard? = null
    private var mSelectedDetail: EgDetail? = null
    private var mItemList: List<EgDetail>? = null
    private var mCid: String? = null

    /**
     * Room id used to join and leave the live rooms. releasePlayer clears it, which also stops
     * onResume and onServiceRestart from rejoining.
     */
    private var mLiveRoomId: String? = null
    /**
     * Numeric room id sent with card click reports; releasePlayer resets it to 0.
     */
    private var mLiveRoomIdLong: Long? = null
    /**
     * Previous key event, compared by dispatchKeyEvent to spot consecutive ACTION_DOWN events.
     */
    private var mLastKeyEvent: KeyEvent? = null

    private var extraInfoParam = PlayerExtraInfoParam()

    private var mFirstPlay = true
    /**
     * mHasError lets refreshData retry through resetState. mHasSpecialError, set for code 76227,
     * makes refreshData refresh the categories and recreate the activity instead.
     */
    private var mHasError = false
    private var mHasSpecialError = false
    /**
     * Set in onStop after the live rooms are left, so that the next onResume rejoins the current
     * room.
     */
    private var mNeedResumed = false

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. It carries the
     * refresh loop, the buffering check and the network debounce, and
     * removeCallbacksAndMessages(null), called in several places, cancels all three at once.
     */
    private var mHandler = Handler()
    private var mRefreshRunnable: Runnable? = null
    private var mBufferCheckRunnable: Runnable? = null

    private var mDetailCall: BiliCall<GeneralResponse<EgDetail>>? = null

    private var liveReceiver: LiveRoomClientReceiver =
        LiveRoomClientReceiver(WeakReference<LiveRoomClientReceiver.IReceiver>(this))
    /**
     * Set when a broadcast reports status 2 or 3 and the player is stopped. onLoopDetail then
     * restarts the live stream even though the player reports it cannot start play, and clears the
     * flag.
     */
    private var mAwaitingLive = false

    private var detailCallback: DetailCallback? = null

    /**
     * Receives live-detail responses through a weak reference, so a pending request does not keep
     * the fragment alive. loop chooses onLoopDetail over onSeasonDetail, play is passed on to
     * onLoopDetail, and perfParams times the API stage.
     */
    class DetailCallback(
        private val fragmentWr: WeakReference<EsportFragment>,
        private val loop: Boolean,
        private val play: Boolean,
        private val perfParams: BusinessPerfParams?
    ) : BiliApiCallback<GeneralResponse<EgDetail>>() {

        /**
         * Returns true when the fragment or its activity is gone, or the activity is finishing or
         * destroyed, which marks the response as cancelled for the callback base class.
         */
        override fun isCancel(): Boolean {
            val fragment = fragmentWr.get()
            val activity = fragment?.activity ?: return true
            return activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }

        override fun onError(t: Throwable) {
            val fragment = fragmentWr.get()
            val activity = fragment?.activity
            if (activity == null || !activity.isFinishing) {
                val dead = TvUtils.isActivityDestroy(activity)
                // Errors from loop requests stay silent, so a periodic refresh or buffering check
                // does not put the refresh error over a playing page; only one-off requests show
                // it.
                if (!dead && !loop) {
                    fragmentWr.get()?.showRefreshError()
                }
            }
        }

        override fun onSuccess(result: GeneralResponse<EgDetail>?) {
            // The API timing node is closed before the lifecycle checks, so the timing is recorded
            // even when the result is then dropped.
            perfParams?.viewApiNode?.end()
            val fragment = fragmentWr.get()
            val activity = fragment?.activity
            if (activity == null || !activity.isFinishing) {
                val dead = TvUtils.isActivityDestroy(activity)
                if (!dead) {
                    if (loop) {
                        fragmentWr.get()?.onLoopDetail(result, play, perfParams)
                    } else {
                        fragmentWr.get()?.onSeasonDetail(result, perfParams)
                    }
                }
            }
        }
    }

    /**
     * Runs 200 ms after the last network change (see onChanged). A network value of 2 skips the
     * switch and refreshes, and 1 and 5 refresh too. Value 3 and any other value do not refresh; 3
     * is also logged and, in debug builds, shown as a toast. Refreshing means registering live
     * status again and rejoining the current room.
     */
    private val networkCallback = Runnable {
        val activity = activity
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) return@Runnable

        val connNetwork = ConnectivityMonitor.getInstance().network
        var shouldRefresh = true
        if (connNetwork != 2) {
            when (connNetwork) {
                1 -> {}
                3 -> {
                    shouldRefresh = false
                    BLog.e("esport_log", "netWork changed off")
                    if (Config.isDebuggable()) {
                        TvToastHelper.showToastLong(getContext(), "netWork changed off")
                    }
                }
                5 -> {}
                else -> shouldRefresh = false
            }
        }

        if (shouldRefresh) {
            BLog.e("esport_log", "netWork changed on")
            if (Config.isDebuggable()) {
                TvToastHelper.showToastLong(getContext(), "netWork changed on")
            }
            resumeLiveRoom()
        }
    }

    // ---- Fragment lifecycle ----

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is wrapped in a plain FrameLayout so the loading overlay can sit
        // beside it. Because inflate is called with attachToRoot true, it returns that
        // FrameLayout, so rootView and rootLayout are the same view.
        rootLayout = FrameLayout(inflater.context)
        rootLayout!!.setId(com.vallevan.lib.R.id.id_clazz_list)
        rootLayout!!.setFocusable(false)
        rootLayout!!.setLayoutParams(ViewGroup.LayoutParams(-1, -1))

        val rootView = inflater.inflate(R.layout.fragment_esport, rootLayout, true)

        rootLayout?.let {
            loadingView = LoadingImageView.attachTo(it, true)
        }

        // Reset so that the first player parameters built for this view can carry the from-outside
        // flag again.
        mFirstPlay = true
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first so the view model has its category before bindFocusListeners
        // starts observing it.
        readArguments()
        moreTextView = view.findViewById(R.id.tv_more_list)
        coverView = view.findViewById(R.id.esport_cover_view)
        topContent = view.findViewById(R.id.ll_top_content)
        bannerContent = view.findViewById(R.id.fl_banner_content)
        liveMsgView = view.findViewById(R.id.live_msg_view)
        itemFirstView = view.findViewById(R.id.es_item1)
        itemSecondView = view.findViewById(R.id.es_item2)
        itemThirdView = view.findViewById(R.id.es_item3)
        extraView = view.findViewById(R.id.more_extra_view)

        view.setFocusable(false)
        loadingView?.setFocusable(false)
        // Marks this small-window player as not the top-level player; the same object is reused
        // for every play request.
        extraInfoParam.setPlayerNotInTop(true)

        initTabAnimator(savedInstanceState)
        bindFocusListeners()
    }

    override fun onLazyLoad() {
        // The first load of the page happens here: error flags are cleared, the loading view is
        // set to refreshing and the modules are requested.
        resetState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the player, empties the handler queue and clears the room ids before the binding
        // is dropped and the feed fragment's interaction argument is removed.
        releasePlayer(true)
        mBinding = null
        mFocusedFromDefault = false

        val feedFragment = getFeedFragment()
        feedFragment?.arguments?.remove("interaction")
    }

    override fun onResume() {
        super.onResume()
        // Pairs with unregisterReceiver in onStop; the filter uses the same action string that
        // onReceive checks.
        activity?.registerReceiver(liveReceiver, IntentFilter("action_live_room_client_broadcast"))

        BbcLiveClient.registerLiveStatus()
        // Rejoins the room that was left in onStop; the flag is cleared only when a room id is
        // still known.
        if (mNeedResumed) {
            val id = mLiveRoomId
            if (id != null) {
                mNeedResumed = false
                enterLiveRoom(id)
            }
        }

        BbcLiveClient.registerMatchScoreNative()
        // Unregistering first keeps a repeated onResume from adding the listener twice.
        ConnectivityMonitor.getInstance().unregister(this)
        ConnectivityMonitor.getInstance().register(this)

        BLog.e("esport_log", "ESportFragment onResume")
        // When playback is pending and allowed, only the cover is hidden again here; the player
        // itself is not restarted.
        if (mUserVisible) {
            try {
                if (mPendingParam != null && AppConfigManager.miniAutoPlay && !mFocusedFromDefault) {
                    coverView?.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BLog.e("esport_log", "mUserVisible resume " + e.message)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BLog.e("esport_log", "ESportFragment onPause")
    }

    override fun onStop() {
        try {
            // Undoes each onResume registration and leaves both channels of the current room. The
            // try block keeps one failing call, such as unregistering a receiver that is not
            // registered, from skipping the rest.
            activity?.unregisterReceiver(liveReceiver)
            BbcLiveClient.unregisterLiveRoom()
            BbcLiveClient.unregisterMatchScoreNative()
            BbcLiveClient.leaveLiveRoom("ott://$mLiveRoomId")
            BbcLiveClient.leaveLiveRoom("contest://$mLiveRoomId")
            mNeedResumed = true
        } catch (e: Exception) {
            BLog.e("esport_log", e.message)
            e.printStackTrace()
        }

        ConnectivityMonitor.getInstance().unregister(this)
        // Clearing the handler stops the refresh loop, any buffering check and a pending network
        // callback. onResume rejoins the room but does not post the loop again; the loop next
        // starts from bindDetail, onSeasonDetail or a status 1 or 4 broadcast.
        mHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that restoreFeedFragment finds the existing child feed fragment after
        // recreation instead of adding a second one.
        outState.putString("state:feedFragmentTag", mFeedFragmentTag)
    }

    // ---- MVP ----

    override fun createPresenter(): EsportPresenter = EsportPresenterImpl(this)

    // ---- IMainPagerFragment ----

    override fun showEmpty() {}

    /**
     * Returns true when it started a recovery. For error 76227 it refreshes the categories and
     * recreates the wrapping activity once they arrive; for other errors it reloads the page.
     * False means there was nothing to retry.
     */
    override fun refreshData(): Boolean? {
        if (mHasSpecialError) {
            val context = context
            if (context != null) {
                CategoryManager.refresh(
                    WeakReference(FoundationAlias.getFapp()),
                    true,
                    object : CategoryManager.UpdateListener {
                        override fun onFinished(dataList: List<CategoryMeta>) {
                            TvUtils.getWrapperActivity(context)?.recreate()
                        }
                    }
                )
                return true
            }
        }
        if (mHasError) {
            resetState()
            return true
        }
        return false
    }

    /**
     * Default focus lands on the More button with the normal top layout. The selected detail is
     * bound again with focusOnly true, so its playback restarts even though the detail has not
     * changed.
     */
    override fun requestDefaultFocus(): Boolean {
        val stageParams = BusinessPerfParams()
        stageParams.keyEventNode.start()

        showFeedContent(null)
        mBinding?.flESportItemMore?.requestFocus()
        bindDetail(mSelectedDetail, mBinding?.flESportItem1, stageParams, true)

        stageParams.keyEventNode.end()
        return true
    }

    override fun showTab(isShow: Boolean) {
        applyTopMargin(isShow, null)
    }

    /**
     * Handles D-pad and back keys for the page before falling back to the pager's default
     * dispatch; returning true consumes the key.
     */
    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        if (event == null || focusedView == null) return false

        // Two ACTION_DOWN events in a row with no ACTION_UP between them mean a key is held down;
        // while focus is inside this page those repeats are swallowed.
        if (mLastKeyEvent?.action == KeyEvent.ACTION_DOWN && event.action == KeyEvent.ACTION_DOWN) {
            mLastKeyEvent = event
            if (view?.hasFocus() == true) {
                return true
            }
        }

        val stageParams = BusinessPerfParams()
        stageParams.keyEventNode.start()
        mLastKeyEvent = event

        if (event.action == KeyEvent.ACTION_DOWN) {
            // Presses are ignored until content has loaded, and presses that
            // KeyReduceHelper.reduceSpeed(200) reports as too fast are consumed.
            if (!hasContent) return false
            if (KeyReduceHelper.reduceSpeed(200)) return true

            // First try dispatching to the feed fragment (banner content)
            val feedFragment = getFeedFragment()
            // When the banner feed holds focus it gets the key first; only keys it does not handle
            // reach the switch below.
            if (feedFragment != null && feedFragment.view?.hasFocus() == true) {
                val dispatched = (feedFragment as? KeyDelegable)?.delegateKeyEvent(event) == true
                if (dispatched) return true
            }

            when (event.keyCode) {
                // Back, 1 and Escape return to the title and the first card, unless the tab
                // indicator already has focus, in which case the pager handles them.
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ESCAPE -> {
                    val mainActivity = getMainActivity()
                    if (mainActivity != null && mainActivity.isIndicatorFocused()) {
                        return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
                    }
                    go2Top()
                    return true
                }
                // 33 is View.FOCUS_UP. From the first card the page goes back to the title instead
                // of searching upward.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (getMainActivity()?.isTitleFocused() == true) return false
                    if (getMainActivity()?.isIndicatorFocused() == true) return false

                    // If on main content item, go to top; otherwise move focus up
                    if (focusedView === mBinding?.flESportItem1) {
                        go2Top()
                    } else {
                        moveFocus(33)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val mainActivity = getMainActivity()
                    // From the tab indicator, Down enters the first card and shows the top layout.
                    // From More, Down hands focus into the feed. Anywhere else, unless the title
                    // has focus, FocusFinder moves focus with 130, View.FOCUS_DOWN.
                    if (mainActivity != null && mainActivity.isIndicatorFocused()) {
                        getMainActivity()?.setInterceptItemViewSelected()
                        mBinding?.flESportItem1?.requestFocus()
                        showFeedContent(0L)
                    } else {
                        val focused = activity?.currentFocus
                        if (focused === mBinding?.flESportItemMore) {
                            requestFocusOnContent()
                        } else if (getMainActivity()?.isTitleFocused() != true) {
                            moveFocus(130)
                        } else {
                            return false
                        }
                    }
                    return true
                }
                // Left and Right are consumed while the top row has focus, so the pager's default
                // dispatch never sees them.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // If focus is in the top content, consume the event
                    if (topContent != null && topContent!!.hasFocus()) return true
                }
            }
        }

        return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
    }

    /**
     * Keeps focus where it already is inside the page and otherwise points at the first card;
     * returns null while no content has loaded.
     */
    override fun getRequestFocus(): View? {
        if (hasContent) {
            if (view?.hasFocus() == true) {
                return view?.findFocus()
            }
            return mBinding?.flESportItem1
        }
        return null
    }

    override fun onLoginChanged(loginType: LoginType) {}

    // ---- IMainFragment ----

    override fun go2Top() {
        val stageParams = BusinessPerfParams()
        stageParams.keyEventNode.start()

        // go2Title runs only when the context is an IMain.
        val mainActivity = context as? IMain
        mainActivity?.go2Title()

        // Leaving the feed released the player, so the first card is bound again even if selected.
        val fromFeed = mFocusedFromDefault
        showFeedContent(0L)
        // focusOnly is true only when focus came from the feed, so from the top row the first card
        // is bound again only if it is not already selected.
        bindDetail(mItemList?.getOrNull(0), mBinding?.flESportItem1, stageParams, fromFeed)

        stageParams.keyEventNode.end()
    }

    // ---- EsportView ----

    override fun showAutoPlayCard(videoDetail: AutoPlayCard, data: DetailApiModel.RequestExtraData?) {
        // Presenter answer for a replay; it is dropped when the activity is finishing or
        // destroyed.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        playAutoPlayCard(videoDetail)
    }

    override fun showAutoPlayResponse(response: GeneralResponse<AutoPlayCard>?) {}

    /**
     * Marks the page for a retry through refreshData, and code 76227 also selects the
     * category-refresh path. The banner row is hidden behind the error view.
     */
    override fun showError(code: Int?, message: String?) {
        mHasError = true
        if (code == 76227) {
            mHasSpecialError = true
        }
        loadingView?.setRefreshError(true, message)
        setBannerVisible(false)
    }

    // ---- Click / Focus ----

    override fun onClick(v: View?) {
        // Card clicks act on mSelectedDetail, which onFocusChange set for the focused card. The
        // location field reports which view was clicked: 1, 2, or 3 for anything else.
        if (v === mBinding?.flESportItem1 || v === mBinding?.flESportItem2 || v === mBinding?.flESportItem3) {
            reportCardClick(mRegionScenePage, mRegionSceneModule, mRegionSceneCard, mSessionId)
            val reportParams = mapOf(
                "type" to "1",
                "avid" to "${mSelectedDetail?.replay}",
                "location" to "${when (v) {
                    mBinding?.flESportItem1 -> 1
                    mBinding?.flESportItem2 -> 2
                    else -> 3
                }}",
                "id-live-ronm-id" to "$mLiveRoomIdLong"
            )
            NeuronReportHelper.reportClick("ott-platform.e-sports-region.card.all.click", reportParams)

            val activity = TvUtils.getWrapperActivity(getContext()) ?: return
            // The match opens unless its contestStatus is 3 with no replay and no collection; in
            // that case a short toast is shown instead. For example, contestStatus 3 with replay 0
            // but collection 5 still opens.
            mSelectedDetail?.let { detail ->
                if (detail.contestStatus != 3 || detail.replay != 0L || detail.collection != 0L) {
                    val from = InfoEyesReportHelper.generateLiveFrom(
                        "tv_competition_index", null, "${detail.cid}", null
                    )
                    detail.jump(activity, from, "in", "indexl", "", "",
                        mCategoryMeta?.tid, mCategoryMeta?.spmid)
                    return
                }
                TvToastHelper.showToastShort(getActivity(), "直播已结束哟~")
            }
        } else if (v === mBinding?.flESportItemMore) {
            // The More button reports a click and routes to the /eglivelist page with a from
            // value.
            NeuronReportHelper.reportClick("ott-platform.e-sports-region.more-match.all.click")

            val activity = TvUtils.getWrapperActivity(getContext()) ?: return
            val from = InfoEyesReportHelper.generateLiveFrom(
                "detail", null, null, null
            )
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/eglivelist"))
                    .extras {
                        put("from", from)
                    }
                    .build(),
                activity
            )
        }
    }

    /**
     * Focus on a card toggles its visual state and, on gain, binds the detail at the same index
     * (0, 1 or 2). A missing index binds null, which releases the player without starting a new
     * stream.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val stageParams = BusinessPerfParams()
        stageParams.keyEventNode.start()

        when {
            v === mBinding?.flESportItem1 -> {
                itemFirstView?.switchFocusState(hasFocus)
                if (hasFocus) {
                    val detail = mItemList?.getOrNull(0)
                    bindDetail(detail, v, stageParams, false)
                }
            }
            v === mBinding?.flESportItem2 -> {
                itemSecondView?.switchFocusState(hasFocus)
                if (hasFocus) {
                    val detail = mItemList?.getOrNull(1)
                    bindDetail(detail, v, stageParams, false)
                }
            }
            v === mBinding?.flESportItem3 -> {
                itemThirdView?.switchFocusState(hasFocus)
                if (hasFocus) {
                    val detail = mItemList?.getOrNull(2)
                    bindDetail(detail, v, stageParams, false)
                }
            }
            v === mBinding?.flESportItemMore -> {
                // The More label turns white on focus and grey otherwise; bold is applied in both
                // cases.
                val colorId = if (hasFocus) com.vallevan.lib.R.color.white_ffffff else com.vallevan.lib.R.color.gray_8a99a1
                moreTextView?.setTextColor(res2Color(colorId))
                moreTextView?.typeface = Typeface.DEFAULT_BOLD
            }
        }

        stageParams.keyEventNode.end()
    }

    // ---- Visibility ----

    override fun setUserVisibleCompat(isVisibleToUser: Boolean) {
        // A page being hidden ends the tab animation before the base class sees the change.
        if (!isVisibleToUser) {
            mTabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleCompat(isVisibleToUser)
        BLog.e("esport_log", "setUserVisibleCompat mUserVisible=$isVisibleToUser")

        val stageParams = BusinessPerfParams()
        stageParams.keyEventNode.start()
        mUserVisible = isVisibleToUser

        // The first call after creation is skipped (see skipVisibleHint). Becoming visible starts
        // the pending parameters under the same conditions the play methods use; becoming hidden
        // releases the player.
        if (!skipVisibleHint) {
            if (isVisibleToUser) {
                try {
                    if (mPendingParam != null && AppConfigManager.miniAutoPlay && !mFocusedFromDefault) {
                        mPlayer = mPlayer ?: ICompatiblePlayer.create()
                        coverView?.visibility = View.GONE
                        mPendingParam?.reportData?.perfParams = stageParams
                        mPlayer?.goPlay(mPendingParam!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    BLog.e("esport_log", "mUserVisible resume " + e.message)
                }
            } else {
                try {
                    mPlayer?.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                    BLog.e("esport_log", "mUserVisible pause " + e.message)
                }
            }
        }

        skipVisibleHint = false
        // Hiding also makes the top row visible and shows the tab bar again, so a return to the
        // page starts from the top row.
        if (!isVisibleToUser) {
            showFeedContent(null)
        }
        mTabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
        stageParams.keyEventNode.end()
    }

    // ---- Network ----

    override fun onChanged(net: Int) {
        val activity = activity
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) return
        // Debounce: each change cancels the pending callback and posts it again, so a burst of
        // changes within 200 ms runs networkCallback once.
        mHandler.removeCallbacks(networkCallback)
        mHandler.postDelayed(networkCallback, 200L)
    }

    // ---- Live receiver callbacks ----

    override fun onServiceRestart() {
        // After the live service restarts, live status is registered again and the current room is
        // rejoined.
        BLog.e("esport_log", "onServiceRestart")
        BbcLiveClient.registerLiveStatus()
        val id = mLiveRoomId
        if (id != null) {
            enterLiveRoom(id)
        }
    }

    override fun onReceive(intent: Intent?) {
        if (intent == null) return
        if (intent.action != "action_live_room_client_broadcast") return

        val type = intent.getStringExtra("type")
        // Type 3 broadcasts are ignored. The message body is parsed by the presenter, and the
        // broadcast is dropped when parsing gives null.
        if (type?.toIntOrNull() == 3) return

        val msg = intent.getStringExtra("msg")
        BLog.e("esport_log", "onReceive msg = $msg")
        val broadcastBody = presenter?.getBroadcastBody(msg ?: "") ?: return
        if (Config.isDebuggable()) {
            HandlerThreads.getHandler(0).post {
                TvToastHelper.showToastLong(getContext(), broadcastBody.message ?: "")
            }
        }

        // Status 2 or 3 stops the player and shows the message with a 10000: prefix, or an empty
        // message. Status 1 or 4 falls through and restarts the refresh loop at once. Any other
        // status is ignored.
        when (broadcastBody.status) {
            2, 3 -> {
                HandlerThreads.getHandler(0).post {
                    mAwaitingLive = true
                    if (broadcastBody.message.isNullOrBlank()) {
                        showLiveMsg("")
                    } else {
                        showLiveMsg("10000:" + broadcastBody.message)
                    }
                    mPlayer?.stop()
                }
                return
            }

            1, 4 -> {}

            else -> return
        }

        HandlerThreads.getHandler(0).post {
            // The forced restart runs the loop immediately, fetching the live detail with play
            // true, and clears every other handler callback.
            if (mCurrentDetail != null) {
                showLiveMsg("")
                scheduleRefreshLoop(true)
            }
        }
    }

    // ========================================================================
    // Private implementation
    // ========================================================================

    private fun readArguments() {
        // The category meta comes from the default extra bundle, and the whole bundle is also
        // passed to the view model.
        val bundle = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        val meta = bundle?.getParcelable<CategoryMeta>("content_page_category")
        mCategoryMeta = meta

        meta?.tid ?: bundle?.getInt("content_page_id")

        mViewModel?.setCategoryFromBundle(bundle)
    }

    private fun bindFocusListeners() {
        // All four focusable views share this fragment as their focus and click listener.
        arrayOf(
            mBinding?.flESportItem1,
            mBinding?.flESportItem2,
            mBinding?.flESportItem3,
            mBinding?.flESportItemMore
        ).forEach { item ->
            item?.setOnFocusChangeListener(this)
            item?.setOnClickListener(this)
        }

        // Each new value from the view model updates the cards and refreshes the feed fragment.
        mViewModel?.eSportLiveData?.observe(viewLifecycleOwner) {
            handleBannerResult()
            val feedFragment = getFeedFragment()
            (feedFragment as? ESportBannerFeedFragment)?.refresh()
        }
    }

    private fun initTabAnimator(savedInstanceState: Bundle?) {
        val parentFragment = parentFragment
        mTabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        restoreFeedFragment(savedInstanceState)
    }

    /**
     * After recreation, the saved tag finds the existing feed fragment and shows it. Otherwise a
     * new feed fragment replaces whatever is in fl_feed_container, and its tag is kept.
     */
    private fun restoreFeedFragment(savedInstanceState: Bundle?) {
        val tag = savedInstanceState?.getString("state:feedFragmentTag")
        val existingFragment = childFragmentManager.findFragmentByTag(tag)
        if (existingFragment != null) {
            mFeedFragmentTag = existingFragment.tag
            childFragmentManager.beginTransaction()
                .show(existingFragment)
                .commitAllowingStateLoss()
        } else {
            mFeedFragmentTag = childFragmentManager.replaceFragment(
                R.id.fl_feed_container,
                ESportBannerFeedFragment()
            )
        }
    }

    // The pager hides a page before attaching it: no feed yet then.
    private fun getFeedFragment(): Fragment? = if (isAdded) childFragmentManager.findFragmentByTag(mFeedFragmentTag) else null

    /**
     * Used for the first load and for retries; the banner stays hidden until refreshPage reports
     * content.
     */
    private fun resetState() {
        mHasError = false
        mHasSpecialError = false
        setBannerVisible(false)
        loadingView?.setRefreshing()
        mViewModel?.fetchModules()
    }

    private fun setBannerVisible(visible: Boolean) {
        // INVISIBLE instead of GONE keeps the row's space in the layout while loading.
        topContent?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        bannerContent?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        mBinding?.flBannerContent?.setVisible(visible)
    }

    /**
     * Returns the page to its normal state: feed focus mode off, top row visible, tab bar shown
     * and the smaller top margin. A non-null focusPosition is passed on to the tab animator.
     */
    private fun showFeedContent(focusPosition: Long?) {
        mFocusedFromDefault = false
        mBinding?.llTopContent?.setVisible(true)
        val feedFragment = getFeedFragment()
        (feedFragment as? ESportBannerFeedFragment)?.refreshFeed()
        applyTopMargin(true, focusPosition)
    }

    /**
     * Succeeds only when the feed accepts default focus. The page then switches to feed mode: top
     * row hidden, larger top margin, requests cancelled and the player stopped.
     */
    private fun requestFocusOnContent(): Boolean {
        val handled = (getFeedFragment() as? KeyDelegable)?.requestDefaultFocus().orFalse()
        if (handled) {
            mFocusedFromDefault = true
            mBinding?.llTopContent?.setVisible(false)
            applyTopMargin(false, null)
            stopRequests()
            releasePlayer(false)
        }
        return handled
    }

    private fun moveFocus(direction: Int) {
        // Searches from the current focus across the whole window, so focus can leave this
        // fragment.
        val rootView = activity?.window?.decorView as? ViewGroup ?: return
        val nextFocus = FocusFinder.getInstance().findNextFocus(rootView, activity?.currentFocus, direction)
        nextFocus?.requestFocus()
    }

    /**
     * apply true sets the ott_dp_18 top margin and false sets ott_dp_50; the same flag goes to the
     * tab animator.
     */
    private fun applyTopMargin(apply: Boolean, focusPosition: Long?) {
        val rootLayout = mBinding?.esportRootLayout

        if (rootLayout != null) {
            if (apply) {
                val topMargin = res2Dimension(R.dimen.ott_dp_18)
                rootLayout.setTopMargin(topMargin)
            } else {
                val topMargin = res2Dimension(R.dimen.ott_dp_50)
                rootLayout.setTopMargin(topMargin)
            }
        }

        if (focusPosition == null) {
            mTabMenuAnimator?.setShowState(apply)
        } else {
            mTabMenuAnimator?.setShowState(apply, focusPosition)
        }
    }

    private fun requestPresenterDetail(detail: EgDetail, stageParams: BusinessPerfParams?) {
        presenter?.loadDetail(detail, stageParams)
    }

    private fun getMainActivity(): IMain? = activity as IMain?

    private fun isFromOutSide(): Boolean {
        // Returns false when the host is not an IMain.
        val main = activity as? IMain
        return main?.isFromOutside() ?: false
    }

    /**
     * Latest live detail from onSeasonDetail or onLoopDetail; onReceive restarts the loop only
     * once it is set.
     */
    private var mCurrentDetail: EgDetail? = null

    /**
     * Handles a one-off detail response. Code -689 shows the not-allowed dialog, and other missing
     * data releases the player and shows the message as empty tips. With data, replays go back
     * through the presenter, while live matches start the player, join the room 10 ms later and
     * schedule the refresh loop.
     */
    fun onSeasonDetail(data: GeneralResponse<EgDetail>?, stageParams: BusinessPerfParams?) {
        BLog.e("esport_log", "handleSeasonCallback")

        val d = data?.data
        if (d == null) {
            BLog.e("esport_log", "handleSeasonCallback response?.data == null")
            if (data?.code == -689) {
                BLog.e("esport_log", "handleSeasonCallback response?.code == -689")
                loadingView?.setRefreshComplete()
                TvUtils.showNotAllowDialog(WeakReference(activity as Activity), true, data.message)
            } else {
                mPlayer?.release()
                loadingView?.setRefreshNothing()
                loadingView?.showEmptyTips(data?.message)
            }
        } else {
            mCurrentDetail = d

            liveMsgView?.visibility = View.GONE

            // A detail counts as live when isLiving is set, or when isLive is set and isTvBlock is
            // not; everything else takes the replay path. For example, isLiving false, isLive true
            // and isTvBlock true goes to the replay path.
            if (!d.isLiving && !(d.isLive && !d.isTvBlock)) {
                BLog.e("esport_log", "点播 it.liveRoom=" + d.cid)
                requestPresenterDetail(d, stageParams)
            } else {
                BLog.e("esport_log", "直播 it.liveRoom=" + d.liveRoom + ",it.cid=" + d.cid)
                playLiveDetail(d, stageParams = stageParams)

                HandlerThreads.getHandler(0).postDelayed({
                    enterLiveRoom(d.liveRoom.toString())
                }, 10L)

                mLiveRoomId = d.liveRoom.toString()
                scheduleRefresh()

                if (d.stime != 0L) {
                    TimeUtils.formatDate(d.roomStartTime * 1000L)
                }
            }

            loadingView?.setRefreshComplete()
            rootLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles each periodic or buffering refresh, and ignores missing data so playback continues.
     * A detail that is no longer live shows its message, either in the page text view when there
     * is no player or on the player, which is then stopped.
     */
    fun onLoopDetail(data: GeneralResponse<EgDetail>?, shouldPlay: Boolean, stageParams: BusinessPerfParams?) {
        BLog.e("esport_log", "handleLoopCallback")

        val d = data?.data
        if (d == null) {
            BLog.e("esport_log", "handleLoopCallback response?.data == null")
            return
        }

        mCurrentDetail = d

        if (!d.isLiving && !(d.isLive && !d.isTvBlock)) {
            BLog.e("esport_log", "handleLoopCallback showLiveErrorMsg = " + d.msg)
            val player = mPlayer
            if (player == null) {
                liveMsgView?.visibility = View.VISIBLE
                if (!d.msg.isNullOrEmpty()) {
                    liveMsgView?.text = d.msg
                }
            } else {
                liveMsgView?.visibility = View.GONE
                if (d.msg.isNullOrBlank()) {
                    showLiveMsg("")
                } else {
                    showLiveMsg("10000:" + d.msg)
                }
                BLog.e("esport_log", "mNewPlayer?.stop()")
                mPlayer?.stop()
            }
        } else {
            liveMsgView?.visibility = View.GONE

            // With no player, or a player that can start play, the live stream restarts. A player
            // that cannot start play is restarted only on refresh-loop calls (shouldPlay), and
            // only when a live restart is awaited or the player is idle, in error or completed;
            // buffering checks pass false and leave it alone.
            val player = mPlayer
            if (player != null && !player.canStartPlay()) {
                if (shouldPlay) {
                    val current = mPlayer
                    if (mAwaitingLive || current == null || current.isIdle() ||
                        current.isError() || current.isCompleted()
                    ) {
                        mAwaitingLive = false
                        playLiveDetail(d, stageParams = stageParams)
                        enterLiveRoom(d.liveRoom.toString())
                    }
                }
            } else {
                playLiveDetail(d, stageParams = stageParams)
                enterLiveRoom(d.liveRoom.toString())
            }
        }

        BLog.e("esport_log", "handleLoopCallback isLive = " + d.isLive + ", isTvBlock = " + d.isTvBlock)
    }

    /**
     * Builds player parameters for a replay card from the presenter. The spmid falls back to a
     * fixed recommend value when the category has none, and mAutoPlayCard is cleared because this
     * card is passed directly.
     */
    private fun playAutoPlayCard(card: AutoPlayCard?) {
        val reportData = CommonData.ReportData()
        reportData.fromSpmid =
            if (mCategoryMeta?.spmid.isNullOrBlank()) "ott-platform.ott-recommend.0.0"
            else mCategoryMeta?.spmid
        reportData.spmid = reportData.fromSpmid
        reportData.liveSpmid = "ott-platform.ott-region.0.0.pv"
        reportData.perfParams = card?.perfParams

        mPlayer = mPlayer ?: ICompatiblePlayer.create()
        card?.isHalfScreen = true
        card?.isSmallWindow = true
        mAutoPlayCard = null

        val cidList = card?.autoPlay?.cidList ?: ArrayList()
        val player = mPlayer
        if (player != null) {
            player.buildParams {
                val params = AutoPlayParams()
                params.reportData = reportData
                params.activity = this@EsportFragment.activity
                params.fragment = this@EsportFragment
                params.videoDetail = card
                params.container = R.id.fl_player_container
                params.observer = playerObserver

                // fromOutSide holds only for the first play since the view was created, and only
                // when the host reports isFromOutside.
                extraInfoParam.fromOutSide = isFromOutSide() && mFirstPlay
                params.extraInfoParam = extraInfoParam

                // The remote flag enable_qn_opt, on by default, forces quality 64 for replays;
                // live playback uses 150.
                if (AppRemoteConfigV2.getBoolean("enable_qn_opt", true)) {
                    val forceParams = PlayerForceParams()
                    forceParams.quality = 64
                    params.playerForceParams = forceParams
                }

                // Parameters are stored even when they are not played now, so setUserVisibleCompat
                // can start them later.
                mPendingParam = params
                if (mUserVisible && AppConfigManager.miniAutoPlay && !mFocusedFromDefault) {
                    coverView?.visibility = View.GONE
                    goPlay(params)
                }
            }
        }
        mFirstPlay = false
    }

    /**
     * A roomId of -1 means the detail's own room is used: with roomId -1 and liveRoom 123,
     * mLiveRoomIdLong becomes 123. The live card comes from presenter.buildAutoPlayCard and is
     * kept in mAutoPlayCard.
     */
    private fun playLiveDetail(detail: EgDetail, roomId: Long = -1L, stageParams: BusinessPerfParams?) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        mAutoPlayCard = presenter.buildAutoPlayCard(detail, roomId)

        val reportData = CommonData.ReportData().apply {
            lFrom = mFromSource
            lResource = mResourceName
            lResourceId = mResourceId
            lDrawerName = mDrawerName
            // A tid of 21 gives ott-platform.ott-region.0.0.21.pv, and a missing category puts 0
            // in that place.
            liveSpmid = "ott-platform.ott-region.0.0.${mCategoryMeta?.tid ?: 0}" + ".pv"
            fromSpmid = "ott-platform.ott-region.0.0"
            spmid = fromSpmid
            perfParams = stageParams
        }

        mLiveRoomIdLong = if (roomId != -1L) roomId else detail.liveRoom.toLong()

        mPlayer = mPlayer ?: ICompatiblePlayer.create()
        mAutoPlayCard?.isSmallWindow = true

        val player = mPlayer
        if (player != null) {
            player.buildParams {
                val params = AutoPlayParams()
                params.activity = this@EsportFragment.activity
                params.fragment = this@EsportFragment
                params.videoDetail = mAutoPlayCard
                params.hideBottomProgress = true
                params.reportData = reportData
                params.container = R.id.fl_player_container
                params.observer = playerObserver

                extraInfoParam.fromOutSide = isFromOutSide() && mFirstPlay
                params.extraInfoParam = extraInfoParam

                if (AppRemoteConfigV2.getBoolean("enable_qn_opt", true)) {
                    val forceParams = PlayerForceParams()
                    forceParams.quality = 150
                    params.playerForceParams = forceParams
                }

                mPendingParam = params
                if (mUserVisible && AppConfigManager.miniAutoPlay && !mFocusedFromDefault) {
                    coverView?.visibility = View.GONE
                    goPlay(params)
                }
            }
        }
        mFirstPlay = false
    }

    /**
     * Selects a match. The same detail is skipped unless focusOnly forces it to be bound again;
     * otherwise requests are stopped and the player is released, so the old stream ends before the
     * new one starts.
     */
    private fun bindDetail(detail: EgDetail?, view: View?, stageParams: BusinessPerfParams?, focusOnly: Boolean) {
        if (mSelectedDetail == detail && !focusOnly) return

        mSelectedDetail = detail
        stopRequests()
        releasePlayer(true)

        mCid = detail?.cid?.toString()
        detail?.let { d ->
            if (!AppConfigManager.miniAutoPlay) {
                // Without mini auto play, the static cover is shown instead.
                loadCover(d.cover)
            }
            liveMsgView?.visibility = View.GONE
            // Unlike onSeasonDetail, only isLiving selects the live path here.
            if (!d.isLiving) {
                BLog.e("esport_log", "点播 it.liveRoom=" + d.cid)
                requestPresenterDetail(d, stageParams)
            } else {
                BLog.e("esport_log", "直播 it.liveRoom=" + d.liveRoom + ",it.cid=" + d.cid)
                playLiveDetail(d, stageParams = stageParams)

                // The room is joined 10 ms after the player parameters are built; the posted
                // lambda uses d.liveRoom directly, not mLiveRoomId.
                HandlerThreads.getHandler(0).postDelayed({
                    enterLiveRoom(d.liveRoom.toString())
                }, 10L)

                mLiveRoomId = d.liveRoom.toString()
                scheduleRefresh()

                if (d.stime != 0L) {
                    TimeUtils.formatDate(d.roomStartTime * 1000L)
                }
            }
        }

        loadingView?.setRefreshComplete()
        rootLayout?.visibility = View.VISIBLE
    }

    /**
     * Cancel failures are ignored, since the call may already have finished.
     */
    private fun cancelDetailCall() {
        try {
            mDetailCall?.cancel()
        } catch (e: Exception) {}
    }

    /**
     * Stops presenter work and any live-detail call before a new selection.
     */
    private fun stopRequests() {
        presenter?.release()
        presenter?.refresh()
        cancelDetailCall()
    }

    /**
     * Each call replaces the previous request and callback. Both callers pass loop true, and play
     * tells refresh-loop calls (true) apart from buffering checks (false).
     */
    private fun requestLiveDetail(loop: Boolean, play: Boolean) {
        val perfParams = BusinessPerfParams()
        perfParams.viewApiNode.start()
        cancelDetailCall()
        detailCallback = DetailCallback(WeakReference(this), loop, play, perfParams)
        val call = ServiceGenerator.createService(BiliApiApiService::class.java)
            .egLiveDetail(mCid, BangumiHelper.getAccessKey(context))
        mDetailCall = call
        call?.enqueue(detailCallback)
    }

    private fun scheduleRefresh() {
        scheduleRefreshLoop(false)
    }

    /**
     * The runnable is created once and posts itself again after each fetch while the activity is
     * alive. forceRestart empties the handler and runs it now; otherwise any pending run is
     * replaced with one after a new random delay.
     */
    private fun scheduleRefreshLoop(forceRestart: Boolean) {
        if (mRefreshRunnable == null) {
            mRefreshRunnable = object : Runnable {
                override fun run() {
                    val activity = activity
                    if ((activity == null || !activity.isFinishing) && !TvUtils.isActivityDestroy(activity)) {
                        requestLiveDetail(true, true)
                        mHandler.postDelayed(this, randomRefreshDelay())
                    }
                }
            }
        }

        if (forceRestart) {
            mHandler.removeCallbacksAndMessages(null)
            mHandler.post(mRefreshRunnable!!)
        } else if (isActivityAlive()) {
            mHandler.removeCallbacks(mRefreshRunnable!!)
            mHandler.postDelayed(mRefreshRunnable!!, randomRefreshDelay())
        }
    }

    private fun isActivityAlive(): Boolean {
        val activity = activity
        return (activity == null || !activity.isFinishing) && !TvUtils.isActivityDestroy(activity)
    }

    /**
     * Uniform from 240000 to 360000 ms; a Math.random() value of 0.5 gives 300000 ms, five
     * minutes.
     */
    private fun randomRefreshDelay(): Long {
        return (240000.0 + 120000.0 * Math.random()).toLong()
    }

    /**
     * Installed on every player build: render start hides the cover, buffering start arms the
     * check and buffering end cancels it.
     */
    private val playerObserver: INormalPlayerObserver = object : INormalPlayerObserver {
        override fun onReady(player: IPlayerController) {
            player.observeRenderStart(object : IRenderStartObserver {
                override fun onVideoRenderStart() {
                    coverView?.visibility = View.GONE
                }
            })
            player.setPrepareListener(object : VideoPrepareListener {
                override fun onPrepared(success: Boolean) {}
            })
            // Buffering longer than the configured limit reloads the live detail
            player.registerBufferingState(object : BufferingObserver {
                override fun onBufferingStart(extra: Int) {
                    scheduleBufferCheck()
                }

                override fun onBufferingEnd() {
                    mBufferCheckRunnable?.let { runnable -> mHandler.removeCallbacks(runnable) }
                }
            })
            player.observePlayerState(object : PlayerStateObserver {
                override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {}
            })
        }
    }

    /**
     * Because each buffering start restarts the countdown, the check fires only when one stall
     * lasts the configured time. A setting of 10 gives 10000 ms, after which the live detail is
     * fetched with play false.
     */
    private fun scheduleBufferCheck() {
        if (mBufferCheckRunnable == null) {
            mBufferCheckRunnable = Runnable { requestLiveDetail(true, false) }
        }
        mHandler.removeCallbacks(mBufferCheckRunnable!!)
        mHandler.postDelayed(mBufferCheckRunnable!!, OnlineParamsHelper.getLiveBufferCheck() * 1000L)
    }

    /**
     * Called after network recovery; it clears mNeedResumed before rejoining.
     */
    private fun resumeLiveRoom() {
        val activity = activity
        if (activity != null && !activity.isFinishing && !TvUtils.isActivityDestroy(activity)) {
            BbcLiveClient.registerLiveStatus()
            val id = mLiveRoomId
            if (id != null) {
                mNeedResumed = false
                enterLiveRoom(id)
            }
        }
    }

    /**
     * Besides stopping the player, this clears both room ids and every handler callback, which
     * ends the refresh loop. The buffering runnable is dropped and created again on the next
     * stall.
     */
    private fun releasePlayer(fullReset: Boolean) {
        try {
            mPlayer?.stop()
        } catch (e: Exception) {}

        mBufferCheckRunnable = null
        mLiveRoomIdLong = 0L
        mLiveRoomId = null
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun showLiveMsg(msg: String) {
        mPlayer?.showLiveMsg(msg)
    }

    private fun enterLiveRoom(roomId: String?) {
        if (roomId != null) {
            BbcLiveClient.enterLiveRoom("ott://$roomId")
            BbcLiveClient.enterLiveRoom("contest://$roomId")
        }
    }

    /**
     * A non-null URL is turned into the half-screen cover URL; playback hides the cover again when
     * rendering starts.
     */
    private fun loadCover(url: String?) {
        coverView?.visibility = View.VISIBLE
        if (url == null) {
            TvImageLoader.get().displayImage("", coverView)
        } else {
            TvImageLoader.get().displayImage(ImageUrlHelper.forHalfScreenCover(url), coverView)
        }
    }

    /**
     * An error result and a failure result each end in the error view. Only a successful result
     * reaches refreshPage, with the page position read from a ModPageResponse.
     */
    private fun handleBannerResult() {
        val result = mViewModel?.eSportLiveData?.value?.result

        if (result?.isError.orFalse()) {
            showError()
            return
        }

        if (result?.isFailure.orFalse()) {
            showError(result?.bizCode, result?.message)
            return
        }

        val allItems = mViewModel?.recommendItems?.filterNotNull()
        val perf = mViewModel?.eSportLiveData?.value?.perf
        val pagePosition = (result?.rawResponse as? ModPageResponse<*>)?.regionScenePage
        refreshPage(allItems, perf, pagePosition)
    }

    /**
     * A null or empty list shows the empty tips and marks an error for retry. Otherwise the first
     * module of type 28 is used, and the egSports list of its first data entry fills the cards.
     * With two matches, cards one and two are bound, card three keeps its old data, and the first
     * match is bound to the player.
     */
    fun refreshPage(list: List<MainRecommendV3>?, perfParams: BusinessPerfParams?, pagePosition: String?) {
        BLog.e("esport_log", "refreshPage it size=" + list?.size)

        loadingView?.setRefreshComplete()
        if (list.isNullOrEmpty()) {
            loadingView?.setRefreshNothing()
            loadingView?.showEmptyTips(R.string.bbc_network_anomaly)
        }

        setBannerVisible(!list.isNullOrEmpty())
        hasContent = !list.isNullOrEmpty()
        mHasError = list.isNullOrEmpty()

        if (list != null && list.isNotEmpty()) {
            // Without such a module the method returns here, after hasContent has already been set
            // to true.
            val esportCarousel = list.firstOrNull { it.type == 28 }
                ?: return
            val detail = esportCarousel.data?.firstOrNull()?.egSports ?: return
            mItemList = detail

            val count = detail.size
            if (count > 0) {
                itemFirstView?.bindData(detail[0], true)
                itemFirstView?.tag = detail[0]
                bindDetail(mItemList?.get(0), mBinding?.flESportItem1, perfParams, false)
            }
            if (count > 1) {
                itemSecondView?.bindData(detail[1], true)
                itemSecondView?.tag = detail[1]
            }
            if (count > 2) {
                itemThirdView?.bindData(detail[2], true)
                itemThirdView?.tag = detail[2]
            }

            // A new session id per load ties the clicks that follow to this exposure report.
            mSessionId = System.currentTimeMillis().toString()
            mRegionScenePage = pagePosition
            mRegionSceneModule = esportCarousel.regionSceneModule
            mRegionSceneCard = esportCarousel.data?.firstOrNull()?.regionSceneCard
            reportCardExposure(mRegionScenePage, mRegionSceneModule, mRegionSceneCard, mSessionId)
        }
    }

    /**
     * Missing scene values are sent as empty strings, the same as in click reports.
     */
    private fun reportCardExposure(scenePage: String?, moduleName: String?, cardName: String?, sessionId: String) {
        val params = mapOf(
            "recommend_scene_page" to (scenePage ?: ""),
            "scmid" to sessionId,
            "region_scene_module" to (moduleName ?: ""),
            "recommend_scene_card" to (cardName ?: "")
        )
        NeuronReportHelper.reportExposure("ott-platform.ott-region.card.all.show", params)
    }

    private fun reportCardClick(scenePage: String?, moduleName: String?, cardName: String?, sessionId: String) {
        val params = mapOf(
            "recommend_scene_page" to (scenePage ?: ""),
            "scmid" to sessionId,
            "region_scene_module" to (moduleName ?: ""),
            "recommend_scene_card" to (cardName ?: "")
        )
        NeuronReportHelper.reportClick("ott-platform.ott-region.card.all.click", params)
    }

    /**
     * Called by DetailCallback when a one-off request fails.
     */
    fun showRefreshError() {
        loadingView?.setRefreshError()
    }

    companion object {
        // Read by the player listeners declared beside this fragment.
        fun getHandler(fragment: EsportFragment) = fragment.mHandler
        fun getBufferCheckRunnable(fragment: EsportFragment) = fragment.mBufferCheckRunnable
        fun isUserVisible(fragment: EsportFragment) = fragment.mUserVisible
        fun getCurrentDetail(fragment: EsportFragment) = fragment.mCurrentDetail
        fun isFocusedFromDefault(fragment: EsportFragment) = fragment.mFocusedFromDefault
        fun getCoverView(fragment: EsportFragment) = fragment.coverView
        fun getPlayer(fragment: EsportFragment) = fragment.mPlayer
        /**
         * Restarts the same countdown that a buffering start arms.
         */
        fun startBufferCheck(fragment: EsportFragment) = fragment.scheduleBufferCheck()
    }
}
