// Stand-in for the video engine's playback (shared by IjkMediaPlayer and AndroidCoreMediaPlayer): it decodes nothing.
// It takes the media's duration from what it is handed, and reports prepared, playing, paused, position, seeking,
// buffering and completion as the uptime clock (the looper's clock under test) passes. Events come on the looper of the
// thread that made the player (the main looper when that thread has none). A duration of 0 (unknown, as for a live
// stream or a bare URL) plays on without completing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

abstract class StandInMediaPlayer implements IMediaPlayer {
    static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    static final int STATE_PREPARING = 2;
    static final int STATE_PREPARED = 3;
    static final int STATE_STARTED = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_COMPLETED = 6;
    static final int STATE_STOPPED = 7;
    static final int STATE_END = 8;

    final Handler mHandler;
    int mState = STATE_IDLE;
    private String mDataSource;
    private long mDuration;
    private long mBasePosition;
    private long mBaseUptime;
    private boolean mRunning;
    private boolean mRenderStarted;
    private boolean mLooping;
    private float mSpeed = 1.0f;
    private int mVideoWidth;
    private int mVideoHeight;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPlayerClockChangedListener mClockListener;
    private Handler mClockHandler;

    private final Runnable mCompletionCheck = new Runnable() {
        @Override
        public void run() {
            onClockTick();
        }
    };

    StandInMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The media's duration in milliseconds, 0 when unknown; -1 when there is no playable media. */
    abstract long mediaDuration();

    /** Where playback starts, in milliseconds. */
    long startPosition() {
        return 0L;
    }

    /** Whether playback starts by itself once prepared. */
    boolean startOnPrepared() {
        return false;
    }

    void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public void setDataSource(String path) {
        mDataSource = path;
        mState = STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        setDataSource(fd == null ? null : "fd:" + fd);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        setDataSource(mediaDataSource == null ? null : "data-source:" + mediaDataSource);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mState == STATE_END) throw new IllegalStateException("released");
        mState = STATE_PREPARING;
        mRenderStarted = false;
        mRunning = false;
        mHandler.removeCallbacks(mCompletionCheck);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) return;
                long duration = mediaDuration();
                if (duration < 0) {
                    mState = STATE_IDLE;
                    notifyError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                mDuration = duration;
                long start = startPosition();
                mBasePosition = duration > 0 ? Math.max(0L, Math.min(start, duration)) : Math.max(0L, start);
                mState = STATE_PREPARED;
                if (mVideoWidth > 0 && mVideoHeight > 0 && mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(StandInMediaPlayer.this, mVideoWidth, mVideoHeight, 1, 1);
                }
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(StandInMediaPlayer.this);
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(StandInMediaPlayer.this, 100);
                if (mState == STATE_PREPARED && startOnPrepared()) start();
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (mState == STATE_COMPLETED) {
            mBasePosition = 0L;
        } else if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_STARTED) {
            return;
        }
        if (mState != STATE_STARTED) {
            mBaseUptime = SystemClock.uptimeMillis();
            mRunning = true;
            mState = STATE_STARTED;
            notifyClock();
        }
        if (!mRenderStarted) {
            mRenderStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    notifyInfo(MEDIA_INFO_AUDIO_RENDERING_START, 0);
                }
            });
        }
        scheduleCompletion();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mState != STATE_STARTED) return;
        rebase();
        mRunning = false;
        mState = STATE_PAUSED;
        mHandler.removeCallbacks(mCompletionCheck);
        notifyClock();
    }

    @Override
    public void stop() throws IllegalStateException {
        rebase();
        mRunning = false;
        mState = STATE_STOPPED;
        mHandler.removeCallbacks(mCompletionCheck);
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mState < STATE_PREPARED || mState > STATE_COMPLETED) return;
        long target = Math.max(0L, msec);
        if (mDuration > 0) target = Math.min(target, mDuration);
        if (mState == STATE_COMPLETED) mState = STATE_PAUSED;
        mBasePosition = target;
        mBaseUptime = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletionCheck);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyInfo(MEDIA_INFO_BUFFERING_START, 0);
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(StandInMediaPlayer.this);
                notifyInfo(MEDIA_INFO_BUFFERING_END, 0);
                notifyClock();
                if (mRunning) scheduleCompletion();
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (mState < STATE_PREPARED || mState == STATE_END) return 0L;
        if (!mRunning) return mBasePosition;
        long position = mBasePosition + (long) ((SystemClock.uptimeMillis() - mBaseUptime) * mSpeed);
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public long getDuration() {
        return mState >= STATE_PREPARED && mState != STATE_END ? mDuration : 0L;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0f) return;
        rebase();
        mSpeed = speed;
        notifyClock();
        if (mRunning) scheduleCompletion();
    }

    public float getSpeed(float defaultSpeed) {
        return mSpeed > 0f ? mSpeed : defaultSpeed;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mRunning = false;
        mBasePosition = 0L;
        mDuration = 0L;
        mRenderStarted = false;
        mDataSource = null;
    }

    @Override
    public void release() {
        reset();
        mState = STATE_END;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mClockListener = null;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    @Override
    public void setOnPlayerClockChangedListener(Looper looper, OnPlayerClockChangedListener listener) {
        mClockListener = listener;
        mClockHandler = looper == null ? mHandler : new Handler(looper);
    }

    void notifyInfo(int what, int extra) {
        if (mOnInfoListener != null) mOnInfoListener.onInfo(this, what, extra, null);
    }

    void notifyError(int what, int extra) {
        if (mOnErrorListener != null) mOnErrorListener.onError(this, what, extra);
    }

    private void rebase() {
        mBasePosition = getCurrentPosition();
        mBaseUptime = SystemClock.uptimeMillis();
    }

    private void notifyClock() {
        final OnPlayerClockChangedListener listener = mClockListener;
        if (listener == null || mClockHandler == null) return;
        final float speed = mRunning ? mSpeed : 0f;
        final long position = getCurrentPosition();
        mClockHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayerClockChanged(StandInMediaPlayer.this, speed, position);
            }
        });
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionCheck);
        if (!mRunning || mDuration <= 0) return;
        long left = (long) Math.ceil((mDuration - getCurrentPosition()) / mSpeed);
        mHandler.postDelayed(mCompletionCheck, Math.max(0L, left));
    }

    private void onClockTick() {
        if (!mRunning) return;
        if (getCurrentPosition() < mDuration) {
            scheduleCompletion();
            return;
        }
        mBasePosition = mDuration;
        mRunning = false;
        mState = STATE_COMPLETED;
        notifyClock();
        if (mLooping) {
            start();
            return;
        }
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

}
