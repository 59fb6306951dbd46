package tv.danmaku.biliplayerimpl

import app.core.PlayerReporterService
import tv.danmaku.biliplayerimpl.activity.ActivityStateService
import tv.danmaku.biliplayerimpl.control.ControlContainerService
import tv.danmaku.biliplayerimpl.core.PlayerCoreServiceV2
import tv.danmaku.biliplayerimpl.danmaku.DanmakuService
import tv.danmaku.biliplayerimpl.director.VideosPlayDirectorService
import tv.danmaku.biliplayerimpl.gesture.GestureService
import tv.danmaku.biliplayerimpl.resolve.PlayerResolveService
import tv.danmaku.biliplayerimpl.setting.PlayerSettingService
import tv.danmaku.biliplayerimpl.toast.ToastService
import tv.danmaku.biliplayerimpl.widget.FunctionWidgetService
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.RenderContainerService
import tv.danmaku.biliplayerv2.service.chronos.lite.LiteDanmakuService

/**
 * The services every player container starts by itself, in the order they start (each may use those before it).
 */
class CoreServiceRegistry {
    companion object {
        @JvmStatic
        val coreServices: List<Class<out IPlayerService>> = listOf(
            PlayerSettingService::class.java,
            ActivityStateService::class.java,
            PlayerCoreServiceV2::class.java,
            RenderContainerService::class.java,
            PlayerResolveService::class.java,
            VideosPlayDirectorService::class.java,
            PlayerReporterService::class.java,
            GestureService::class.java,
            ControlContainerService::class.java,
            FunctionWidgetService::class.java,
            ToastService::class.java,
            DanmakuService::class.java,
            LiteDanmakuService::class.java
        )

        @JvmStatic
        fun isCoreService(clazz: Class<*>): Boolean = coreServices.any { it == clazz }
    }
}
