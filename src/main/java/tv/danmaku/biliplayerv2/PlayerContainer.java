package tv.danmaku.biliplayerv2;

import android.content.Context;
import android.view.View;

import tv.danmaku.biliplayerv2.panel.IPanelContainer;
import tv.danmaku.biliplayerv2.service.AbsFunctionWidgetService;
import tv.danmaku.biliplayerv2.service.IActivityStateService;
import tv.danmaku.biliplayerv2.service.IControlContainerService;
import tv.danmaku.biliplayerv2.service.IDanmakuService;
import tv.danmaku.biliplayerv2.service.IOuterEventDispatcher;
import tv.danmaku.biliplayerv2.service.IPlayerCoreService;
import tv.danmaku.biliplayerv2.service.IRenderContainerService;
import tv.danmaku.biliplayerv2.service.IToastService;
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService;
import tv.danmaku.biliplayerv2.service.PlayerServiceManager;
import tv.danmaku.biliplayerv2.service.chronos.lite.IOpenLiteDanmakuService;
import tv.danmaku.biliplayerv2.service.gesture.IGestureService;
import tv.danmaku.biliplayerv2.service.report.IReporterService;
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService;

/**
 * What a service or widget sees of the player: its context, params and the core services.
 */
public interface PlayerContainer {
    Context getContext();

    PlayerParamsV2 getPlayerParams();

    PlayerServiceManager getPlayerServiceManager();

    IPlayerCoreService getPlayerCoreService();

    IVideosPlayDirectorService getVideoPlayDirectorService();

    AbsFunctionWidgetService getFunctionWidgetService();

    IControlContainerService getControlContainerService();

    IRenderContainerService getRenderContainerService();

    IActivityStateService getActivityStateService();

    IPlayerSettingService getPlayerSettingService();

    IToastService getToastService();

    IGestureService getGestureService();

    IDanmakuService getDanmakuService();

    IOpenLiteDanmakuService getLiteDanmakuService();

    IReporterService getReporterService();

    IOuterEventDispatcher getOuterEventDispatcher();

    /** The view that holds the player's layers, null before the view is made. */
    IPanelContainer getPanelContainer();

    ControlContainerType getControlContainerType();

    void addOnKeyListener(View.OnKeyListener listener);

    void removeOnKeyListener(View.OnKeyListener listener);

    void setOuterPlayerStateCallback(OuterPlayerStateCallback callback);

    /** Whether the interactive (chronos) overlay draws the danmaku. */
    boolean useChronos();

    /** Whether the lite danmaku service draws the danmaku instead of the full one. */
    boolean useLiteDanmaku();
}
