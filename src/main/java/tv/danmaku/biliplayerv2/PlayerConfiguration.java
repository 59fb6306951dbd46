package tv.danmaku.biliplayerv2;

import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer;

/**
 * Settings of one player container, set by the host before the container is built.
 */
public class PlayerConfiguration {
    private boolean decouplingPlayer;
    private ControlContainerType initialControlContainerType = ControlContainerType.HALF_SCREEN;
    private int defaultDisplayPanel;
    private boolean disallowPlayerCoreShutdownByOthers;
    private boolean forceSkip;
    private boolean supportSpeedPlay = true;
    private boolean enableNormalGesture = true;
    private boolean enableResizeGesture;
    private boolean hasPlayListPanel;
    private boolean processAudioFocusEnable = true;
    private boolean danmakuInteractNewFeatureEnable;
    private boolean updateVideoRenderViewPortEnable;
    private boolean topSpeed;
    private long mLoadingDelayTime;
    private int theme;
    private int ijkAudioStreamType = android.media.AudioManager.STREAM_MUSIC;
    private IVideoRenderLayer.Type videoRenderLayerType;

    public boolean isDecouplingPlayer() { return decouplingPlayer; }
    public boolean getDecouplingPlayer() { return decouplingPlayer; }
    public void setDecouplingPlayer(boolean decouplingPlayer) { this.decouplingPlayer = decouplingPlayer; }

    public ControlContainerType getInitialControlContainerType() { return initialControlContainerType; }
    public void setInitialControlContainerType(ControlContainerType type) { initialControlContainerType = type; }

    public int getDefaultDisplayPanel() { return defaultDisplayPanel; }
    public void setDefaultDisplayPanel(int panel) { defaultDisplayPanel = panel; }

    public boolean getDisallowPlayerCoreShutdownByOthers() { return disallowPlayerCoreShutdownByOthers; }
    public void setDisallowPlayerCoreShutdownByOthers(boolean disallow) { disallowPlayerCoreShutdownByOthers = disallow; }

    public boolean getForceSkip() { return forceSkip; }
    public void setForceSkip(boolean forceSkip) { this.forceSkip = forceSkip; }

    public boolean getSupportSpeedPlay() { return supportSpeedPlay; }
    public void setSupportSpeedPlay(boolean support) { supportSpeedPlay = support; }

    public boolean getEnableNormalGesture() { return enableNormalGesture; }
    public void setEnableNormalGesture(boolean enable) { enableNormalGesture = enable; }

    public boolean getEnableResizeGesture() { return enableResizeGesture; }
    public void setEnableResizeGesture(boolean enable) { enableResizeGesture = enable; }

    public boolean getHasPlayListPanel() { return hasPlayListPanel; }
    public void setHasPlayListPanel(boolean has) { hasPlayListPanel = has; }

    public boolean getProcessAudioFocusEnable() { return processAudioFocusEnable; }
    public void setProcessAudioFocusEnable(boolean enable) { processAudioFocusEnable = enable; }

    public boolean getDanmakuInteractNewFeatureEnable() { return danmakuInteractNewFeatureEnable; }
    public void setDanmakuInteractNewFeatureEnable(boolean enable) { danmakuInteractNewFeatureEnable = enable; }

    public boolean getUpdateVideoRenderViewPortEnable() { return updateVideoRenderViewPortEnable; }
    public void setUpdateVideoRenderViewPortEnable(boolean enable) { updateVideoRenderViewPortEnable = enable; }

    public boolean getTopSpeed() { return topSpeed; }
    public void setTopSpeed(boolean topSpeed) { this.topSpeed = topSpeed; }

    public long getMLoadingDelayTime() { return mLoadingDelayTime; }
    public void setMLoadingDelayTime(long delay) { mLoadingDelayTime = delay; }

    public int getTheme() { return theme; }

    /** The audio stream the player's volume is set on. */
    public int getIjkAudioStreamType() { return ijkAudioStreamType; }
    public void setTheme(int theme) { this.theme = theme; }

    public IVideoRenderLayer.Type getVideoRenderLayerType() { return videoRenderLayerType; }
    public void setVideoRenderLayerType(IVideoRenderLayer.Type type) { videoRenderLayerType = type; }
}
