/*
 * A TV player control bar: a FrameLayout that inflates its layout during construction, connects to
 * a set of player services while active, and keeps its progress text, top menu row, bottom play
 * list, seek tip, preload cover and focus in step with player events. bindPlayerContainer must run
 * before anything that reads the container; onWidgetActive then binds the service clients and
 * registers the listener objects, and onWidgetInactive undoes both. Player and container events
 * reach the UI through the private observer objects near the end of the class. Those observers
 * share flags such as showExitState, mHasBottomList, canShowCover and restoreFocusPending, which
 * decide what the bar shows and where focus lands. Most SecondaryWidget calls are forwarded
 * unchanged to mProxy.
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ControlVisibilityController
import app.core.KeyEventHandler
import app.core.PanelConfig
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import app.core.SecondaryWidget
import app.core.TitleProvider
import app.core.TripleConnectService
import app.core.ViewClickListener
import app.core.VipGuidePresenter
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.player.utils.TimeFormater
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.PrimaryMenu
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.PlayerProgressObserver
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.service.HeartbeatResettable
import com.galrator.tv.yst.video.service.NegativeFeedbackService
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.UniteProgressTextLayout
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.video.unite.ui.BottomVerticalView
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.PlayListBuilder
import com.galrator.tv.yst.video.unite.ui.SealedBase
import com.galrator.tv.yst.video.unite.ui.TabModuleData
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import com.galrator.tv.yst.video.widget.control.PlayerUniteSeekBar
import com.galrator.tv.yst.video.widget.control.progressbar.HighEnergyFocusView
import com.galrator.tv.yst.video.widget.control.progressbar.HighEnergyService
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.widget.IControlWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * The bar widget. It is open, so subclasses can replace the layout, the hooks and the focus and
 * visibility rules. Some helpers act only when mProxy is a PlayerUniteWidgetProxy and do nothing
 * otherwise.
 */
open class PlayerUniteControlWidget @JvmOverloads constructor(
    currentContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(currentContext, attrs, defStyleAttr), IControlWidget, KeyEventHandler,
    HeartbeatResettable, SecondaryWidget<PanelConfig> {

    companion object

    // Views and state touched while the root view is inflated in init must be declared before it.
    private var bottomLayout: FrameLayout? = null
    /**
     * Hidden together with the progress text during live playback. It is also hidden when the
     * bottom list expands for the exit state or the cover, and when focus leaves the seek bar.
     */
    private var controlsView: View? = null
    private var menuRecycler: RecyclerView? = null
    private var progressTextLayout: UniteProgressTextLayout? = null
    private var menuAdapter: UniteMenuAdapter? = null
    private var progressBar: PlayerUniteSeekBar? = null
    private var cover: BiliImageView? = null
    /**
     * Set by a click in the top group through mUpperActionCallback. It is cleared when the bar
     * hides and when the activity resumes.
     */
    private var mInterceptUniteShow = false
    private var liveFromIjk = false
    private var focusListener: GlobalFocusListener? = null
    /**
     * Zero means no exit prompt. Any positive value makes isShowingExit true, and only 1 makes
     * isShowingFirstExit true. It is reset to 0 each time the bar hides.
     */
    protected var showExitState = 0
    /**
     * Set after a resolve failure and cleared when the next item is about to start. While it is
     * true, showing the bar expands the bottom list and shows the preload cover.
     */
    private var canShowCover = false
    /**
     * Set by reset() and used once by restoreFocus, which then returns focus to mLastFocusMenu and
     * clears the flag.
     */
    private var restoreFocusPending = false
    /**
     * Weak, so the widget does not keep the player container alive. Reading it before
     * bindPlayerContainer throws, because the property is lateinit. After the container has been
     * collected, get() gives null, and callers using ?. skip their work while those using !!
     * throw.
     */
    private lateinit var mPlayerContainerRef: WeakReference<PlayerContainer>

    /**
     * Inflated in init and added as this layout's only child. All views are looked up inside it.
     */
    protected lateinit var mRootView: View

    private var rootLayout: ViewGroup? = null
    private var bottomView: BottomVerticalView? = null
    private var playerShare: ViewGroup? = null
    private var topTitleShare: ViewGroup? = null
    private var seekTip: View? = null
    private var topGroupLayout: TopGroupWidget? = null
    var highEnergyFocusView: HighEnergyFocusView? = null
    /**
     * The inflated unit-set tip. It is non-null only when findViews inflated it and
     * removeUnitSetTip has not yet detached it.
     */
    private var menuStubView: View? = null

    /**
     * Kept so that inflation in init uses the constructor's context.
     */
    private val currentContextRef: Context = currentContext

    /**
     * The service clients are bound in onWidgetActive and unbound in onWidgetInactive. Every use
     * reads getService() through ?., so a call on an unbound client does nothing.
     */
    private val keyEventClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    private val uniteServiceClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()
    private val seekServiceClient = PlayerServiceManager.Client<SeekService>()
    private val secondarySettingClient = PlayerServiceManager.Client<PlayerMenuService>()
    private val tripleConnectClient = PlayerServiceManager.Client<TripleConnectService>()
    private val negativeFeedbackClient = PlayerServiceManager.Client<NegativeFeedbackService>()
    private val maskClient = PlayerServiceManager.Client<VipGuidePresenter>()
    private val exitToastClient = PlayerServiceManager.Client<ControlVisibilityController>()
    private val highEnergyClient = PlayerServiceManager.Client<HighEnergyService>()

    /**
     * Turns the filtered primary menus into adapter items in refreshMenus.
     */
    var mAssistant: TitleProvider = TitleProvider.create()
    /**
     * By default it wraps this widget itself. Subclasses can supply another proxy, which then
     * receives all forwarded SecondaryWidget calls.
     */
    open var mProxy: SecondaryWidget<PanelConfig> = SecondaryWidget.wrap(this)

    /**
     * Written by setMenuVisibility. When it is false, refreshMenus clears the menu row even if
     * there are menus to show.
     */
    private var menuVisible = true

    /**
     * Whether the bottom play list has content. hideSeekTip uses it to restore the list's
     * visibility, and restoreFocus and the visibility observer use it to decide whether to expand
     * or focus the list.
     */
    protected var mHasBottomList = true

    /**
     * Read once when the widget is constructed, and returned by getMenuItemLeftMargin unless a
     * subclass overrides it.
     */
    private val menuItemLeftMarginPx: Int = TvUtils.getDimensionPixelSize(DimenRes.menuItemMargin)

    /**
     * Puts a left gap before every menu item except the first. With a margin of 20 px, three items
     * get offsets of 0, 20 and 20.
     */
    private val menuItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Layout position, so the first item is recognised while the adapter is changing.
            val position = parent.getChildLayoutPosition(view)
            val margin = if (position == 0) 0 else getMenuItemLeftMargin()
            outRect.set(margin, 0, 0, 0)
        }
    }

    /**
     * A single player state. It is spread into registerState, so playerStateObserver hears only
     * state 3 unless getPlayerState is overridden.
     */
    private val playerStates = intArrayOf(3)

    /**
     * Kotlin runs property initializers and init blocks in source order. Fields declared below
     * this block, such as the observers, are still null while it runs. inflateRootView and
     * findViews call open members, so a subclass override runs before the subclass's own fields
     * are set.
     */
    init {
        inflateRootView()
        findViews()
    }

    /**
     * Called from init, so an override must not depend on fields of the subclass.
     */
    open fun getLayoutResource(): Int = LayoutIds.playerUniteControlWidget

    fun getMProgressLayout() = progressTextLayout

    fun setMProgressLayout(layout: UniteProgressTextLayout?) {
        progressTextLayout = layout
    }


    fun getMProgressBar() = progressBar

    fun setMProgressBar(bar: PlayerUniteSeekBar?) {
        progressBar = bar
    }


    protected fun getMCover() = cover

    protected fun setMCover(view: BiliImageView?) {
        cover = view
    }


    fun getMRootLayout() = rootLayout

    fun setMRootLayout(layout: ViewGroup?) {
        rootLayout = layout
    }


    /**
     * Null once the container has been collected. Throws if bindPlayerContainer has not yet been
     * called.
     */
    fun getMPlayerContainer(): PlayerContainer? {
        return mPlayerContainerRef.get()
    }


    fun getMBottomView() = bottomView

    fun setMBottomView(view: BottomVerticalView?) {
        bottomView = view
    }


    fun getMPlayerShare() = playerShare

    fun setMPlayerShare(share: ViewGroup?) {
        playerShare = share
    }


    fun getMTopTitleShare() = topTitleShare

    fun setMTopTitleShare(share: ViewGroup?) {
        topTitleShare = share
    }


    fun getMSeekTip() = seekTip

    fun setMSeekTip(view: View?) {
        seekTip = view
    }


    fun getMTopGroupLayout() = topGroupLayout

    fun setMTopGroupLayout(layout: TopGroupWidget?) {
        topGroupLayout = layout
    }

    fun getMUniteMenuAdapter() = menuAdapter

    fun setMUniteMenuAdapter(adapter: UniteMenuAdapter?) {
        menuAdapter = adapter
    }

    fun getMUniteServiceClient() = uniteServiceClient

    fun getMSeekServiceClient() = seekServiceClient

    fun getMSecondarySettingClient() = secondarySettingClient

    fun getMMenuRecycler() = menuRecycler

    fun setMMenuRecycler(view: RecyclerView?) {
        menuRecycler = view
    }

    fun getMTripleConnectClient() = tripleConnectClient

    fun getMNegativeFeedbackClient() = negativeFeedbackClient

    fun getMMaskClient() = maskClient

    fun getMExitToastService() = exitToastClient

    fun getMHighEnergyService() = highEnergyClient

    /**
     * True only while the key-event service is bound and reports its key-hold flag. An unbound
     * client gives false.
     */
    fun hasHeartbeat(): Boolean {
        val service = keyEventClient.getService()
        return service?.keyHoldFlag ?: false
    }

    /**
     * False when the container or its control service is unavailable.
     */
    fun isShowing(): Boolean {
        return getMPlayerContainer()?.controlContainerService?.isShowing() ?: false
    }

    /**
     * updateControls runs first, before any service is bound, and uses the container with !!. The
     * container must therefore already be bound and alive here.
     */
    override fun onWidgetActive() {
        updateControls()
        getMPlayerContainer()?.playerServiceManager?.apply {
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                keyEventClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    PlayerControlServiceDispatcher::class.java
                ), uniteServiceClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
                seekServiceClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java),
                secondarySettingClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(TripleConnectService::class.java),
                getMTripleConnectClient()
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(NegativeFeedbackService::class.java),
                negativeFeedbackClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(VipGuidePresenter::class.java),
                maskClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    ControlVisibilityController::class.java
                ), exitToastClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
                highEnergyClient
            )
        }
        // These run after the binds above. A client whose service is still unavailable simply
        // skips the call.
        keyEventClient.getService()?.addListener(this)
        seekServiceClient.getService()?.addProgressObserver(progressListener)
        getMPlayerContainer()?.controlContainerService?.registerControlContainerVisible(
            controlVisibleObserver
        )
        getMPlayerContainer()?.controlContainerService?.registerState(controlStateListener)
        getMPlayerContainer()?.videoPlayDirectorService?.videoPlayEventCenter?.apply {
            addVideoItemStartListener(itemListener)
            addVideoItemChangeListener(itemListener)
            addVideoResolveListener(itemListener)
        }
        getMPlayerContainer()?.playerCoreService?.addRenderStartObserver(renderStartObserver)
        getMPlayerContainer()?.activityStateService?.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_STOP
        )
        // Spreads the IntArray from getPlayerState into the vararg list of states to observe.
        getMPlayerContainer()?.playerCoreService?.registerState(
            playerStateObserver,
            *getPlayerState()
        )
        // findViews has already added the same listener. Removing it first keeps a single
        // registration across repeated activations.
        rootLayout?.viewTreeObserver?.apply {
            removeOnGlobalFocusChangeListener(focusListener)
            addOnGlobalFocusChangeListener(focusListener)
        }
        // The dispatcher receives the widget only after all listeners are in place, and the proxy
        // is told last.
        uniteServiceClient.getService()?.bindControlWidget(this)
        mProxy.onWidgetActive()
    }

    /**
     * Mirrors onWidgetActive. The key handler and progress observer are removed before unbinding,
     * while the clients can still reach their services. The focus listener removed at the end is
     * added in findViews and again in onWidgetActive.
     */
    override fun onWidgetInactive() {
        // Listener removal comes first, while the clients can still reach their services.
        keyEventClient.getService()?.removeListener(this)
        seekServiceClient.getService()?.removeProgressObserver(progressListener)
        getMPlayerContainer()?.playerServiceManager?.apply {
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                keyEventClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
                uniteServiceClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
                seekServiceClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java),
                secondarySettingClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(TripleConnectService::class.java),
                getMTripleConnectClient()
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(NegativeFeedbackService::class.java),
                negativeFeedbackClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(VipGuidePresenter::class.java),
                maskClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(ControlVisibilityController::class.java),
                exitToastClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
                highEnergyClient
            )
        }
        getMPlayerContainer()?.controlContainerService?.unregisterControlContainerVisible(
            controlVisibleObserver
        )
        getMPlayerContainer()?.videoPlayDirectorService?.videoPlayEventCenter?.apply {
            removeVideoItemStartListener(itemListener)
            removeVideoItemChangeListener(itemListener)
            removeVideoResolveListener(itemListener)
        }
        getMPlayerContainer()?.activityStateService?.unregisterLifecycle(lifecycleObserver)
        getMPlayerContainer()?.controlContainerService?.unregisterState(controlStateListener)
        getMPlayerContainer()?.playerCoreService?.removeRenderStartObserver(renderStartObserver)
        getMPlayerContainer()?.playerCoreService?.unregisterState(playerStateObserver)
        // The proxy is told before the focus listener is removed, which is the reverse of the
        // activation order.
        mProxy.onWidgetInactive()
        rootLayout?.apply {
            this.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusListener)
        }
    }

    /**
     * From here to isPanelShowing, each SecondaryWidget member passes straight through to mProxy.
     */
    override fun onRecovered() {
        mProxy.onRecovered()
    }

    override fun dispatchKeyEvent(focusOwner: View?, keyCode: Int, event: KeyEvent): Boolean {
        return mProxy.dispatchKeyEvent(focusOwner, keyCode, event)
    }

    override fun showSecondaryWidget() {
        mProxy.showSecondaryWidget()
    }

    override fun hideSecondaryWidget(removeWidget: Boolean) {
        mProxy.hideSecondaryWidget(removeWidget)
    }

    override fun dismissWidget() {
        mProxy.dismissWidget()
    }

    override fun isVisible(): Boolean = mProxy.isVisible()

    override fun canFocus(): Boolean = mProxy.canFocus()

    override fun isFocusLocked(): Boolean = mProxy.isFocusLocked()

    override fun resetMenu() {
        mProxy.resetMenu()
    }

    override fun setPanelVisible(visible: Boolean) {
        mProxy.setPanelVisible(visible)
    }

    override fun resetFocus() {
        mProxy.resetFocus()
    }

    override fun isDialogShowing(): Boolean {
        return mProxy.isDialogShowing()
    }

    override fun isSettingShowing(): Boolean {
        return mProxy.isSettingShowing()
    }

    override fun isPanelShowing(): Boolean {
        return mProxy.isPanelShowing()
    }

    /**
     * Only a weak reference is stored. It must be set before onWidgetActive and every other method
     * that reads the container.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainerRef = WeakReference(playerContainer)
    }

    override fun focusInEp() {
        mProxy.focusInEp()
    }

    /**
     * Stored on the proxy. restoreFocus reads it back after reset().
     */
    override var mLastFocusMenu: View?
        get() = mProxy.mLastFocusMenu
        set(value) {
            mProxy.mLastFocusMenu = value
        }

    /**
     * Both triple-connect calls do nothing while the service is not bound.
     */
    override fun hideTripleConnect() {
        tripleConnectClient.getService()?.hideTripleConnect()
    }

    override fun showTripleConnect(data: TripleConnectData) {
        tripleConnectClient.getService()?.showTripleConnect(data)
    }

    /**
     * Redraws the existing items without rebuilding them. refreshMenus is the method that
     * rebuilds.
     */
    fun refreshMenu() {
        menuAdapter?.notifyMenuItemsChanged()
    }

    /**
     * Gives the number of cids in the card's auto-play list, or 0 when the card, the auto-play
     * data or the list is missing.
     */
    private fun countCids(card: AutoPlayCard?): Int {
        getMPlayerContainer()?.videoPlayDirectorService?.currentVideo?.extra
        return card?.autoPlay?.cidList?.size ?: 0
    }


    /**
     * Runs only when the tip stub was inflated and the adapter reports dual entries. The tip
     * preference is marked before the posted block runs. Posting lets the menu items finish layout
     * so their positions can be read. With an item left of 300 px and an offset of 24 px, the
     * tip's left margin becomes 324. If the item has no view yet, the tip stays hidden.
     */
    private fun maybeShowMenuTip() {
        if (menuStubView != null && menuAdapter?.hasDualEntries() == true) {
            TvPreferenceHelper.markUnitSetTip()
            HandlerThreads.post(0) {
                val position = getMUniteMenuAdapter()?.findSpecialIndex() ?: -1
                if (position != -1) {
                    getMMenuRecycler()?.let {
                        val view = it.layoutManager?.findViewByPosition(position)
                        view?.let { itemView ->
                            val left = itemView.left +
                                TvUtils.getDimensionPixelSize(DimenRes.unitSetTipOffset)

                            val layoutParams = menuStubView?.layoutParams
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.leftMargin = left
                            }
                            menuStubView?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first module whose listData has a non-empty listCards. A null or empty
     * input gives false.
     */
    private fun hasListCards(list: List<ModuleData>?): Boolean {
        list?.forEach {
            val play: Play? = it.listData
            if (play?.listCards != null && play.listCards?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }


    /**
     * With exactly one cid and a serial or UGC card, the answer comes from hasMoreInPlayList.
     * Otherwise a card with more than one cid is playable while the current page is not the last
     * one. With 3 cids, page 1 gives 2 < 3, which is true, and page 2 gives false. A single-cid
     * card of any other type, or no card, gives false.
     */
    private fun isCardPlayable(): Boolean {
        val mPlayerContainer = getMPlayerContainer()
        val currentVideo = mPlayerContainer?.videoPlayDirectorService?.currentVideo
        val playableParamsV2 = currentVideo?.extra as? AutoPlayCard

        val cidList = playableParamsV2?.autoPlay?.cidList
        if (cidList?.size == 1) {
            val type = playableParamsV2?.cardType

            when {
                AutoPlayUtils.isSerial(type) || AutoPlayUtils.isUGC(type) -> return hasMoreInPlayList(
                    playableParamsV2
                )
            }
        }

        val n = countCids(playableParamsV2)
        if (n > 1) {
            return getEpIndex() + 1 < n
        }
        return false
    }

    // True unless the first cid's object is the last card of one of the play lists.
    private fun hasMoreInPlayList(card: AutoPlayCard?): Boolean {
        val playurlArgs = card?.autoPlay?.cidList?.firstOrNull()?.playurlArgs

        // Without an object id there is nothing to match against, so no next card is assumed.
        val targetId = playurlArgs?.objectId ?: return false

        var result = true


        // A card with no play lists leaves the result true.
        card?.playList?.let {
            for (play in it) {
                val found = play.listCards?.lastOrNull()?.cardId == targetId
                if (found) {
                    result = false
                    break
                }
            }
        }
        return result
    }


    /**
     * Empty hook for subclasses.
     */
    open fun onExtraShown() {}

    /**
     * Showing calls showTopMenu on the dispatcher, and hiding calls hideTipWidget with a zero
     * delay.
     */
    fun showTopWidget(show: Boolean, force: Boolean = false) {
        if (show) getMUniteServiceClient().getService()?.showTopMenu()
        else getMUniteServiceClient().getService()?.hideTipWidget(0L)
    }

    /**
     * A null value is ignored. Otherwise the menus are rebuilt 500 ms later on the handler for
     * thread 0.
     */
    private fun onDolbyChanged(interactionDolby: InteractionDolby?) {
        if (interactionDolby == null) {
            return
        }
        HandlerThreads.getHandler(0).postDelayed({
            this.refreshMenus()
        }, 500)

    }

    /**
     * Requires a live container because of the !!. During live playback on a page that is not a
     * decoupling player, only menus of type 29 are kept. The action is called synchronously with
     * the result.
     */
    private fun setData(action: (List<PrimaryMenu>) -> Unit) {
        var menus: List<PrimaryMenu> = PlayerMenuManager(getMPlayerContainer()!!).getPrimaryMenus()
        if (isLivePlaying()) {
            if (!MenuV2Manager.isDecouplingPlayer(PlayerMenuManager.getPageKey(getMPlayerContainer()!!))) {
                menus = menus.filter { item -> item.type.toInt() == 29 }
            }
        }
        action(menus)
    }

    /**
     * Creates the adapter on first use. The adapter gets null as its activity when the context is
     * not a FragmentActivity. It is re-attached to the recycler on every call.
     */
    private fun refreshMenus() {
        if (menuAdapter == null) {
            menuAdapter = UniteMenuAdapter(
                context as? FragmentActivity,
                getMPlayerContainer()
            )
        }
        menuRecycler?.adapter = menuAdapter
        setData { menus ->
            // Menu type 37 is only offered when a next card can be played.
            val list = menus.filter { menu ->
                !(menu.type.toIntOrNull() == 37 && !isCardPlayable())
            }
            // An empty filtered list, or menus hidden through setMenuVisibility, clears the items
            // and collapses the row to GONE.
            if (list.isNotEmpty() && menuVisible) {
                val menuStyle = getMenuStyle()
                getMMenuRecycler()?.visibility = View.VISIBLE
                getMUniteMenuAdapter()?.setData(
                    mAssistant.buildMenuItems(list, menuStyle).toMutableList(),
                    this,
                    menuStyle,
                    getMPlayerContainer()!!
                )
            } else {
                getMUniteMenuAdapter()?.clearItems()
                getMMenuRecycler()?.visibility = View.GONE
            }
        }
    }

    /**
     * The same observer instance is passed on every updateControls call. LiveData does not add a
     * second registration when the same observer is observed again with the same owner.
     */
    private val dolbyObserver = Observer<InteractionDolby> { interactionDolby ->
        onDolbyChanged(interactionDolby)
    }

    /**
     * Called on activation and at every item start. The observer is attached only for projection
     * playback, and in that case the context must be a FragmentActivity or the cast throws.
     */
    protected open fun updateControls() {
        val playableParams = getPlayableParams()
        topGroupLayout?.setData(getMPlayerContainer()!!, mUpperActionCallback)
        updateDuration(playableParams)
        if (getPlayableParams()?.isProjection == true) {
            PlayerViewModel.get(context as FragmentActivity).interactiveLiveData.observe(
                context as FragmentActivity,
                dolbyObserver
            )
        }
        refreshMenus()
    }

    /**
     * Open so subclasses can change the gap between menu items.
     */
    protected open fun getMenuItemLeftMargin(): Int = menuItemLeftMarginPx


    /**
     * The duration text is written only when the core state equals 4 or the params are live.
     * updateProgressVisibility then always runs, unless the container or core service is missing,
     * in which case the method returns before reaching it.
     */
    protected open fun updateDuration(params: TvPlayableParams?) {
        val mPlayerContainer = getMPlayerContainer() ?: return
        val mPlayerCoreService: IPlayerCoreService =
            mPlayerContainer.let { it.playerCoreService } ?: return
        if ((mPlayerCoreService.state == 4)
            || params?.isLive == true
        ) {
            getMProgressLayout()?.let {
                it.setDuration(
                    TimeFormater.formatTimeWithHour(mPlayerCoreService.duration)
                )
            }

        }
        updateProgressVisibility()
    }

    /**
     * For non-live playback that does not come from page 16, the list is shown and counted as
     * present even if it has no content. Otherwise its visibility follows hasPlayList.
     */
    open fun refreshBottomList() {
        val list = PlayListBuilder.getPlayListFromCurrentVideo(getMPlayerContainer())
        if (!isLivePlaying() && !isSpecialFromPage()) {
            bottomView?.visibility = View.VISIBLE
            mHasBottomList = true
        } else {
            val hasListCards = hasPlayList(list)
            bottomView?.visibility = if (hasListCards) View.VISIBLE else View.GONE
            mHasBottomList = hasListCards
        }
        bottomView?.updateData(list, getMPlayerContainer())
        // Must follow the visibility change, because the margin is chosen from the bottom view's
        // current visibility.
        updateKeyTipMargin()
        val playableParamsV2 = getMPlayerContainer()?.videoPlayDirectorService?.currentVideo
        val playableParams = (playableParamsV2?.extra as? AutoPlayCard)
        topGroupLayout?.updateSearch(playableParams)
        topGroupLayout?.updateBackMain(playableParams)
    }

    /**
     * Builds the list from the given card instead of from the current video.
     */
    open fun refreshBottomListForCard(playableParamsV2: AutoPlayCard?) {

        val list = PlayListBuilder.buildPlayList(playableParamsV2, getMPlayerContainer())
        val hasListCards = hasPlayList(list)
        // While the seek tip is up, the bottom view's visibility is left alone. hideSeekTip
        // restores it afterwards from mHasBottomList, which is still updated here.
        if (!isWidgetVisible()) {
            bottomView?.visibility = if (hasListCards) View.VISIBLE else View.GONE
        }
        mHasBottomList = hasListCards
        bottomView?.updateData(list, getMPlayerContainer())
        updateKeyTipMargin()
        topGroupLayout?.updateSearch(playableParamsV2)
        topGroupLayout?.updateBackMain(playableParamsV2)
    }

    /**
     * Any ModuleData counts at once, while a TabModuleData counts only if one of its modules has
     * list cards.
     */
    fun hasPlayList(list: List<SealedBase>?): Boolean {
        list?.forEach {
            if (it is ModuleData) return true
            if (it is TabModuleData) {
                if (hasListCards(it.itemData)) return true
            }
        }

        return false
    }


    /**
     * The seek tip counts as the floating widget here.
     */
    private fun isWidgetVisible(): Boolean {
        return seekTip?.visibility == View.VISIBLE
    }

    open fun isShowingExit(): Boolean {
        return showExitState > 0
    }

    /**
     * Writes showExitState directly and does not refresh the bottom view. The bottom view picks up
     * the change on the next visibility change.
     */
    fun changeShowExitState(state: Int) {
        showExitState = state
    }

    // The control service's calls on the bar (UniteControlPresenter forwards them here).

    open fun isControlVisible(): Boolean = isShowing()

    /** A panel, dialog or the seek tip is up. */
    open fun isAnyWidgetShowing(): Boolean = isProxyPanelShowing() || isWidgetVisible()

    /** Hides what floats over the bar: the seek tip and the unit-set tip. */
    open fun hideFloatWidget() {
        // Seek tip first, then the unit-set tip.
        hideSeekTip()
        removeUnitSetTip()
    }

    /**
     * Panels close only when mProxy is a PlayerUniteWidgetProxy.
     */
    open fun hideAllWidgets() {
        hidePanels()
        hideFloatWidget()
    }

    open fun refreshTopMenu() {
        refreshMenus()
    }

    open fun refreshScore(card: AutoPlayCard?) {
        refreshTopCard(card)
    }

    /** The coin item reads its state from the interaction data; this redraws the menu. */
    open fun setCoinState(coined: Boolean) {
        refreshMenu()
    }

    /** Tip 1 is the end-of-item prompt (the first exit state, bottom list expanded), 2 the one on stop. */
    open fun showTipWidget(type: Int) {
        // Only records the type. Nothing is drawn until the next visibility change reads it
        // through isShowingExit.
        changeShowExitState(type)
    }

    /**
     * Does nothing unless mProxy is a PlayerUniteWidgetProxy.
     */
    fun setFocusLocked(locked: Boolean) {
        if (mProxy is PlayerUniteWidgetProxy<*>) {
            (mProxy as PlayerUniteWidgetProxy<*>).setFocusLocked(locked)
        }
    }

    /**
     * getLocalVisibleRect is false when no part of the view is visible inside its parents.
     */
    private fun isLocallyVisible(view: View) = view.getLocalVisibleRect(Rect())


    open fun isShowingFirstExit(): Boolean {
        return showExitState == 1
    }


    /**
     * Inflating with a null parent ignores the root's layout_ attributes. addView then gives it
     * FrameLayout's default MATCH_PARENT size in both directions.
     */
    private fun inflateRootView() {
        mRootView = LayoutInflater.from(currentContextRef).inflate(getLayoutResource(), null)
        addView(mRootView)
    }


    /**
     * Runs from init. The unit-set tip stub is inflated only when the tip is enabled and the
     * preference says it has not been marked yet.
     */
    protected open fun findViews() {
        mRootView.let { view ->
            highEnergyFocusView = view.findViewById(ViewIds.highEnergyFocus)
            topGroupLayout = view.findViewById(ViewIds.topGroup)
            progressTextLayout = view.findViewById(ViewIds.progressText)
            menuRecycler = view.findViewById(ViewIds.menuRecycler)
            menuRecycler?.isFocusable = false
            menuRecycler?.isFocusable = false
            bottomLayout = view.findViewById(ViewIds.bottomLayout)
            controlsView = view.findViewById(ViewIds.controlsView)
            progressBar = view.findViewById(ViewIds.progressBar)
            cover = view.findViewById(ViewIds.cover)
            rootLayout = view.findViewById(ViewIds.rootLayout)
            bottomView = view.findViewById(ViewIds.bottomView)
            seekTip = view.findViewById(ViewIds.seekTip)

            if (isUnitSetTipEnabled() && !TvPreferenceHelper.getUnitSetTip()) {
                menuStubView =
                    mRootView.findViewById<ViewStub>(ViewIds.unitSetTipStub)?.inflate()
            }
        }
        // The listener holds this widget only through a WeakReference.
        focusListener = GlobalFocusListener(WeakReference(this))
        rootLayout?.apply {
            this.viewTreeObserver?.addOnGlobalFocusChangeListener(focusListener)
        }
        // A horizontal layout manager, so the item decoration's left offsets become gaps between
        // items.
        menuRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        menuRecycler?.addItemDecoration(menuItemDecoration)

    }

    /**
     * Read during init, so an override must not depend on subclass fields.
     */
    open fun isUnitSetTipEnabled(): Boolean = true


    /**
     * The tip is detached and forgotten only while it is visible. A tip that was inflated but
     * never shown stays in place, and maybeShowMenuTip can still use it.
     */
    open fun removeUnitSetTip() {

        if (menuStubView != null) {
            if ((menuStubView?.visibility == VISIBLE)) {
                (menuStubView?.parent as? ViewGroup)?.let {
                    it.removeView(menuStubView)
                }
                menuStubView = null
            }
        }


    }


    /**
     * Null when no container is bound or the current params are not TvPlayableParams.
     */
    fun getPlayableParams() = resolvePlayableParams(getMPlayerContainer())

    private fun resolvePlayableParams(mPlayerContainer: PlayerContainer?): TvPlayableParams? {
        val directorService = mPlayerContainer?.videoPlayDirectorService ?: return null
        // Throws IllegalArgumentException, after logging, when TvPlayableParams does not extend
        // Video.PlayableParams directly. Otherwise a failed cast simply gives null.
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java.toString())
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        return directorService.currentPlayableParamsV2 as? TvPlayableParams
    }


    /**
     * Null unless the player data source is a CommonPlayerDataSource that has report data.
     */
    private fun getSpmid(): String? {
        return (getMPlayerContainer()?.playerParams?.playerDataSource as? CommonPlayerDataSource)?.reportData?.spmid
    }

    /**
     * Empty hook. lifecycleObserver calls it before its own handling.
     */
    protected open fun onActivityLifecycleChanged(state: LifecycleState) {

    }


    /**
     * Open, so subclasses can observe other player states. It is read once per activation.
     */
    open fun getPlayerState(): IntArray = playerStates


    /**
     * Empty hook fed by playerStateObserver.
     */
    protected open fun onPlayerStateUpdate(state: Int, cause: PlayCause) {


    }

    /**
     * Empty hook called when the current item is about to change.
     */
    open fun onItemWillChange() {
    }

    /**
     * Acts only for a serial or bangumi card that checkAndRecordCard accepts. Auto-hide is
     * switched off before the container is shown, then tip 2 is requested for 10000 ms.
     */
    open fun showEndPageIfNeeded() {
        getMPlayerContainer()?.let { pc ->
            if (PlayerExitHelper.isSerialOrBangumiCard(pc) && PlayerExitHelper.checkAndRecordCard(pc, true)) {
                pc.controlContainerService.setHideEnable(false)
                getMUniteServiceClient().getService()?.showTipWidget(2, 10000L)
                pc.controlContainerService.show()
            }
        }

    }

    /**
     * Pauses the VIP action only when no setting, dialog, panel or control bar is showing.
     * hideMaskIfIdle uses the same test before triggering.
     */
    fun showMaskIfIdle() {
        if (
            !isSettingShowing() && !isDialogShowing() &&
            !isPanelShowing() && !isShowing()
        ) {
            maskClient.getService()?.pauseVipAction()
        }
    }

    fun hideMaskIfIdle() {
        if (
            !isSettingShowing() && !isDialogShowing() &&
            !isPanelShowing() && !isShowing()
        ) {
            maskClient.getService()?.triggerVipAction()
        }

    }


    /**
     * Acts only for live or projection-live playback. It copies the bottom view's vertical offset,
     * then after layout resets the offset to 0 if it has left the layout entirely off-screen.
     */
    private fun updateBottomLayout() {
        val playerContainer = getMPlayerContainer()
        val playableParams = resolvePlayableParams(playerContainer)
        if (playableParams?.isLive != true && playableParams?.isProjectionLive() != true) return
        val layout = bottomLayout ?: return
        layout.translationY = getMBottomView()?.translationY ?: 0f

        layout.post {
            if (layout.translationY != 0f && !isLocallyVisible(layout)) {
                layout.translationY = 0f
            }
        }
    }

    /**
     * Serial or bangumi cards only. The cover shows when the card asks for a preload or
     * canShowCover is set, and it is loaded for the card's preload episode index. The card's
     * preloadCover flag is then cleared, while canShowCover stays set.
     */
    open fun showPreloadCover() {
        val playerContainer = getMPlayerContainer()
        if (playerContainer?.let { PlayerExitHelper.isSerialOrBangumiCard(it) } == true
        ) {
            val cardPlaying =
                getMPlayerContainer()?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

            if (cardPlaying != null && (cardPlaying.preloadCover || getCanShowConver())) {
                getMCover()?.visibility = VISIBLE
                AutoPlayUtils.dealVideoCover(
                    getMCover(),
                    cardPlaying,
                    cardPlaying.preloadEpIndex
                )
                cardPlaying.preloadCover = false
            }
        }


    }

    fun getCanShowConver(): Boolean {
        return canShowCover
    }

    fun setCanShowConver(canShow: Boolean) {
        canShowCover = canShow
    }

    /**
     * The bottom layout always becomes INVISIBLE. The bottom list is swapped for the seek tip only
     * if the list was visible.
     */
    open fun showSeekTip() {
        bottomLayout?.visibility = View.INVISIBLE
        if (bottomView?.visibility == View.VISIBLE) {
            bottomView?.visibility = View.INVISIBLE
            seekTip?.visibility = View.VISIBLE
        }
    }

    /**
     * Collapses the list and shows the bottom layout. The list comes back, according to
     * mHasBottomList, only if the seek tip was the one showing.
     */
    open fun hideSeekTip() {
        bottomView?.setExpanded(false)
        bottomLayout?.visibility = View.VISIBLE
        if (seekTip?.visibility == View.VISIBLE) {
            bottomView?.visibility = if (mHasBottomList) View.VISIBLE else View.GONE
            seekTip?.visibility = View.GONE
        }

    }

    fun hideTopWidget() {
        getMUniteServiceClient().getService()?.hideTipWidget(0L)
    }


    fun setInterceptUniteShow(v: Boolean) {
        mInterceptUniteShow = v
    }

    fun getInterceptUniteShow() = mInterceptUniteShow

    /**
     * When the first frame renders, the preload cover is removed.
     */
    private val renderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            clearPreloadCover()
        }
    }

    /**
     * Serial or bangumi cards only. Hides the cover and clears the card's preload flag so it is
     * not shown again.
     */
    open fun clearPreloadCover() {
        val playerContainer = getMPlayerContainer()
        if (playerContainer?.let { PlayerExitHelper.isSerialOrBangumiCard(it) } == true) {
            hideCover()
            val autoPlayCard =
                getMPlayerContainer()?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
            autoPlayCard?.preloadCover = false
        }
    }

    open fun onExtraHidden() {
    }


    /**
     * Changes only a cover that is VISIBLE. An INVISIBLE cover is left as it is.
     */
    fun hideCover() {
        if (cover?.visibility == VISIBLE) {
            cover?.visibility = GONE
        }
    }

    /**
     * Forwards each observed player state to onPlayerStateUpdate.
     */
    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            onPlayerStateUpdate(state, playCause)
        }
    }

    /**
     * Drives most of the bar's show and hide behaviour, and calls onControlVisibleChanged at the
     * end in both cases.
     */
    private val controlVisibleObserver = object : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            // Runs before either branch, so on hide the bottom view still sees the exit state that
            // is about to be cleared.
            getMBottomView()?.updateExitState(isShowingExit())
            if (visible) {
                (mProxy as? PlayerUniteWidgetProxy<*>)?.onBarShown(getMProgressBar()?.isSeeking() == true)
                getMUniteServiceClient().getService()?.hideTipWidget(0L)


                getMUniteServiceClient().getService()?.hideUnitKeyTipWidget()
                getMUniteServiceClient().getService()?.hideMoreTipWidget()
                getMUniteServiceClient().getService()?.hideMarketingWidget()
                getMUniteServiceClient().getService()?.hideCommonTipWidget()

                getMUniteServiceClient().getService()?.hideMarketingWidget()

                getMUniteServiceClient().getService()?.hideCommonTipWidget()

                // An exit prompt with a bottom list, or a failed resolve, turns the bar into the
                // expanded list with the cover, and hides the progress area.
                if ((isShowingExit() && mHasBottomList) || getCanShowConver()) {
                    getMBottomView()?.setExpanded(true)
                    showPreloadCover()
                    bottomLayout?.visibility = View.GONE
                    controlsView?.visibility = View.GONE
                } else {
                    updateProgressVisibility()
                }

                // Waits 100 ms so the views shown above exist before focus moves.
                HandlerThreads.getHandler(0).postDelayed({
                    restoreFocus()
                }, 100)

                val reportParams = mutableMapOf<String, String>(
                    "is_live" to if (isLivePlaying()) "1" else "0"
                )

                var collectionId: String? = null

                // collectionId is filled in only for serial cards.
                val isCollection =
                    AutoPlayUtils.isSerial(getPlayableParams()?.cardType).also { isSwitch ->
                        if (isSwitch) {
                            collectionId = getPlayableParams()?.cardId?.toString()
                        }
                    }
                reportParams["is_serial_page"] = if (isCollection) "1" else "0"
                collectionId?.let { reportParams.put("collection_id", it) }
                // A missing id is reported as an empty string.
                reportParams["avid"] = getPlayableParams()?.avid?.toString() ?: ""
                reportParams["cid"] = getPlayableParams()?.cid?.toString() ?: ""
                reportParams["seasonid"] = getPlayableParams()?.seasonId ?: ""
                reportParams["epid"] = getPlayableParams()?.epId?.toString() ?: ""
                // 3 for a serial card, 2 for OGV, 1 for anything else.
                reportParams["vider_type"] =
                    if (AutoPlayUtils.isSerial(getPlayableParams()?.cardType)) "3"
                    else if (AutoPlayUtils.isOGV(getPlayableParams()?.cardType)) "2"
                    else "1"

                NeuronReportHelper.reportExposure(
                    "ott-platform.play-control.play-control.0.show",
                    reportParams
                )

                // The VIP presenter is triggered on each show, while it is bound.
                maskClient.getService()?.triggerVipAction()
                maskClient.getService()?.triggerSecondaryAction()

                // May position and show the one-time unit-set tip once the menu has laid out.
                maybeShowMenuTip()
                val map = mutableMapOf<String, String>()
                getSpmid()?.let {
                    map["page_spmid"] = it
                }

                map["is_serial_page"] = if (isCollection) "1" else "0"
                collectionId?.let {
                    map["collection_id"] = it
                }

                // For live playback, keeps the bottom layout's offset in line with the bottom
                // view.
                updateBottomLayout()
                NeuronReportHelper.reportExposure(
                    "ott-platform.play-control.set.0.show",
                    map
                )

            } else {
                // Hiding clears the cover, the intercept flag, both tips and the exit state.
                if (getMCover()?.visibility == VISIBLE) {
                    getMCover()?.visibility = GONE
                }
                setInterceptUniteShow(false)
                hideSeekTip()
                removeUnitSetTip()
                // Cleared last, after updateExitState above has already run with the old value.
                changeShowExitState(0)
            }

            // The subclass hook runs after this class's own handling, for both show and hide.
            onControlVisibleChanged(visible)
        }
    }

    /**
     * Registered in onWidgetActive and unregistered in onWidgetInactive.
     */
    private val controlStateListener = ControlContainerListener()

    /**
     * One object serves item start, item change and resolve events, and is registered with all
     * three.
     */
    private val itemListener = object : IVideoItemStartListener, IVideoItemChangeListener,
        IVideoResolveListener {

        // refreshBottomList sets mHasBottomList before showEndPageIfNeeded shows the bar, which
        // the visibility observer then reads.
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            refreshBottomList()
            updateControls()
            showEndPageIfNeeded()
        }

        // Clears the failure cover flag and resets focus, menu, panel and display model before the
        // next item starts.
        override fun onVideoItemWillChange(
            old: CurrentVideoPointer,
            new: CurrentVideoPointer,
            video: Video
        ) {
            setCanShowConver(false)
            onItemWillChange()
            resetFocus()
            resetMenu()
            setPanelVisible(false)
            getPlayableParams()?.extraInfoParam?.displayModel?.reset()
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorInfo: AbsMediaResourceResolveTask.ErrorInfo
        ) {
            super.onResolveFailed(video, playableParams, errorInfo)
            // Error code -101010 leaves canShowCover unchanged. Any other code enables the cover.
            if (errorInfo.errorCode == -101010) {
                return
            }
            setCanShowConver(true)
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorMsg: String
        ) {
            super.onResolveFailed(video, playableParams, errorMsg)
            // A projection failure leaves the cover flag unchanged.
            if (playableParams.isProjection) {
                return
            }
            setCanShowConver(true)
        }
    }

    /**
     * The subclass hook runs first, for every state delivered.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            onActivityLifecycleChanged(state)
            when (state) {
                LifecycleState.ACTIVITY_RESUME -> {
                    setInterceptUniteShow(false)
                }

                // On stop, a showing panel is recovered through the proxy and tips are hidden. For
                // a decoupling player, the exit state is also cleared and the playback flag turned
                // off.
                LifecycleState.ACTIVITY_STOP -> {
                    if (isPanelShowing()) {
                        mProxy.onRecovered()
                        getMUniteServiceClient().getService()?.hideTipWidget(0L)
                    }

                    val isDecouplingPlayer =
                        getMPlayerContainer()?.playerParams?.config?.isDecouplingPlayer == true
                    if (isDecouplingPlayer) {
                        changeShowExitState(0)
                        PlaybackFlags.setEnabledFlag(false)
                    }

                }

                else -> {}
            }
        }
    }

    /**
     * Each tick rewrites both the duration and the progress text with
     * TimeFormater.formatTimeWithHour.
     */
    private val progressListener = object : PlayerProgressObserver {
        override fun onPlayerProgressChange(progress: Int, duration: Int) {
            getMProgressLayout()?.let {
                it.setDuration(TimeFormater.formatTimeWithHour(duration))
                it.setProgress(TimeFormater.formatTimeWithHour(progress))
            }
        }

    }

    /**
     * Given to the top group in updateControls. Any click there sets the intercept flag.
     */
    protected val mUpperActionCallback: ViewClickListener = object : ViewClickListener {
        override fun onClick(v: View) {
            setInterceptUniteShow(true)
        }
    }

    /**
     * Empty hook, called after each visibility change has been handled.
     */
    open fun onControlVisibleChanged(visible: Boolean) {
    }

    fun isLiveFromIjk(): Boolean {
        return liveFromIjk
    }

    fun setLiveFromIjk(v: Boolean) {
        liveFromIjk = v
    }

    fun getMenuVisibility(): Int {
        return mRootView.visibility
    }

    /**
     * Only VISIBLE counts as visible. INVISIBLE and GONE both make the next refreshMenus clear the
     * row.
     */
    fun setMenuVisibility(visibility: Int) {
        menuVisible = visibility == VISIBLE
        menuRecycler?.visibility = visibility
    }

    fun refreshTopCard(playableParamsV2: AutoPlayCard?) {

        topGroupLayout?.bindEsportScore(playableParamsV2)

    }

    /**
     * The current page, or 0 when there are no params.
     */
    private fun getEpIndex() = getPlayableParams()?.page ?: 0

    /**
     * True only when the current params report fromPage 16.
     */
    protected fun isSpecialFromPage(): Boolean {
        return resolvePlayableParams(getMPlayerContainer())?.fromPage == 16
    }

    protected fun isLivePlaying(): Boolean {
        return (resolvePlayableParams(getMPlayerContainer())?.isLive
            ?: false)
    }

    /**
     * Picks the no-list margin only when the bottom view is GONE. An INVISIBLE list still counts
     * as present.
     */
    fun updateKeyTipMargin() {
        val layoutParams = controlsView?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.bottomMargin =
            if (bottomView?.visibility == GONE) {
                TvUtils.getDimensionPixelSize(DimenRes.keyTipMarginNoList)
            } else {
                TvUtils.getDimensionPixelSize(DimenRes.keyTipMarginWithList)
            }
    }

    /**
     * Live and projection-live playback hides the progress text and controls and resets the bar.
     * Otherwise they are shown and the bottom layout's offset returns to 0.
     */
    protected open fun updateProgressVisibility() {
        val playableParams = resolvePlayableParams(getMPlayerContainer())
        if (playableParams?.isLive == true || playableParams?.isProjectionLive() == true) {
            progressTextLayout?.visibility = View.GONE
            controlsView?.visibility = View.GONE
            progressBar?.resetProgress()
        } else {
            progressTextLayout?.visibility = View.VISIBLE
            controlsView?.visibility = View.VISIBLE
            bottomLayout?.translationY = 0f
        }
    }

    /**
     * Both focus helpers go through requestFocusSafely.
     */
    private fun focusMenuRecycler() = requestFocusSafely(getMMenuRecycler())


    private fun focusProgressBar() = requestFocusSafely(getMProgressBar())

    /** Hides the progress bar (a cast session that has no position to show). */
    fun hideProgress() {
        // Only the seek bar is hidden. The progress text and controls keep their visibility.
        progressBar?.visibility = View.GONE
    }

    /**
     * A null view does nothing. Any exception thrown by requestFocus is caught and printed.
     */
    fun requestFocusSafely(v: View?) {
        try {
            v?.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Focus goes to the first target that applies. The bottom list comes first under an exit
     * prompt that has a list. Next is the last focused menu after reset(). Then the menu row, when
     * the high-energy service is bound and has no data. Otherwise the progress bar gets focus if
     * it is shown, which also covers an unbound service.
     */
    open fun restoreFocus() {
        val showEnd = this.isShowingExit()
        if (showEnd && mHasBottomList) {
            bottomView?.requestCustomFocus(true, true)
            return
        }
        if (restoreFocusPending) {
            requestFocusSafely(mLastFocusMenu)
            restoreFocusPending = false
            return
        }

        val highEnergyService = highEnergyClient.getService()
        if (highEnergyService != null && !highEnergyService.hasHighEnergy) {
            // Posted so focus is requested after the pending layout pass.
            menuRecycler?.post { focusMenuRecycler() }
        } else {
            if (progressBar?.isShown == true) {
                progressBar?.post { focusProgressBar() }
            }
        }
    }

    /**
     * The flag is set before showing, so the restoreFocus scheduled by the visibility observer
     * returns focus to mLastFocusMenu.
     */
    override fun reset() {
        restoreFocusPending = true
        getMPlayerContainer()?.controlContainerService?.apply {
            show(true)
        }
    }

    fun hidePanels() {
        if (mProxy is PlayerUniteWidgetProxy<*>) {
            (mProxy as PlayerUniteWidgetProxy<*>).hidePanels()
        }
    }

    fun refreshPanel() {
        if (mProxy is PlayerUniteWidgetProxy<*>) {
            (mProxy as PlayerUniteWidgetProxy<*>).refreshPanel()
        }
    }

    /**
     * A list panel, panel or dialog on the proxy counts. Any other proxy type gives false.
     */
    fun isProxyPanelShowing(): Boolean {
        if (mProxy is PlayerUniteWidgetProxy<*>) {
            val proxy = mProxy as PlayerUniteWidgetProxy<*>
            return proxy.isListPanelShowing() || proxy.isPanelShowing() || proxy.isDialogShowing()
        }
        return false
    }

    /**
     * Expects current playable params, because the !! throws when there are none. Non-projection
     * live playback also pushes the bottom layout down by a fixed dimension.
     */
    fun applyLiveFromIjk() {
        val playableParams = getPlayableParams()
        progressTextLayout?.visibility = View.GONE
        controlsView?.visibility = View.GONE
        progressBar?.let {
            it.visibility = GONE
            it.resetProgress()
        }

        setLiveFromIjk(true)
        if (!playableParams?.isProjectionLive()!!) {
            bottomLayout?.translationY =
                TvUtils.getDimensionPixelSize(DimenRes.liveBottomTranslation).toFloat()
        }
    }

    // Hides the bar area when focus leaves the seek bar to a view without id, restores it when the seek bar gains focus.
    fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // -1 is View.NO_ID. A null newFocus counts as id 0, so losing focus entirely does not hide
        // the bar.
        if (oldFocus is PlayerUniteSeekBar && (newFocus?.id ?: 0) == -1) {
            bottomLayout?.visibility = View.INVISIBLE
            controlsView?.visibility = View.INVISIBLE
            bottomView?.setExpanded(true)
        } else if (newFocus is PlayerUniteSeekBar) {
            // While an exit prompt is up, the progress area stays hidden even when the seek bar
            // takes focus.
            if (!isShowingExit()) {
                bottomLayout?.visibility = View.VISIBLE
                controlsView?.visibility = View.VISIBLE
            }
            bottomView?.setExpanded(false)
        }
    }

    /**
     * Style 2 for live or projection-live playback, 1 otherwise. refreshMenus passes it to both
     * the item builder and the adapter.
     */
    protected open fun getMenuStyle(): Int {
        val playableParams = getPlayableParams()
        return when {
            (playableParams?.isLive == true || getPlayableParams()?.isProjectionLive() == true) -> 2
            else -> 1
        }
    }


}
