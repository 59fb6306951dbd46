package tv.danmaku.biliplayerv2.service;

import tv.danmaku.biliplayerv2.ControlContainerType;
import tv.danmaku.biliplayerv2.ScreenModeType;

/**
 * The player controls: which layout shows (state), and whether they are shown.
 */
public interface IControlContainerService extends IPlayerService {
    ControlContainerType getState();

    ScreenModeType getScreenModeType();

    boolean isShowing();

    /** Whether the controls hide by themselves after a while. */
    boolean getHideEnable();

    void show();

    /** Shows the controls; with hideDelay they hide again after the usual delay. */
    void show(boolean hideDelay);

    void hide();

    void setHideEnable(boolean enable);

    void switchTo(ControlContainerType type);

    void registerState(ControlContainerObserver observer);

    void unregisterState(ControlContainerObserver observer);

    void registerControlContainerVisible(ControlContainerVisibleObserver observer);

    void unregisterControlContainerVisible(ControlContainerVisibleObserver observer);

    void setEditHandler(ControlEditHandler handler);

    /** The height at the bottom that the controls cover, which subtitles keep clear of. */
    int getBottomSubtitleBlock();
}
