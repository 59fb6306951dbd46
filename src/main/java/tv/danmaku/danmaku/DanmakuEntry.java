/*
 * Plain data record for one danmaku item: its time, duration, text, mode and tag, with the time
 * kept behind accessors.
 */
package tv.danmaku.danmaku;

public class DanmakuEntry {
    private long time;
    public long duration;
    public String text;
    public int mode;
    public String tag;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFiltered(boolean filtered) {
    }
}
