/*
 * Shows a side panel listing a timeline of seasons for the id given in the intent, over a
 * full-screen player. continueCreate sets up the list and requests the data, and
 * TimelineDataCallback hands the result to bindModule, which fills TimelineAdapter and shows the
 * panel. Focusing a row previews it; if focus rests there for 300 ms, playContent turns the row
 * into a one-episode card for the compatible player, and clicking a playable row also hides the
 * panel. One shared Handler hides the panel after a quiet period and dispatchKeyEvent reopens it
 * with Back. The favourite button follows or unfollows the current content at once, and
 * FollowCallback reverts the change on failure.
 */
package com.galrator.tv.yst.ui.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.KeyDownStats

import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlay
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.PlayurlArgs
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.main.TimelineModule
import com.galrator.tv.yst.api.main.TimelineModule.TimelineContent
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.OnPlayerExtraEventListener
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.utils.TimeFormater
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TimelineHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BaseReloadActivity
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.TvTextView

import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerConfiguration
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import java.util.ArrayList

/**
 * The activity is itself the Runnable posted on handler to hide the panel, the global focus
 * listener on the panel's view tree and the player extra-event listener; run, onGlobalFocusChanged
 * and onEvent are those callbacks.
 */
class TimelineActivity : BaseReloadActivity(),
    ViewTreeObserver.OnGlobalFocusChangeListener, OnPlayerExtraEventListener, Runnable, IPvTracker {

    private var authSpaceLayout: ViewGroup? = null
    private var titleView: TextView? = null
    private var coverView: SimpleDraweeView? = null
    private var subTitleView: TextView? = null
    private var favoriteLayout: ViewGroup? = null
    private var followImage: ImageView? = null
    private var followText: TextView? = null
    private var loadingView: LoadingImageView? = null
    /**
     * True from a follow or unfollow request until FollowCallback answers; toggleFollow ignores
     * clicks while it is set, so at most one request is in flight.
     */
    private var isFollowRequesting = false
    private var timelineModule: TimelineModule? = null
    private var pageCallback: TimelineDataCallback? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: TimelineAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Lets the layout manager scroll to the top and focus the first row on the first structural
     * layout only; it is cleared then and never set again here, so later reloads keep their
     * position.
     */
    private var needScrollReset = true
    /**
     * Read from the "auth_space_mid" extra and sent with every timeline request; 0 means the extra
     * was missing, and the page then closes at once.
     */
    private var authSpaceMid: Long = 0
    private var fromPage: String? = null
    /**
     * Set when the last result had no contents; Back then gets the default handling instead of
     * reopening the panel.
     */
    private var isEmpty = false
    private var pageNumber = 1
    /**
     * Content last passed to playContent; the favourite button acts on it and playContent skips a
     * repeat of it. timerRefresh resets it to null so the same row can start again.
     */
    private var currentContent: TimelineContent? = null
    /**
     * Shared by the panel auto-hide, which posts this activity, and by each row's delayed play, so
     * onDestroy can cancel all of them with one call.
     */
    private val handler = Handler()
    /**
     * Adapter position of the row to refocus when the panel reopens; hideTimeline sets -1 if focus
     * was outside the list, and focusSelectedItem then falls back to the first fully visible row.
     */
    private var focusPosition = 0
    private var currentFocusView: View? = null
    /**
     * Set when the subscribe screen returns OK; bindModule then refocuses currentContent in the
     * new list instead of reopening the panel, and clears the flag only when it finds the match.
     */
    private var shouldRestoreFocus = false
    private var isKeyLocked: Boolean = false

    /**
     * Exposed so the view holders can post and cancel their delayed play on the page's own
     * handler.
     */
    fun getHandler(): Handler {
        return handler
    }

    override fun getContentLayoutId(): Int = R.layout.activity_timeline

    override fun getPvEventId(): String = "ott-platform.ott-pv.0.0.pv"

    /**
     * The page-view extra carries the module title, which stays null until bindModule stores a
     * module.
     */
    override fun getPvExtra(): Bundle? {
        val bundle = Bundle()
        val timelineInfo = timelineModule
        bundle.putString("title", timelineInfo?.title)
        return bundle
    }

    /**
     * Extra player events are ignored.
     */
    override fun onEvent(type: Int, vararg datas: Any) {}

    /**
     * Report extra built from the id and attached to each click report on this page.
     */
    private fun getTimelineExtra(): String {
        return InfoEyesReportHelper.fetchTimeline(authSpaceMid.toString())
    }


    override fun continueCreate(savedInstanceState: Bundle?) {
        // A missing extra becomes "0" and so takes the early finish below; toLong throws on any
        // other text that is not a number.
        authSpaceMid = (intent.extras?.getString("auth_space_mid") ?: "0").toLong()
        fromPage = intent.extras?.getString("from")
        if (authSpaceMid == 0L) {
            TvToastHelper.showToastShort(this, R.string.auth_not_exist)
            finish()
            return
        }
        authSpaceLayout = findViewById(R.id.auth_space_layout)
        // Added here and removed in onDestroy.
        authSpaceLayout?.getViewTreeObserver()?.addOnGlobalFocusChangeListener(this)
        coverView = findViewById(R.id.cover)
        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.sub_title_left)
        val subTitleRight: TextView? = findViewById(R.id.current_playing)
        val priceView: TextView? = findViewById(R.id.update_tips)
        favoriteLayout = findViewById(R.id.favorite_layout)
        favoriteLayout?.setOnClickListener {
            onFavoriteClicked(it)
        }
        followImage = findViewById(R.id.bangumi_follow_img)
        followText = findViewById(R.id.bangumi_follow)

        recyclerView = findViewById(R.id.recycler_view)
        val spaceSize = TvUtils.getDimensionPixelSize(R.dimen.px_20)
        recyclerView?.setPadding(0, spaceSize, 0, 0)

        // The loading view wraps the content container; requestTimeline, showRefreshError and
        // bindModule drive its refreshing, error and empty states.
        loadingView = LoadingImageView.attachTo(findViewById(R.id.loading_view_content)!!)

        layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // Keeps D-pad focus inside the list. Up on the first row and Down on the last row
            // return the focused view, so focus stays put. Left and Right always stay on the row,
            // since the key handling in originDispatchKeyEvent moves Left to the favourite button.
            // Other directions use the default search. With 5 rows, Down on position 4 keeps focus
            // on position 4.
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                var view: View? = focused
                val position = getPosition(focused)
                when (direction) {
                    View.FOCUS_UP -> {
                        if (position <= 0) {
                            return focused
                        }
                    }
                    View.FOCUS_DOWN -> {
                        if (position >= itemCount - 1) {
                            return focused
                        }
                    }
                    View.FOCUS_LEFT -> return focused
                    View.FOCUS_RIGHT -> return focused
                    else -> return super.onInterceptFocusSearch(focused, direction)
                }
                // Up and Down away from an edge reach here and take the default search to the next
                // row.
                view = super.onInterceptFocusSearch(focused, direction)
                return view
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                super.onLayoutChildren(recycler, state)
                // Runs only on a real layout after the data set changed, never on animation
                // pre-layouts, so the reset happens once the new rows exist; the
                // notifyDataSetChanged in setContents supplies the structure change.
                if (state?.didStructureChange() == true && !state.willRunSimpleAnimations() && !state.willRunPredictiveAnimations() && !state.isPreLayout && getNeedScrollReset(this@TimelineActivity)) {
                    // Cleared so later structure changes, such as reloads after login, subscribe
                    // or a timer refresh, keep their scroll and focus.
                    setNeedScrollReset(this@TimelineActivity, false)
                    getRecyclerView(this@TimelineActivity)?.scrollToPosition(0)
                    getRecyclerView(this@TimelineActivity)?.getChildAt(0)?.requestFocus()
                }
            }
        }
        val itemSpacing = TvUtils.getDimensionPixelSize(R.dimen.px_6)
        val mAdapter = TimelineAdapter()
        recyclerView?.apply {
            layoutManager = this@TimelineActivity.layoutManager
            setHasFixedSize(true)
            // Gives every row the same bottom gap of px_6, the last row included.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.bottom = itemSpacing
                }
            })
            // Kept in the activity field as well as set on the list, because bindModule and
            // showRefreshError test the field to tell whether the page is still alive.
            this@TimelineActivity.adapter = mAdapter
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
        // Holds the activity weakly and is reused for every reload.
        this.pageCallback = TimelineDataCallback(WeakReference(this))
        requestTimeline()
        InfoEyesReportHelper.reportVisit("tv_pv_view", fromPage)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Every key event goes through the counter in hookYstPageKeyEvent before the page's own
        // handling.
        return hookYstPageKeyEvent(this, event)
    }

    // Records key-down events before the page handles them
    private fun hookYstPageKeyEvent(instance: Any, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        // The cast holds because dispatchKeyEvent passes only this activity.
        return (instance as TimelineActivity).originDispatchKeyEvent(event)
    }

    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        //用户交互则重置 Handler（右边内容界面消失的 Handler）
        handler.removeCallbacks(this)
        // The Runnable is this activity, so after 10 s without any key event run() hides the
        // panel. Both down and up events restart the timer, and it replaces the 20 s delay set by
        // showPanel.
        handler.postDelayed(this, 10_000L)
        // While the page waits for a reload after an error, keys skip the panel rules below and
        // get the default handling.
        if (event == null || isNeedReload) {
            return super.dispatchKeyEvent(event)
        }
        val keyCode = event.keyCode
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Back (and the 1 key) reopens the hidden panel
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_1) {
                    // With an error or an empty result there is nothing to list, so Back is left
                    // to the default handling.
                    if (isNeedReload || isEmpty) {
                        return super.dispatchKeyEvent(event)
                    }
                    if (isKeyLocked) {
                        return true
                    }
                    // A hidden panel, or a page without one, reopens on this key and the key is
                    // consumed; when the panel is already visible Back falls through to the
                    // default handling at the end.
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        showPanel()
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // Menu hides the panel at once; its up event is consumed as well.
                    hideTimeline()
                    return true
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // This branch and those below swallow confirm, media and D-pad keys while the
                    // panel is hidden, so they don't reach the focused view while nothing is
                    // shown.
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                    // Right from the favourite button returns to the row saved in focusPosition
                    // instead of running a geometric search.
                    if (currentFocus == favoriteLayout) {
                        focusSelectedItem()
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                        return true
                    }
                    // Left from any row saves that row's position for focusSelectedItem and moves
                    // focus to the favourite button.
                    if (currentFocus?.parent == recyclerView) {
                        focusPosition = ViewUtils.getViewLayoutPosition(currentFocus)
                        favoriteLayout?.requestFocus()
                        return true
                    }
                }
            }
            // Up events mirror the down rules, so the second half of a consumed key is consumed
            // too; keys not listed go straight to the default handling.
            KeyEvent.ACTION_UP -> {
                when(keyCode) {
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                        if (isNeedReload || isEmpty) {
                            return super.dispatchKeyEvent(event)
                        }
                        if (isKeyLocked) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_MENU -> return true
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
                            return true
                        }
                    }
                    else -> return super.dispatchKeyEvent(event)
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun playContent(timeline: TimelineContent, shouldReport: Boolean = true) {
        // Compared with equals. A repeat of the playing content does nothing, so the delayed play
        // from focus and a click on the same row start it only once.
        if (currentContent == timeline) {
            return
        }
        // Set before the playable check, so content with no playable episode still becomes the
        // target of the favourite button.
        currentContent = timeline
        titleView?.text = timeline.title
        subTitleView?.text = timeline.season?.evaluate
        coverView?.visibility = View.VISIBLE

        // A null playEp means nothing can play; the season and episode list below then stay null
        // and the member toast is shown instead.
        val playEp = TimelineHelper.getPlayEp(timeline)
        val bangumiUniformSeason = if (playEp == null) null else {
            BangumiUniformSeason().apply {
                mHideBreakpoint = true
                seasonId = timeline.seasonId.toString()
                title = timeline.season?.title
                record = timeline.season?.record
                fromPage = 10
            }
        }
        // Non-null whenever the season is, since both depend on playEp, and it always holds
        // exactly one episode, which is played below.
        val bangumiUniformEpisodeList = if (bangumiUniformSeason == null) null else {
            playEp?.let { epInfo ->
                arrayListOf(
                    BangumiUniformEpisode().apply {
                        aid = epInfo.aid
                        cid = epInfo.cid
                        epid = epInfo.epid
                        index = epInfo.index
                        cover = epInfo.cover
                        from = epInfo.from
                        isPortrait = epInfo.isPortrait
                    }
                )
            }
        }
        if (bangumiUniformSeason != null) bangumiUniformSeason.episodes = bangumiUniformEpisodeList
        if (bangumiUniformSeason != null) {
            if (bangumiUniformEpisodeList != null) {
                onPlayEpisode(bangumiUniformSeason, bangumiUniformEpisodeList[0])
                if (shouldReport) {
                    // The click report is skipped only when shouldReport is false; both callers in
                    // this class use the default true.
                    InfoEyesReportHelper.reportGeneral("tv_pv_click", "3", getTimelineExtra())
                }
            }
        }

        if (playEp == null) {
            showMemberOnlyToast()
        }
    }

    /**
     * Plays the episode in the page's player (behind the panel) as the app's player takes a season's episode: an OGV
     * card of the season with the episode as its one entry. The panel's cover shows until the episode plays.
     */
    private fun onPlayEpisode(season: BangumiUniformSeason, episode: BangumiUniformEpisode) {
        val card = AutoPlayCard().apply {
            cardType = AutoPlayUtils.VIDEO_TYPE_PGC
            // A season id that is missing or not numeric becomes card id 0.
            cardId = season.seasonId?.toLongOrNull() ?: 0L
            title = season.title
            fromPage = season.fromPage
            horizontalUrl = episode.cover ?: ""
            autoPlay = AutoPlay().apply {
                cidCount = 1
                cidList = listOf(Cid().apply {
                    aid = episode.aid
                    videoId = episode.epid
                    from = episode.from
                    title = episode.index
                    isPortrait = episode.isPortrait
                    playurlArgs = PlayurlArgs().apply {
                        playurlType = 2
                        objectId = episode.epid
                        cid = episode.cid
                    }
                })
            }
        }
        // One player wrapper is created on the first play and reused for later ones; onDestroy
        // releases it and clears the field.
        val player = compactPlayer ?: CompatiblePlayerWrapper.create(PageEventsPool.DETAIL_EVENTS).also { compactPlayer = it }
        // Each play goes into the playerContainer view with this page's observer and event bus,
        // starting in the landscape full-screen control layout.
        player.buildParams {
            goPlay(AutoPlayParams().apply {
                activity = this@TimelineActivity
                videoDetail = card
                container = R.id.playerContainer
                observer = playerObserver
                playerEventBus = this@TimelineActivity.playerEventBus
                param = PlayerParamsV2().apply {
                    config = PlayerConfiguration().apply {
                        initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                    }
                }
            })
        }
    }

    private var compactPlayer: ICompatiblePlayer? = null
    private val playerEventBus = PlayerEventBus()

    /** The cover gives way once the episode is prepared. */
    private val playerObserver = object : INormalPlayerObserver, VideoPrepareListener {
        override fun onReady(player: IPlayerController) {
            player.setPrepareListener(this)
        }

        override fun onPrepared(realStartPlay: Boolean) {
            coverView?.visibility = View.GONE
        }
    }

    fun showContentPreview(timeline: TimelineContent) {
        // Same guard as playContent. Unlike playContent, it leaves currentContent unchanged: the
        // preview only updates the title, subtitle, cover and follow label.
        if (currentContent == timeline) {
            return
        }
        titleView?.text = timeline.title
        subTitleView?.text = timeline.season?.evaluate
        coverView?.visibility = View.VISIBLE
        // The cover stays over the player until a row is played and its episode is prepared.
        TvImageLoader.get().displayImage(ImageUrlHelper.forHalfScreenCover(timeline.hcover), coverView)
        updateFollowButton(timeline)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the login or subscribe screen reloads the timeline from
        // the first page, with focus reset to the first row.
        if ((requestCode == REQUEST_CODE_SUBSCRIBE || requestCode == REQUEST_CODE_LOGIN)
            && resultCode == Activity.RESULT_OK
        ) {
            if (requestCode == REQUEST_CODE_SUBSCRIBE) {
                // Only the subscribe result asks bindModule to put focus back on the content that
                // was current.
                shouldRestoreFocus = true
            }
            pageNumber = 1
            focusPosition = 0
            reload()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showMemberOnlyToast() {
        TvToastHelper.showToastLong(
            this,
            "本内容为会员剧集，开通电视大会员畅快追番哦~"
        )
        // The order matters: showPanel schedules the 20 s auto-hide and the next line cancels it,
        // so the panel stays open until the next key event starts the 10 s timer.
        showPanel()
        handler.removeCallbacks(this)
    }

    /**
     * The pending auto-hide and any row's pending play are removed so neither can act on a
     * destroyed page. adapter and loadingView are cleared so bindModule and showRefreshError
     * return early for any late result.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        adapter = null
        pageCallback = null
        loadingView = null
        authSpaceLayout?.getViewTreeObserver()?.removeOnGlobalFocusChangeListener(this)
        // Releases the player built in onPlayEpisode; the field is cleared so nothing reuses the
        // released wrapper.
        compactPlayer?.release()
        compactPlayer = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Turns off the transition animation once the page is paused.
        overridePendingTransition(0, 0)
    }

    /**
     * The reload from BaseReloadActivity repeats the timeline request.
     */
    override fun reload() {
        requestTimeline()
    }

    private fun requestTimeline() {
        // The loading state ends when the callback answers, through bindModule or
        // showRefreshError.
        loadingView?.setRefreshing()
        val account = BiliAccount.get(this)
        // A logged-out account sends an empty access key.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getTimeline(account.accessKey ?: "", authSpaceMid)
            .enqueue(pageCallback)
    }

    fun onContentFocused(timeline: TimelineContent) {
    }

    /**
     * Does nothing until some content has been played, since currentContent starts as null.
     */
    private fun onFavoriteClicked(view: View) {
        currentContent?.let {
            toggleFollow(it)
        }
    }

    private fun toggleFollow(content: TimelineContent) {
        // When logged out, the page hides the panel and opens login. A successful login comes back
        // through onActivityResult and reloads the page.
        if (!BiliAccount.get(this).isLogin) {
            TvToastHelper.showToastShort(applicationContext, R.string.bangumi_not_login)
            hideTimeline()
            AccountHelper.login(
                this,
                REQUEST_CODE_LOGIN,
                "5"
            )
            InfoEyesReportHelper.reportGeneral("tv_pv_click", if(!TimelineHelper.isBangumi(content)) "1" else "2", getTimelineExtra())
        } else if (!isFollowRequesting) {
            isFollowRequesting = true
            val followCallback = FollowCallback(content)
            // The state before the click picks the call: a followed season is unfollowed,
            // otherwise it is followed. The local flag flips at once so the button changes before
            // the server answers, and FollowCallback flips it back on failure.
            if (UniformSeasonHelper.isFollowed(content.season)) {
                ServiceGenerator.createService(BiliApiApiService::class.java)
                    .unfavorite(BiliAccount.get(this).accessKey, "" + content.seasonId)
                    .enqueue(followCallback)
                // A season without userStatus is not flipped, so its label keeps the old state.
                if (content.season?.userStatus != null)
                    content.season?.userStatus?.isFollowed = false
                InfoEyesReportHelper.reportGeneral("tv_pv_click", if(TimelineHelper.isBangumi(content)) "2" else "1" , getTimelineExtra())
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-pv.pv-list.all.click",
                    hashMapOf("option" to if (TimelineHelper.isBangumi(content)) "4" else "2")
                )
            } else {
                ServiceGenerator.createService(BiliApiApiService::class.java)
                    .favorite(BiliAccount.get(this).accessKey, "" + content.seasonId)
                    .enqueue(followCallback)
                if (content.season?.userStatus != null)
                    content.season?.userStatus?.isFollowed = true
                InfoEyesReportHelper.reportGeneral("tv_pv_click", if(TimelineHelper.isBangumi(content)) "5" else "4" , getTimelineExtra())
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-pv.pv-list.all.click",
                    hashMapOf("option" to if (TimelineHelper.isBangumi(content)) "3" else "1")
                )
            }
            updateFollowButton(content)
            // Raised on every follow or unfollow request, whatever its outcome.
            RefreshHelper.needPgcFollowRefresh = true
        }
    }

    private fun updateFollowButton(content: TimelineContent) {
        // Bangumi and other content use different label strings, but both use the same two icons
        // for followed and not followed.
        if (TimelineHelper.isBangumi(content)) {
            if (UniformSeasonHelper.isFollowed(content.season)) {
                followText?.setText(R.string.bangumi_followed)
                followImage?.setImageResource(R.drawable.tv_icon_detailpage_follow_active)
            } else {
                followText?.setText(R.string.bangumi_follow)
                followImage?.setImageResource(R.drawable.tv_icon_detailpage_follow_normal)
            }
        } else if (UniformSeasonHelper.isFollowed(content.season)) {
            followText?.setText(R.string.movie_followed)
            followImage?.setImageResource(R.drawable.tv_icon_detailpage_follow_active)
        } else {
            followText?.setText(R.string.movie_follow)
            followImage?.setImageResource(R.drawable.tv_icon_detailpage_follow_normal)
        }
    }

    private fun bindModule(module: TimelineModule?) {
        // Either field is null only after onDestroy, so a late result is dropped.
        if (this.adapter == null || this.loadingView == null) {
            return
        }
        // An answer ends error mode, so Back and the other keys follow the panel rules again.
        isNeedReload = false
        isEmpty = false
        loadingView!!.setRefreshComplete()
        // A null module, null contents and an empty list all end in the empty tips with isEmpty
        // set.
        if (module == null || module.contents == null || module.contents.isEmpty()) {
            isEmpty = true
            this.loadingView!!.setRefreshNothing()
            loadingView!!.showEmptyTips(R.string.nothing_show)
            return
        }
        // Each content is stamped with its module's type and title before binding.
        fillContentModuleInfo(module)
        this.timelineModule = module
        var bundle = Bundle()
        bundle.putString("title", timelineModule?.title)
        // The page-view extra is refreshed with the title now that the module is known.
        PageViewTracker.getInstance().setExtra(this@TimelineActivity, "ott-platform.ott-pv.0.0.pv", bundle)
        val contents = module.contents
        if (contents != null && adapter != null && contents.isNotEmpty()) {
            var restoreFocus = -1
            // indexOf uses equals, so the match works only if the reloaded item equals the current
            // one. If the current content sits at index 3, the list scrolls to 3, focus is
            // requested at 3 after layout, focusPosition becomes 3 and the panel is left as it is.
            if (shouldRestoreFocus) {
                restoreFocus = contents.indexOf(currentContent)
            }
            // Without a restore request, or when the current content is no longer in the list, the
            // panel is shown; in the second case shouldRestoreFocus stays set for the next bind.
            if (!shouldRestoreFocus || restoreFocus < 0) {
                showPanel()
            } else {
                shouldRestoreFocus = false
            }
            adapter?.setContents(contents)
            if (restoreFocus >= 0) {
                recyclerView?.scrollToPosition(restoreFocus)
                // Posted so the row at that position has been laid out before findViewByPosition
                // looks for it.
                recyclerView?.post {
                    requestFocusAt(restoreFocus)
                }
                focusPosition = restoreFocus
            }
        }
    }

    private fun fillContentModuleInfo(module: TimelineModule?) {
        // A null module or null contents leave nothing to stamp.
        if (module != null) {
            val moduleType = module.type
            val moduleTitle = module.title
            val contents = module.contents
            if (contents != null) {
                for (timelineContent in contents) {
                    timelineContent.moduleType = moduleType
                    timelineContent.moduleTitle = moduleTitle
                }
            }
        }
    }

    private fun showRefreshError() {
        // The error screen shows only while the page is alive; isNeedReload then sends keys to the
        // default handling.
        if (adapter != null && loadingView != null && pageNumber == 1) {
            isNeedReload = true
            loadingView?.setRefreshError()
        }
    }

    private fun showPanel() {
        // Acts only while the panel is hidden, so repeated calls don't stack extra auto-hide
        // posts.
        if (authSpaceLayout == null || authSpaceLayout?.visibility != View.VISIBLE) {
            authSpaceLayout?.visibility = View.VISIBLE
            // A focusPosition of -1 from hideTimeline is no position, so the list keeps its scroll
            // and focusSelectedItem falls back to the first fully visible row.
            layoutManager?.scrollToPosition(focusPosition)
            recyclerView?.post {
                focusSelectedItem()
            }
            // A 20 s auto-hide, which the 10 s timer replaces as soon as any key event arrives.
            handler.postDelayed(this, 20_000L)
        }
    }

    fun hideTimeline() {
        if (authSpaceLayout != null && authSpaceLayout?.visibility == View.VISIBLE) {
            // Saves the focused row for showPanel; focus outside the list, such as on the
            // favourite button, saves -1.
            focusPosition =
                if (getCurrentFocus()?.parent == recyclerView) ViewUtils.getViewLayoutPosition(getCurrentFocus()) else -1
            // INVISIBLE, not GONE, so the panel's views keep their layout while hidden.
            authSpaceLayout?.visibility = View.INVISIBLE
        }
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        currentFocusView = newFocus

    }

    /**
     * Posted on handler by showPanel and by each key event; it hides only a visible panel.
     */
    override fun run() {
        hideTimeline()
    }

    /**
     * A timed refresh clears currentContent so playContent will start the same content again, and
     * focus restarts from the first row.
     */
    override fun timerRefresh() {
        super.timerRefresh()
        currentContent = null
        focusPosition = 0
        reload()
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, and then nothing is focused;
     * bindModule calls this from a post after scrolling.
     */
    private fun requestFocusAt(lastIndex: Int) {
        recyclerView?.let {
            val layoutManager = it.layoutManager
            layoutManager?.let {
                val lastView = it.findViewByPosition(lastIndex)
                lastView?.requestFocus()
            }
        }
    }

    /**
     * Tries the saved row first. If that row is not laid out or refuses focus, focus goes to the
     * first fully visible row, or nowhere if there is none.
     */
    private fun focusSelectedItem() {
        val layoutManager = this.layoutManager
        val view = layoutManager?.findViewByPosition(focusPosition)
        if (view == null || !view.requestFocus()) {
            val us = ViewUtils.findFirstCompletelyVisible(recyclerView)
            us?.requestFocus()
        }
    }

    /**
     * Entry points for TimelineDataCallback, which checks that the page is still alive before
     * calling them.
     */
    private fun onModuleData(module: TimelineModule?) {
        bindModule(module)
    }

    private fun onModuleError() {
        showRefreshError()
    }

    /**
     * Accessors used by the anonymous layout manager in continueCreate and by FollowCallback.
     */
    private fun getNeedScrollReset(activity: TimelineActivity): Boolean {
        return activity.needScrollReset
    }

    private fun getRecyclerView(activity: TimelineActivity): RecyclerView? {
        return activity.recyclerView
    }

    private fun setNeedScrollReset(activity: TimelineActivity, b: Boolean) {
        activity.needScrollReset = b
    }

    private fun updateFollowButtonFor(content: TimelineContent) {
        updateFollowButton(content)
    }

    private fun setFollowRequesting(activity: TimelineActivity, b: Boolean) {
        activity.isFollowRequesting = b
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed page in memory; each
     * method checks that the page is neither finishing nor destroyed before using it.
     */
    private class TimelineDataCallback(private val activityRef: WeakReference<Activity>) : BiliApiDataCallback<TimelineModule>() {
        override fun onDataSuccess(data: TimelineModule?) {
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing && !TvUtils.isActivityDestroy(activity) && activity is TimelineActivity) {
                activity.onModuleData(data)
            }
        }

        /**
         * The same liveness test as the other two methods, offered to the callback base class.
         */
        override fun isCancel(): Boolean {
            val activity = activityRef.get()
            return activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }

        override fun onError(t: Throwable?) {
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing && !TvUtils.isActivityDestroy(activity) && activity is TimelineActivity) {
                activity.onModuleError()
            }
        }

    }

    /**
     * Keeps its own list of contents; setContents replaces the whole list and redraws every row.
     */
    private class TimelineAdapter : FocusRecyclerViewAdapter<RecyclerView.ViewHolder>() {

        private val contents: MutableList<TimelineContent> = ArrayList()

        override fun getItemCount(): Int = contents.size

        /**
         * The first row is the default focus target.
         */
        override fun getFirstFocusPosition(): Int = 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The position check skips a bind for a row past the end of the current list.
            if (holder is VideoViewHolder && position < contents.size) {
                val item = contents[position]
                // The horizontal cover is loaded only when present, while the vertical cover is
                // always requested.
                if (item.hcover != null) {
                    TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(item.hcover), holder.img)
                }
                TvImageLoader.get().displayImage(ImageUrlHelper.forVerticalCover(item.vcover), holder.leftCover)
                // Status 2 shows a fixed label instead of the item's update text.
                if (item.status == 2) {
                    holder.updateDate.text = "已更新"
                } else {
                    holder.updateDate.text = item.update
                }
                val season = item.season
                val type = season?.seasonType ?: 0
                // Rows without a playable episode get an empty title and no duration.
                val playEp = TimelineHelper.getPlayEp(item, false)
                if (playEp != null) {
                    holder.title.text = formatEpisodeTitle(playEp, type)
                    // The duration shows only when positive, formatted by TimeFormater.
                    if (playEp.duration > 0) {
                        holder.duration.text = TimeFormater.formatTime(playEp.duration)
                        holder.duration.visibility = View.VISIBLE
                    } else {
                        holder.duration.visibility = View.GONE
                    }
                } else {
                    holder.title.text = ""
                    holder.duration.visibility = View.GONE
                }
                holder.seasonTitle.text = item.season?.title
                var context = holder.itemView
                // The content tag lets the click handler and the view holder's focus and play code
                // recover the row's content from the view alone.
                context.setTag(R.id.position, position)
                context.setTag(item)
                context.setOnClickListener { view -> onItemClicked(context, view) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VideoViewHolder.create(parent)
        }

        /**
         * Copies the given list, so later changes to the caller's list don't reach the adapter.
         * notifyDataSetChanged is also what triggers the layout manager's first-load reset.
         */
        fun setContents(videos: List<TimelineContent>) {
            contents.clear()
            contents.addAll(videos)
            notifyDataSetChanged()
        }

        private fun formatEpisodeTitle(episode: BangumiUniformEpisode, seasonType: Int): String {
            return ""
        }

        private companion object {

            /**
             * Clicks on rows without a playable episode only send the report. Playable rows hide
             * the panel and play at once, without waiting 300 ms, and playContent ignores a repeat
             * of the current content.
             */
            fun onItemClicked(itemView: View, view: View? = null) {
                val wrapperActivity = TvUtils.getWrapperActivity(itemView.context) as? TimelineActivity
                var content: TimelineContent? = null
                if (itemView.tag is TimelineContent) {
                    content = itemView.tag as TimelineContent
                }

                if (wrapperActivity != null && content != null && TimelineHelper.getPlayEp(content, false) != null) {
                    wrapperActivity.hideTimeline()
                    wrapperActivity.playContent(content)
                }

                NeuronReportHelper.reportClick("ott-platform.ott-pv.pv-list.all.click", hashMapOf("option" to "6"))
            }

        }
    }

    /**
     * Each holder is its own delayed-play Runnable, posted on the activity's handler.
     */
    private class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener, Runnable {

        val leftCover: ScalableImageView = itemView.findViewById(R.id.left_cover)!!
        val img: ScalableImageView = itemView.findViewById(R.id.img)!!
        val updateDate: TextView = itemView.findViewById(R.id.update_date)!!
        val title: TvTextView = itemView.findViewById(R.id.title)!!
        val seasonTitle: TextView = itemView.findViewById(R.id.season_title)!!
        val duration: TextView = itemView.findViewById(R.id.duration)!!
        private val imgFloat: View = itemView.findViewById(R.id.img_float)!!
        private val contentLayout: View = itemView.findViewById(R.id.content_layout)!!

        init {
            itemView.onFocusChangeListener = this
        }

        /**
         * Focus scales the content layout and marks the title selected. Gaining focus previews the
         * row and schedules play after 300 ms; losing focus cancels it. If focus rests on row A
         * for 100 ms and moves to row B, A's play is removed, B's preview shows, and B plays at
         * 300 ms if focus stays.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            ScaleUtils.onScaleViewWithFocus(contentLayout, hasFocus)
            title.isSelected = hasFocus

            val wrapperActivity = TvUtils.getWrapperActivity(v.context)
            if (wrapperActivity is TimelineActivity) {
                if (hasFocus) {
                    val content = itemView.tag
                    if (content is TimelineContent) {
                        wrapperActivity.showContentPreview(content)
                        wrapperActivity.onContentFocused(content)
                    }
                    wrapperActivity.getHandler().postDelayed(this, 300L)
                } else {
                    wrapperActivity.getHandler().removeCallbacks(this)
                }
            }
            // Reported both when focus is gained and when it is lost.
            NeuronReportHelper.reportClick("ott-platform.ott-pv.pv-list.all.click", hashMapOf("option" to "5"))
        }

        /**
         * Runs 300 ms after focus and reads the content from the tag set in onBindViewHolder.
         */
        override fun run() {
            val wrapperActivity = TvUtils.getWrapperActivity(itemView.context)
            if (wrapperActivity is TimelineActivity) {
                val content = itemView.tag
                if (content is TimelineContent) {
                    wrapperActivity.playContent(content)
                }
            }
        }

        companion object {
            /**
             * Inflates the row layout without attaching it, as RecyclerView expects.
             */
            fun create(parent: ViewGroup): VideoViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_view_item_timeline_video, parent, false)
                return VideoViewHolder(itemView)
            }
        }

    }

    /**
     * An inner class so it can reach the activity. Both the error path and a non-success answer
     * clear isFollowRequesting and undo the flip made in toggleFollow.
     */
    private inner class FollowCallback(private val content: TimelineContent) : BiliApiCallback<BangumiApiResponse<JSONObject>>() {

        override fun isCancel(): Boolean =
            this@TimelineActivity.isFinishing

        /**
         * Flips the flag back to its state before the click and redraws the button. If the user
         * followed, toggleFollow set the flag from false to true, and an error sets it back to
         * false.
         */
        override fun onError(t: Throwable) {
            setFollowRequesting(this@TimelineActivity, false)
            val isFollowed = content.season?.userStatus?.isFollowed ?: false
            content.season?.userStatus?.isFollowed = !isFollowed
            updateFollowButtonFor(content)
        }

        override fun onSuccess(response: BangumiApiResponse<JSONObject>?) {
            // On success the flag already holds the new state, so the toast follows it: a follow
            // toast chosen by content kind, or one unfollow toast for both kinds.
            if (response != null && response.isSuccess) {
                setFollowRequesting(this@TimelineActivity, false)
                if (UniformSeasonHelper.isFollowed(content.season)) {
                    if (TimelineHelper.isBangumi(content)) {
                        TvToastHelper.showToastShort(
                            applicationContext,
                            R.string.bangumi_subscribe_success
                        )
                    } else {
                        TvToastHelper.showToastShort(
                            applicationContext,
                            R.string.movie_subscribe_success
                        )
                    }
                } else {
                    TvToastHelper.showToastShort(
                        applicationContext,
                        R.string.bangumi_unsubscribe_success
                    )
                }
            } else {
                setFollowRequesting(this@TimelineActivity, false)
                val isFollowed = content.season?.userStatus?.isFollowed ?: false
                content.season?.userStatus?.isFollowed = !isFollowed
                updateFollowButtonFor(content)
            }
        }
    }

    companion object {
        /**
         * Request codes checked in onActivityResult; toggleFollow starts login with
         * REQUEST_CODE_LOGIN.
         */
        private const val REQUEST_CODE_LOGIN = 10086
        private const val REQUEST_CODE_SUBSCRIBE = 100
    }

}
