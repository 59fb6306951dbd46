/*
 * Shows a recommendation end page over the player and reports its exposure once. setEndPageShowing
 * changes the endPageShowing flag, and refreshEndPageState acts on it. When the flag is set, the
 * panel, control container and danmaku are hidden; after 1000 ms on handler thread 0 the player is
 * paused and RecommendEndPageWidget is shown full-size. When the flag is cleared, a pending show
 * is cancelled and the widget is hidden by its token. While the flag is set, state 4 callbacks,
 * the widget-show listener and ControlVisibleObserver keep playback paused and controls hidden.
 * bindPlayerContainer must run before onStart, which registers what onStop removes.
 */
package app.core

import android.view.ViewGroup
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.PlayerUniteTopFunctionWidget
import com.galrator.tv.yst.video.unite.UniteControlService
import com.galrator.tv.yst.video.unite.decoupling.DecouplingPlayerControlService
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 播放结束页的显示与曝光上报
 */
class AutoPlayService : UniteControlService, PlayerStateObserver {


    /**
     * Set by bindPlayerContainer and read by nearly every other member, so any such call made
     * before binding throws UninitializedPropertyAccessException.
     */
    private lateinit var container: PlayerContainer
    /**
     * Token of the last end-page widget shown; hideEndPage and onStop hide through it, and while
     * it is null nothing is hidden.
     */
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * Desired end-page visibility; only setEndPageShowing changes it, and it also gates the pause
     * on state 4 and the exposure report.
     */
    private var endPageShowing = false
    /** The current item is to be played again when the activity comes back (ControlVisibilityController replays it and clears this). */
    var replayPending = false
    /**
     * Last state passed to onPlayerStateChanged, null until the first callback; widgetListener
     * pauses only when it equals 4.
     */
    private var lastPlayerState: Int? = null
    /**
     * Filled by bindService in onStart and released in onStop; its service is read with ?. so
     * calls are skipped while nothing is bound.
     */
    private val decouplingClient =
        PlayerServiceManager.Client<DecouplingPlayerControlService>()
    private val danmakuClient =
        PlayerServiceManager.Client<OpenChronosProxy>()

    /**
     * Cleared after the first exposure report; nothing in this class sets it back, so the exposure
     * is sent at most once per instance.
     */
    private var shouldReportExposure = true

    /**
     * Kept as one instance so HandlerThreads.remove in hideEndPage and onStop can cancel the exact
     * delayed post made by hidePlayerUi.
     */
    private val showEndPageRunnable = Runnable {
        showEndPage()
    }






    private fun hideEndPage() {
        // Cancels a show still waiting out its 1000 ms delay, so hiding within that window keeps
        // the page from appearing at all.
        HandlerThreads.remove(0, showEndPageRunnable)
        widgetToken?.let {
            container.functionWidgetService.hideWidget(it)
        }


    }

    /**
     * Lazy so onStart and onStop use the same observer object; unregistering a new instance would
     * leave the registered one attached.
     */
    private val controlVisibleObserverLazy = lazy { ControlVisibleObserver(this) }
    private fun getControlVisibleObserver()= controlVisibleObserverLazy.value

    private fun showEndPage() {
        val params =
            IFunctionContainer.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        params.functionType = 110
        params.layoutType = 2
        // Pauses before showing the widget so playback does not continue behind the end page.
        container.playerCoreService.pause()
        BLog.i("endPageService", "first call pause")
        widgetToken = container.functionWidgetService.showWidget(
            RecommendEndPageWidget::class.java,
            params
        )
    }


    /**
     * Pauses again once the end-page widget is actually on screen, but only if the last reported
     * state was 4; other widget classes and states are ignored.
     */
    private val widgetListener = object : OnWidgetStateChangeListener {
        override fun onWidgetShow(token: FunctionWidgetToken) {
            if (token.clazz == RecommendEndPageWidget::class.java && lastPlayerState?.equals(4) == true) {
                container.playerCoreService.pause()
                BLog.i("endPageService", "call pause")
            }
        }

        override fun onWidgetDismiss(token: FunctionWidgetToken) = Unit
    }


    private fun hidePlayerUi() {
        // Hides the panel, the control container and danmaku immediately, then delays the end page
        // itself by 1000 ms.
        decouplingClient.service?.hidePanelDelayed()
        container.controlContainerService.hide()
        BLog.i("1123123", endPageShowing.toString() + "")
        danmakuClient.service?.onCommandDanmakuVisibleChange(false, false)
        HandlerThreads.postDelayed(0, showEndPageRunnable, 1000L)


    }

    /**
     * Exposes the bound container so ControlVisibleObserver can hide the control container; it
     * throws if called before bindPlayerContainer.
     */
    fun getContainer() = container


    fun isEndPageShowing() = endPageShowing

    /**
     * Re-applies the current flag without changing it; setEndPageShowing calls it only on a real
     * change, but callers can also use it directly.
     */
    fun refreshEndPageState() {
        if (!endPageShowing) {
            hideEndPage()
        } else {
            hidePlayerUi()
        }
    }

    fun setEndPageShowing(visible: Boolean) {
        // Ignores a repeat of the current value, so two setEndPageShowing(true) calls in a row
        // schedule only one delayed show.
        if (endPageShowing == visible) {
            return
        }
        endPageShowing = visible
        refreshEndPageState()
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        container = playerContainer
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * Receives the states registered in onStart (6, 4, 7 and 5).
     */
    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        // 结束页显示时暂停播放
        if (state == 4 && endPageShowing) {
            container.playerCoreService.pause()
            BLog.i("endPageService", "call pause second")
        }
        // Stored after the pause check so widgetListener sees the latest state when the widget
        // appears later.
        lastPlayerState = state
        val directorService = container.videoPlayDirectorService
        val currentParams = if (directorService == null) {
            null
        } else {
            // Guards the cast below: if TvPlayableParams does not extend Video.PlayableParams
            // directly, the error is logged and an IllegalArgumentException leaves this callback.
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            // The as? cast yields null for any other params type, and the report then fills those
            // fields with empty strings.
            directorService.currentPlayableParamsV2 as? TvPlayableParams
        }
        val playerdataSource = container.playerParams?.playerDataSource
        val playerParams = if (playerdataSource is CommonPlayerDataSource){
            playerdataSource
        }
        else {
            null
        }

        val currentVideo = container.videoPlayDirectorService?.currentVideo
        // Only AutoPlayCard extras lead to a report; any other extra, or no current video, ends
        // the method here.
        val card = currentVideo?.extra
        if (card is AutoPlayCard) {
            // Later checks override earlier ones: a card that is both UGC and serial gets 3, and
            // one matching none stays 0.
            var ugc = 0
            if (AutoPlayUtils.isUGC(card.cardType)) {
                ugc = 1
            }
            if (AutoPlayUtils.isOGV(card.cardType)) {
                ugc = 2
            }
            if (AutoPlayUtils.isSerial(card.cardType)) {
                ugc = 3
            }

            if (state == 5
                || state == 6
                || state == 7
            ) {
                // Reports only while the end page is meant to be showing; the flag is cleared
                // first, so a later state 5, 6 or 7 sends nothing.
                if (endPageShowing && shouldReportExposure == true){
                    shouldReportExposure = false
                    // Missing params become empty strings, so a null epId sends "epid" to "";
                    // palylist_id takes the card id and vider_type the 0–3 type code.
                    val query = mapOf(
                        "avid" to (currentParams?.avid?.toString() ?: ""),
                        "cid" to (currentParams?.cid?.toString() ?: ""),
                        "seasonid" to (currentParams?.seasonId?.toString() ?: ""),
                        "epid" to (currentParams?.epId?.toString() ?: ""),
                        "palylist_id" to card.cardId.toString(),
                        "vider_type" to ugc.toString(),
                        "from_spmid" to (currentParams?.fromSpmid?.toString() ?: ""),
                        "spmid" to (currentParams?.spmid?.toString() ?: ""),
                    )
                    NeuronReportHelper.reportExposure("ott-platform.endpage.endpage.all.show",query)

                }
            }
        }

    }


    /**
     * Must follow bindPlayerContainer; binds the panel and danmaku clients and subscribes to
     * player states, control-container visibility and widget show events.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(DecouplingPlayerControlService::class.java),
            decouplingClient
        )
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(OpenChronosProxy::class.java),
            danmakuClient
        )
        container.playerCoreService.registerState(
            this,
            6,
            4,
            7,
            5
        )
        container.controlContainerService.registerControlContainerVisible(
            getControlVisibleObserver()
        )
        container.functionWidgetService.addOnWidgetStateChangeListener(widgetListener)
    }

    override fun onStop() {
        // Undoes the onStart registrations, cancels a pending delayed show and hides any end-page
        // widget still shown; endPageShowing itself is left unchanged.
        HandlerThreads.remove(0, showEndPageRunnable)
        container.playerCoreService.unregisterState(this)
        container.functionWidgetService.removeOnWidgetStateChangeListener(widgetListener)
        container.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(DecouplingPlayerControlService::class.java),
            decouplingClient
        )
        container.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(OpenChronosProxy::class.java),
            danmakuClient
        )
        container.controlContainerService.unregisterControlContainerVisible(getControlVisibleObserver())
        widgetToken?.let {
            container.functionWidgetService.hideWidget(it)
        }
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * The remaining UniteControlService members do nothing or return false or null, so this
     * service never reports a widget or control as visible and owns no control or top widget.
     */
    override fun hideFloatWidget() {
    }

    override fun hideMarketingWidget(delay: Long): Boolean {
        return false
    }

    override fun setLikeState(like: Boolean) {
    }

    override fun setCoinState(coin: Boolean) {
    }

    override fun setFavoriteState(favorite: Boolean) {
    }

    override fun showMoreMenu() {
    }

    override fun bindControlWidget(widget: PlayerUniteControlWidget) {
    }

    override fun setPanelVisible(visible: Boolean) {
    }

    override fun isAnyWidgetShowing(): Boolean {
        return false
    }

    override fun showTopMenu() {
    }

    override fun hideTopMenu() {
    }

    override fun hideTipWidget(delay: Long) {
    }

    override fun hideUnitKeyTipWidget(delay: Long): Boolean {
        return false
    }

    override val controlWidget: PlayerUniteControlWidget?
        get() = null

    override val topWidget: PlayerUniteControlWidget?
        get() = null

    override fun resetWidgets() {
    }

    override fun hideMoreTipWidget(delay: Long): Boolean {
        return false
    }

    override fun hideCommonTipWidget(delay: Long): Boolean {
        return false
    }

    override fun refreshScore(playCard: AutoPlayCard?) {
    }

    override fun refreshTopMenu() {
    }

    override fun hideAllWidgets() {
    }

    override fun showPauseWidget() {
    }

    override fun syncQuickBtn(isShow: Boolean) {
    }

    override fun setPlayerParams(params: PlayerUniteTopFunctionWidget?) {
    }


    override fun isControlVisible(): Boolean {
        return false
    }

    override fun showTipWidget(
        type: Int,
        delay: Long
    ) {
    }

    override fun refreshWidgets() {
    }

    override fun showUnitKeyTipWidget(delay: Long) {
    }

}
