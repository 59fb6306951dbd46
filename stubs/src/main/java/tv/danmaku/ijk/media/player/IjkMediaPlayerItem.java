// Stand-in for the video engine's playable item (tv.danmaku.ijk.media.player.IjkMediaPlayerItem): the media asset and
// options of one video, handed to IjkMediaPlayer. It loads nothing; once started it counts the whole media as playable.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Looper;

public class IjkMediaPlayerItem {
    public enum PlayerItemPriority {
        PLAYER_FOR_CURRENT_PRIORITY, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7
    }

    public interface IjkMediaPlayerItemAssetUpdateListener {
        /** Returns the URL to load instead of the given one (the same one to keep it). */
        String onAssetUpdate(int reason, String url);
    }

    private final int mScheme;
    private IjkMediaAsset mAsset;
    private IjkMediaConfigParams mConfig;
    private long mPlayPosition = -1L;
    private boolean mStarted;
    private boolean mReleased;
    private PlayerItemPriority mPriority = PlayerItemPriority.PRIORITY_7;
    private IjkMediaPlayerItemAssetUpdateListener mAssetUpdateListener;
    private IMediaPlayer.OnTrackerListener mTrackerListener;

    public IjkMediaPlayerItem(IjkLibLoader libLoader, Context context, Looper looper, int scheme) {
        mScheme = scheme;
    }

    public void init(IjkMediaAsset asset, IjkMediaConfigParams config) {
        mAsset = asset;
        mConfig = config;
    }

    public void initIjkMediaPlayerTracker(String session, int trackerMode, String extra, int type, String reportFrom,
                                          int subType, long cid, String buvid) {
    }

    public int getScheme() {
        return mScheme;
    }

    public IjkMediaAsset getMediaAsset() {
        return mAsset;
    }

    public IjkMediaConfigParams getConfigParams() {
        return mConfig;
    }

    public void setPlayPosition(long position) {
        mPlayPosition = position;
    }

    /** Where playback of this item starts, in milliseconds. */
    long startPosition() {
        if (mPlayPosition >= 0) return mPlayPosition;
        return mConfig != null ? mConfig.mStartOfPostion : 0L;
    }

    boolean startOnPrepared() {
        return mConfig == null || mConfig.mStartOnPrepared;
    }

    /** The duration of the default video stream (else the longest stream), -1 without any stream. */
    long duration() {
        if (mAsset == null || mReleased) return -1L;
        IjkMediaAsset.MediaAssetStream video = mAsset.videoStream(mAsset.getDefaultVideoId());
        if (video != null) return video.getDuration();
        long duration = -1L;
        for (IjkMediaAsset.MediaAssetStream stream : mAsset.getStreams()) duration = Math.max(duration, stream.getDuration());
        return duration;
    }

    public void addMediaAssetStream(IjkMediaAsset.MediaAssetStream stream) {
        if (mAsset != null && stream != null) mAsset.addStream(stream);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void reset() {
        mStarted = false;
        mPlayPosition = -1L;
    }

    public void release() {
        mReleased = true;
        mStarted = false;
    }

    public long getPlayableDuration() {
        return mStarted ? Math.max(0L, duration()) : 0L;
    }

    public void setPlayerItemPriority(PlayerItemPriority priority, int bufferWhenIdle) {
        mPriority = priority;
    }

    public PlayerItemPriority getPlayerItemPriority() {
        return mPriority;
    }

    public void setAssetUpdateListener(IjkMediaPlayerItemAssetUpdateListener listener) {
        mAssetUpdateListener = listener;
    }

    public void setOnTrackerListener(IMediaPlayer.OnTrackerListener listener) {
        mTrackerListener = listener;
    }
}
