package tv.danmaku.danmaku;

/**
 * What the engine knows of the video its danmaku belong to, for its reports.
 */
public class DanmakuInfo {
    public long avid;
    public String sessionId;
    private boolean highLineMode;

    public boolean isHighLineMode() {
        return highLineMode;
    }

    public void setHighLineMode(boolean highLineMode) {
        this.highLineMode = highLineMode;
    }
}
