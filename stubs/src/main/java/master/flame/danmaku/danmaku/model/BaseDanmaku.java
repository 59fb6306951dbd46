// Stand-in for the danmaku engine's comment on screen (master.flame.danmaku.danmaku.model.BaseDanmaku): its text,
// look, time and tags. The stand-in engine draws the text of those due at the playing position.
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

public abstract class BaseDanmaku {
    public CharSequence text;
    public int textColor = 0xffffffff;
    public float textSize = 25f;
    public int padding;
    public byte priority;
    public String userHash;
    /** The comment's id as its source gave it. */
    public Object tag;
    public boolean isHighLikedLiked;
    public Duration duration;
    private long time;
    private boolean liked;
    private final SparseArray<Object> tags = new SparseArray<>();

    protected BaseDanmaku(Duration duration) {
        this.duration = duration;
    }

    /** The comment's position in the video, in milliseconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration != null ? duration.value : 0L;
    }

    /** Whether the comment is on screen at the given position. */
    public boolean isShownAt(long position) {
        return position >= time && position < time + getDuration();
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public boolean isDanmakuLiked() {
        return liked;
    }

    public void setDanmakuLiked(boolean liked) {
        this.liked = liked;
    }

    /** 1 scrolls, 4 stays at the bottom, 5 stays at the top. */
    public abstract int getType();
}
