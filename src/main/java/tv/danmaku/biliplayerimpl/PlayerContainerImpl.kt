package tv.danmaku.biliplayerimpl

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.danmaku.app.EnvConfig
import tv.danmaku.biliplayerimpl.activity.ActivityStateService
import tv.danmaku.biliplayerimpl.control.ControlContainerService
import tv.danmaku.biliplayerimpl.toast.ToastService
import tv.danmaku.biliplayerimpl.widget.FunctionWidgetService
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.OuterPlayerStateCallback
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.panel.BuiltInLayer
import tv.danmaku.biliplayerv2.panel.IPanelContainer
import tv.danmaku.biliplayerv2.service.AbsFunctionWidgetService
import tv.danmaku.biliplayerv2.service.IActivityStateService
import tv.danmaku.biliplayerv2.service.IControlContainerService
import tv.danmaku.biliplayerv2.service.IDanmakuService
import tv.danmaku.biliplayerv2.service.IOuterEventDispatcher
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IRenderContainerService
import tv.danmaku.biliplayerv2.service.IToastService
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.RenderContainerService
import tv.danmaku.biliplayerv2.service.chronos.IChronosConfig
import tv.danmaku.biliplayerv2.service.chronos.lite.IOpenLiteDanmakuService
import tv.danmaku.biliplayerv2.service.gesture.IGestureService
import tv.danmaku.biliplayerv2.service.report.IReporterService
import tv.danmaku.biliplayerv2.service.report.ReporterDataManager
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.biliplayerv2.view.DanmakuContainerView
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player container: starts the core services in order, lays their views over each other in its panel, and
 * hands the host's lifecycle and keys on to them.
 */
class PlayerContainerImpl(
    private val mContext: Context,
    private val mPlayerParams: PlayerParamsV2,
    private val controlContainerConfig: MutableMap<ControlContainerType, ControlContainerConfig>
) : IPlayerContainer {
    private val serviceManager = PlayerServiceManager(this)
    private val services = HashMap<Class<*>, IPlayerService>()
    private val keyListeners = CopyOnWriteArrayList<View.OnKeyListener>()
    private var panel: PanelContainer? = null
    private var created = false
    var outerPlayerStateCallback: OuterPlayerStateCallback? = null
        private set

    private val outerEventDispatcher = object : IOuterEventDispatcher {
        override fun dispatchDanmakuVisibleChanged(visible: Boolean) {
            PlayerLog.i(TAG, "danmaku visible: $visible")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> service(clazz: Class<out IPlayerService>): T {
        services[clazz]?.let { return it as T }
        val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(clazz)
        serviceManager.startService(descriptor)
        val service = serviceManager.getService(clazz) ?: throw IllegalStateException("could not start ${clazz.name}")
        services[clazz] = service
        return service as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (created) return
        created = true
        serviceManager.setSharingBundle(mPlayerParams.sharingBundle)
        CoreServiceRegistry.coreServices.forEach { service<IPlayerService>(it) }
        reporterService.setReporterDataManager(ReporterDataManager(this))
        controlService().setControlContainerConfig(controlContainerConfig)
        activityService().dispatch(LifecycleState.ACTIVITY_CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        panel?.let { return it }
        val root = PanelContainer(mContext)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        root.addView((renderContainerService as RenderContainerService).createView(mContext), match, match)
        val danmakuContainer = DanmakuContainerView(mContext)
        root.addView(danmakuContainer, match, match)
        // The lite engine (the environment page's switch) draws its comments over the video instead of the standard one.
        if (useLiteDanmaku()) liteDanmakuService.attachContainer(danmakuContainer) else danmakuService.bindDanmakuContainer(danmakuContainer)
        root.addView(gestureService.createView(mContext), match, match)
        root.addView(controlService().createView(mContext), match, match)
        root.addView((functionWidgetService as FunctionWidgetService).createView(mContext), match, match)
        root.addView((toastService as ToastService).createView(mContext), match, match)
        root.isFocusable = true
        panel = root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        controlService().switchTo(mPlayerParams.config.initialControlContainerType)
    }

    override fun onStart() = activityService().dispatch(LifecycleState.ACTIVITY_START)

    override fun onResume() = activityService().dispatch(LifecycleState.ACTIVITY_RESUME)

    override fun onPause() = activityService().dispatch(LifecycleState.ACTIVITY_PAUSE)

    override fun onStop() = activityService().dispatch(LifecycleState.ACTIVITY_STOP)

    override fun onDestroy() {
        activityService().dispatch(LifecycleState.ACTIVITY_DESTROY)
        serviceManager.stopAll()
        services.clear()
        panel = null
        created = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onBackPressed(): Boolean = (functionWidgetService as FunctionWidgetService).onBackPressed()

    /** Key listeners added last hear first; then the shown widgets, then the controls. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val view = panel ?: return false
        for (listener in keyListeners.reversed()) {
            if (listener.onKey(view, event.keyCode, event)) return true
        }
        if ((functionWidgetService as FunctionWidgetService).dispatchKeyEvent(event)) return true
        return controlService().dispatchKeyEvent(event)
    }

    override fun updateViewPort(viewPort: Rect?, builtInLayers: List<BuiltInLayer>?, customerLayers: List<String>?) {
        viewPort?.let { (renderContainerService as RenderContainerService).updateViewPort(it) }
    }

    override fun getContext(): Context = mContext

    override fun getPlayerParams(): PlayerParamsV2 = mPlayerParams

    override fun getPlayerServiceManager(): PlayerServiceManager = serviceManager

    override fun getPlayerCoreService(): IPlayerCoreService = service(tv.danmaku.biliplayerimpl.core.PlayerCoreServiceV2::class.java)

    override fun getVideoPlayDirectorService(): IVideosPlayDirectorService =
        service(tv.danmaku.biliplayerimpl.director.VideosPlayDirectorService::class.java)

    override fun getFunctionWidgetService(): AbsFunctionWidgetService = service(FunctionWidgetService::class.java)

    override fun getControlContainerService(): IControlContainerService = controlService()

    private fun controlService(): ControlContainerService = service(ControlContainerService::class.java)

    private fun activityService(): ActivityStateService = service(ActivityStateService::class.java)

    override fun getRenderContainerService(): IRenderContainerService = service(RenderContainerService::class.java)

    override fun getActivityStateService(): IActivityStateService = activityService()

    override fun getPlayerSettingService(): IPlayerSettingService =
        service(tv.danmaku.biliplayerimpl.setting.PlayerSettingService::class.java)

    override fun getToastService(): IToastService = service(ToastService::class.java)

    override fun getGestureService(): IGestureService = service(tv.danmaku.biliplayerimpl.gesture.GestureService::class.java)

    override fun getDanmakuService(): IDanmakuService = service(tv.danmaku.biliplayerimpl.danmaku.DanmakuService::class.java)

    override fun getLiteDanmakuService(): IOpenLiteDanmakuService =
        service(tv.danmaku.biliplayerv2.service.chronos.lite.LiteDanmakuService::class.java)

    override fun getReporterService(): IReporterService = service(app.core.PlayerReporterService::class.java)

    override fun getOuterEventDispatcher(): IOuterEventDispatcher = outerEventDispatcher

    override fun getPanelContainer(): IPanelContainer? = panel

    override fun getControlContainerType(): ControlContainerType = controlService().state

    override fun addOnKeyListener(listener: View.OnKeyListener) {
        if (!keyListeners.contains(listener)) keyListeners.add(listener)
    }

    override fun removeOnKeyListener(listener: View.OnKeyListener) {
        keyListeners.remove(listener)
    }

    override fun setOuterPlayerStateCallback(callback: OuterPlayerStateCallback?) {
        outerPlayerStateCallback = callback
    }

    override fun useChronos(): Boolean = IChronosConfig.chronosConfig.chronosOpen()

    override fun useLiteDanmaku(): Boolean = EnvConfig.getDFMSwitch(mContext)

    companion object {
        private const val TAG = "PlayerContainer2"
    }
}
