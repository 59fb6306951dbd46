/*
 * Shows a row of recommended cards inside the player once the current list ends. The widget takes
 * the current video's play list, keeps only the recommend-type modules, and shows the first
 * module's cards in a horizontal list. Each time it is shown, a draw listener focuses the first
 * card and starts a countdown that clicks that card when it runs out, unless the viewer pressed
 * Right or Enter/Center first. Key events reach it through the bound key event service, which it
 * joins on show and leaves on dismiss. bindPlayerContainer must run before createContentView,
 * because loading the list reads the player container.
 */
package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.base.MainThread
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.OnItemExposeListener
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.video.R
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.PagedPlayListManager
import com.galrator.tv.yst.video.unite.ui.PlayListBuilder
import com.galrator.tv.yst.video.unite.ui.SealedBase
import com.galrator.tv.yst.video.unite.ui.TabModuleData
import com.galrator.tv.yst.video.unite.ui.item.CardClickListener
import com.galrator.tv.yst.video.unite.ui.item.ImagePlayCardBinder
import com.galrator.tv.yst.video.unite.v2.CardClickHandler
import com.galrator.tv.yst.widget.itembinder.AdapterListener

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoItemCompletionListener
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class RecommendEndPageWidget(context: Context): AbsFunctionWidget(context), AdapterListener, KeyEventHandler {
    private val TAG = "EndPageWidget"
    /**
     * Holds the session for the chosen recommend module and supplies the cards shown, which are
     * also the list that exposure reports index into.
     */
    private val cardData  = PagedPlayListManager()
    /**
     * Filled by bindService in bindPlayerContainer; its service is used to add and remove this
     * widget as a key listener.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()

    private lateinit var rootView:View
    private lateinit var recyclerView: RecyclerView
    private lateinit var recommendAdapter: MultiTypeAdapter
    private lateinit var playerContainer: PlayerContainer
    private var tipText:TextView? = null
    private var firstView:View? = null
    private var recommendList: List<ModuleData>? = null
    private var dataList: List<SealedBase>? = null
    private var autoPlayCards: List<AutoPlayCard>? = null
    /**
     * Stays true until the first Right press of a showing, which cancels the countdown and swaps
     * in the static tip text.
     */
    private var tipPending = true
    /**
     * Makes the draw listener focus the card and schedule the countdown only once per showing,
     * even though onDraw fires on every frame.
     */
    private var firstLayoutPending = true
    /**
     * Counts down in steps of 1000; the auto-click fires only on the tick that brings it to
     * exactly 0.
     */
    private var countdownMillis = 10*1000L
    /**
     * Nulled whenever it is cancelled, because a cancelled java.util.Timer cannot take new tasks;
     * onWidgetShow treats null as the signal to build a fresh timer and reset state.
     */
    private var countdownTimer:Timer? = null
    /**
     * Kept so the next onWidgetShow can remove the old listener before adding a new one, leaving
     * one listener attached at a time.
     */
    private var drawListener: ViewTreeObserver.OnDrawListener? = null
    /**
     * Set by Enter/Center so the countdown does not also click the first card.
     */
    private var enterPressed = false
    /**
     * Only registered through addVideoItemStartListener, and removed again in onRelease.
     */
    private val videoItemListener = object : IVideoItemStartListener, IVideoItemCompletionListener {
        override fun onVideoItemCompletion(item: CurrentVideoPointer, video: Video) {
            BLog.d(TAG, "on video item completion")
        }

        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
        }
    }

    override val tag: String
        get() = TAG

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        // Must be the same listener object removed in onRelease.
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(videoItemListener)
        playerContainer.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(
            PlayerKeyEventService::class.java),serviceClient)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Loads the items and registers the binder before the adapter is attached, so the adapter
        // already has its binder when the list binds rows.
        loadRecommendList()
        recyclerView.adapter = recommendAdapter
    }

    private fun loadRecommendList() {
        // If this returns null or an empty list, the method returns early and the adapter keeps no
        // items.
        val ugcTabList = PlayListBuilder.getUgcPlayListFromCurrentVideo(playerContainer)
        dataList = ugcTabList
        if(dataList == null || dataList!!.isEmpty()) {
            BLog.i(TAG, "mdataList is empty.")
            return
        }
        // Only the first tab is read, and it is cast to TabModuleData; a different type there
        // throws ClassCastException.
        recommendList = ((dataList!![0]  as TabModuleData).itemData?.let { items ->
            val result = ArrayList<ModuleData>()
            for (card in items) {
                // Keeps only entries whose listData is present and reports a recommend type; every
                // other entry is dropped.
                if ((card as ModuleData).listData != null && card.listData!!.isRecommendType()) {
                    result.add(card)
                }
            }
            result
        })
        if (recommendList == null || recommendList!!.isEmpty()) {
            BLog.i(TAG, "mRecommmendList is null")
            return
        }
        // Only the first recommend module is used, even if the filter found several.
        val card = recommendList!![0]
        cardData.bindSession(card)
        autoPlayCards = cardData.getCurrentCards()
        recommendAdapter.items = autoPlayCards!!
        // Both handler types are cast to CardClickListener when the binder is built.
        val cardClickHandler = if(TvUtils.isNewVideoDetail) {
            AutoPlayCardHandler(card, Play(), cardData, true)
        }else {
            CardClickHandler(card, Play(), cardData, true)
        }
        val itemViewBinder = ImagePlayCardBinder(cardData.getSession()?.displayCardData, cardClickHandler as CardClickListener,
            cardData.getSession()?.listData?.listType, null,0,"",true)
        recommendAdapter.register(AutoPlayCard::class.java, itemViewBinder)

        val exposeHelper = RecyclerViewItemExposeHelper()
        exposeHelper.setRecyclerItemExposeListener(recyclerView, object:OnItemExposeListener{
            override fun onItemViewRealVisible(position: Int) {
                // The bounds check keeps buildReportParams from indexing past autoPlayCards, which
                // is the same list given to the adapter.
                if(position >= 0 && position < recommendAdapter.items.size) {
                    NeuronReportHelper.reportExposure("ott-platform.endpage.endpage.all.show",
                        buildReportParams(position))
                }
            }
        })
        BLog.i(TAG, "mRecommmendList is not null")
    }

    private fun buildReportParams(position: Int):Map<String, String> {
        // Missing cards or fields fall back to "0" below, but playlist_id2 becomes the text "null"
        // when the card is missing.
        val autoPlayCard = autoPlayCards?.get(position)
        var videoType = 0
        // The three checks run in order, so if more than one matches, the last one wins; a card
        // matching none reports 0.
        if(AutoPlayUtils.isUGC(autoPlayCard?.cardType)) {
            videoType = 1
        }
        if(AutoPlayUtils.isOGV(autoPlayCard?.cardType)) {
            videoType = 2
        }
        if(AutoPlayUtils.isSerial(autoPlayCard?.cardType)) {
            videoType = 3
        }
        val extra = mutableMapOf<String, String>()
        extra ["avid2"] = autoPlayCard?.autoPlay?.cidList?.firstOrNull()?.aid?.toString() ?: "0"
        extra ["cid2"] = autoPlayCard?.autoPlay?.cidList?.firstOrNull()?.cid?.toString() ?: "0"
        extra ["seasonid2"] = autoPlayCard?.autoPlay?.cidList?.firstOrNull()?.seasonId?.toString() ?: "0"
        extra ["epid2"] = autoPlayCard?.autoPlay?.cidList?.firstOrNull()?.epId?.toString() ?: "0"
        extra ["playlist_id2"] = autoPlayCard?.cardId.toString()
        extra ["video_type2"] = videoType.toString()
        // Positions are reported from 1, so the first card (position 0) sends "1".
        extra ["location"] = (position + 1).toString()
        return extra
    }
    override fun onWidgetDismiss() {
        // Only acts when the token names this widget class; otherwise the call is ignored.
        if(token.clazz == RecommendEndPageWidget::class.java) {
            rootView.visibility = View.GONE
            super.onWidgetDismiss()
            // Removing the key listener here pairs with addListener in onWidgetShow.
            serviceClient.service?.removeListener(this)
            countdownTimer?.cancel()
            countdownTimer = null
            BLog.i(TAG, "has been dismissed")
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        token.clazz == RecommendEndPageWidget::class.java
        // A null timer means a previous showing was dismissed or cancelled by Right, so the
        // countdown and flags start over; on the first show the timer made in createContentView is
        // used without this reset.
        if (countdownTimer == null) {
            countdownTimer = Timer()
            countdownMillis = 10*1000L
            firstLayoutPending = true
            tipPending = true
            enterPressed = false
        }
        // Without this, each repeated show would add another draw listener.
        drawListener?.let { recyclerView.viewTreeObserver.removeOnDrawListener(it) }
        val listener = ViewTreeObserver.OnDrawListener {
            // Focus the first card once and start the auto-play countdown
            if(firstLayoutPending) {
                firstView = recyclerView.layoutManager?.getChildAt(0)
                BLog.i(TAG, "first view: $firstView")
                firstView?.requestFocus()
                // Starts after 600 ms and ticks every second; TimerTask runs on the timer thread,
                // so UI work is posted to the main thread.
                countdownTimer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        MainThread.runOnMainThread{
                            // Trace: ticks show 10, 9, ..., 1 s; the tenth tick lowers 10000 to 0
                            // and clicks, about 9.6 s after scheduling. Later ticks show 0 s once,
                            // then the value goes negative and the text stops changing.
                            if(countdownMillis >= 0) {
                                tipText?.text = "当前列表已播完，"+countdownMillis/1000+"s后为你自动播放更多精彩内容"
                            }
                            countdownMillis -= 1000
                            if(countdownMillis == 0L && !enterPressed) {
                                MainThread.runOnMainThread{
                                    firstView?.performClick()
                                }
                            }
                        }
                    }
                },3*200L, 1000L)
                firstLayoutPending = false
            }
        }
        drawListener = listener
        recyclerView.viewTreeObserver.addOnDrawListener(listener)

        serviceClient.service?.addListener(this)
    }
    override fun dispatchKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Keys are handled only while the widget is visible and only on ACTION_DOWN; everything
        // else returns false so it is not consumed here.
        if(rootView.visibility == View.VISIBLE) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Returning false leaves Left to other handlers.
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Only the first Right press of a showing cancels the countdown.
                        if (tipPending) {
                            tipPending = false
                            tipText?.text = "当前列表已播完，为你推荐更多精彩内容"
                            countdownTimer?.cancel()
                            countdownTimer = null
                        }
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        BLog.d(TAG, "up press.")
                        // Up and Down are consumed so they go no further while the widget is
                        // visible.
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        BLog.d(TAG, "down press.")
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        val focusView = recyclerView.focusedChild
                        BLog.d(TAG, "center, enter press.")
                        // Blocks the countdown's own click even if the focused child is missing
                        // and nothing is clicked.
                        enterPressed = true
                        // Returns false when no child is focused, so the key is not consumed.
                        return focusView?.performClick() ?: false
                    }
                    KeyEvent.KEYCODE_ENTER -> {
                        val focusView = recyclerView.focusedChild
                        BLog.d(TAG, "center, enter press.")
                        enterPressed = true
                        return focusView?.performClick() ?: false
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        // Sends event 10055 on the player event bus before dismissing, then
                        // consumes Back.
                        playerContainer.videoPlayDirectorService?.playerEventBus?.dispatchEvent(10055)
                        onWidgetDismiss()
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }
        return false
    }

    override fun createContentView(context: Context): View {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_end_page_widget, null)
        recyclerView = rootView.findViewById(R.id.recommend_list)!!
        tipText = rootView.findViewById(R.id.tip_text)

        recommendAdapter = MultiTypeAdapter()
        // Needs playerContainer, because loading the list reads the current play list; calling
        // this before bindPlayerContainer throws on the lateinit field.
        setupRecyclerView()
        countdownTimer = Timer()
        return rootView
    }

    override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        super.onConfigurationChanged(configuration)
        // Other configuration types only reach the super call.
        if(configuration is ViewVisibilityConfiguration) {
            if(configuration.isVisible()) {
                rootView.visibility = View.VISIBLE
            }else {
                rootView.visibility = View.GONE
            }
        }
    }

    /**
     * Cancels the countdown and undoes both registrations made in bindPlayerContainer.
     */
    override fun onRelease() {
        countdownTimer?.cancel()
        countdownTimer = null
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(videoItemListener)
        playerContainer.playerServiceManager.unbindService(PlayerServiceManager.ServiceDescriptor
            .obtain(PlayerKeyEventService::class.java), serviceClient)
    }

    override fun onFocusChange(position: Int, view: View?, hasFocus: Boolean) {
        // This and the three overrides below only defer to the AdapterListener defaults.
        super<AdapterListener>.onFocusChange(position, view, hasFocus)
    }

    override fun onItemClick(position: Int, view: View?) {
        super<AdapterListener>.onItemClick(position, view)
    }

    override fun onItemLongClick(position: Int, view: View?): Boolean {
        return super<AdapterListener>.onItemLongClick(position, view)
    }

    override fun onItemShow(position: Int, view: View?) {
        super<AdapterListener>.onItemShow(position, view)
    }

    class ViewVisibilityConfiguration: AbsFunctionWidget.Configuration() {
        private var visible:Boolean = false

        fun isVisible():Boolean {
            return visible
        }
        /**
         * Reports every comparison as changed.
         */
        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            return true
        }
    }
}
