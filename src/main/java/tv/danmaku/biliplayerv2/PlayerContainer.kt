package tv.danmaku.biliplayerv2

import android.content.Context
import android.view.View
import tv.danmaku.biliplayerv2.panel.IPanelContainer
import tv.danmaku.biliplayerv2.service.AbsFunctionWidgetService
import tv.danmaku.biliplayerv2.service.IActivityStateService
import tv.danmaku.biliplayerv2.service.IControlContainerService
import tv.danmaku.biliplayerv2.service.IDanmakuService
import tv.danmaku.biliplayerv2.service.IOuterEventDispatcher
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IRenderContainerService
import tv.danmaku.biliplayerv2.service.IToastService
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.chronos.lite.IOpenLiteDanmakuService
import tv.danmaku.biliplayerv2.service.gesture.IGestureService
import tv.danmaku.biliplayerv2.service.report.IReporterService
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService

/**
 * What a service or widget sees of the player: its context, params and the core services.
 */
interface PlayerContainer {
    val context: Context
    val playerParams: PlayerParamsV2
    val playerServiceManager: PlayerServiceManager
    val playerCoreService: IPlayerCoreService
    val videoPlayDirectorService: IVideosPlayDirectorService
    val functionWidgetService: AbsFunctionWidgetService
    val controlContainerService: IControlContainerService
    val renderContainerService: IRenderContainerService
    val activityStateService: IActivityStateService
    val playerSettingService: IPlayerSettingService
    val toastService: IToastService
    val gestureService: IGestureService
    val danmakuService: IDanmakuService
    val liteDanmakuService: IOpenLiteDanmakuService
    val reporterService: IReporterService
    val outerEventDispatcher: IOuterEventDispatcher
    val panelContainer: IPanelContainer?
    val controlContainerType: ControlContainerType

    fun addOnKeyListener(listener: View.OnKeyListener)

    fun removeOnKeyListener(listener: View.OnKeyListener)

    fun setOuterPlayerStateCallback(callback: OuterPlayerStateCallback?)

    /** Whether the interactive (chronos) overlay draws the danmaku. */
    fun useChronos(): Boolean

    /** Whether the lite danmaku service draws the danmaku instead of the full one. */
    fun useLiteDanmaku(): Boolean
}
