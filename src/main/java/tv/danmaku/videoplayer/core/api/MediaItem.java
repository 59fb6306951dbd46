package tv.danmaku.videoplayer.core.api;

/**
 * One playable item for an engine: the engine's own item (T) with its size, codec and start rules. An item that is
 * held (shared with another container) survives stop() and a non-forced release.
 */
public abstract class MediaItem<T> {

    /** Hears when an item is made and when it is destroyed. */
    public interface IStatusListener {
        void onCreated(MediaItem<?> item);

        void onDestroy(MediaItem<?> item);
    }

    private String mId;
    private boolean mHold;
    private boolean mActive;
    private boolean mDestroyed;
    private IStatusListener mStatusListener;
    private PlayerPerfParams mPerfParams;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isHold() {
        return mHold;
    }

    public void setHold(boolean hold) {
        mHold = hold;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public PlayerPerfParams getMPerfParams() {
        return mPerfParams;
    }

    public void setMPerfParams(PlayerPerfParams perfParams) {
        mPerfParams = perfParams;
    }

    public void setStatusListener(IStatusListener listener) {
        mStatusListener = listener;
    }

    protected void onCreated() {
        if (mStatusListener != null) mStatusListener.onCreated(this);
    }

    protected void onDestroy() {
        if (mStatusListener != null) mStatusListener.onDestroy(this);
    }

    /** Destroys the item once; a held item is kept unless force is set. */
    public void release(boolean force) {
        if (mDestroyed || (mHold && !force)) return;
        mDestroyed = true;
        onDestroy();
    }

    public abstract T realMediaItem();

    public abstract boolean isValid();

    public abstract boolean isStartWhenPrepared();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getSarNum();

    public abstract int getSarDen();

    public abstract int getCodecId();

    public abstract String getFrom();

    public abstract int getPriority();

    public abstract void setPriority(int priority, int bufferWhenIdle);

    public abstract long getPlayableDuration();

    public abstract void start();

    public abstract void stop();

    public abstract void preload();

    public abstract void reset();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "(id=" + mId + ")";
    }
}
