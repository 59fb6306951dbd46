/*
 * Clock contract for danmaku playback: start binding, current offset in milliseconds, total video
 * duration and pause state.
 */
package tv.danmaku.danmaku;

public interface DanmakuTicker {
    /**
     * 绑定弹幕开始
     */
    void startTicker();

    /**
     * 获取毫秒偏移量
     */
    long currentOffsetTickMillis();

    /**
     * 获取视频总时长
     */
    long getDuration();

    /**
     * 是否暂停
     */
    boolean isPaused();
}
