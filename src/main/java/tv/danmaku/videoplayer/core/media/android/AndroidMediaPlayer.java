/*
 * Wraps an AndroidCoreMediaPlayer behind the AbstractMediaPlayer interface. It registers itself
 * for every core callback and passes events on to its own listeners through the notify methods.
 * Media arrives as a string, URI, file descriptor or IMediaSource. A prepared IMediaSource has its
 * URL routed through setDataSource(String), which picks a path by URI scheme and adds a User-Agent
 * header for http and https; an unprepared source is started instead. State codes reported through
 * onInfo are cached in mCurrentState and mirrored to an optional tracker, and setSpeed and start
 * read that cache to defer speed changes. Most calls catch exceptions and either log them or turn
 * them into error codes through notifyError.
 */
package tv.danmaku.videoplayer.core.media.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bilibili.api.BiliConfig;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.AndroidCoreMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource;
import tv.danmaku.videoplayer.core.media.AbstractMediaPlayer;
import tv.danmaku.videoplayer.core.media.resource.MediaSource;

/**
 * Implements both the core player listener interfaces and IMediaSource.OnErrorListener, so one
 * instance receives player errors and source errors through two onError overloads with different
 * signatures.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnPlayerClockChangedListener, IMediaSource.OnErrorListener {
    public static final String TAG = "tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayer";

    private AndroidCoreMediaPlayer mMediaPlayer;
    /**
     * Set only by setDataSource(IMediaSource) and null until then; preparePlayer, seekTo and
     * stopPlayer all check for null before using it.
     */
    protected IMediaSource mMediaSource;
    /**
     * Holds the string given to setDataSource(String); while it is non-null, further string
     * sources are ignored, and reset clears it through resetPlayer.
     */
    private String mDataSource = null;
    /**
     * Start position and auto-start flag, copied from the source's config or overridden by
     * setStartWhenPrepared; the position is consumed in preparePlayer and the flag in onPrepared.
     */
    private long mStartPosition = 0;
    private boolean mStartWhenPrepared = false;
    private Context mContext = null;
    /**
     * Last extra value of a state-change info event, starting at 0; setSpeed and start compare it
     * with 5.
     */
    private int mCurrentState = 0;
    /**
     * Speed held back while the cached state is 5; 0 means nothing is pending, and start applies
     * it only when it is greater than 0.
     */
    private float mPendingSpeed = 0;

    public static AndroidMediaPlayer create(Context context) {
        return new AndroidMediaPlayer(context);
    }

    public AndroidMediaPlayer(Context context) {
        mContext = context;
        // Listeners are registered in the constructor, before any data source or prepare call can
        // trigger a callback.
        mMediaPlayer = new AndroidCoreMediaPlayer();
        setPlayerListener();
    }

    private void setPlayerListener() {
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPlayerClockChangedListener(null, this);
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer.getAudioSessionId();
    }

    @Override
    public long getCurrentPosition() {
        try {
            // Returns -1 when the core call throws; notifyError then hands that -1 to the tracker
            // as the position.
            return mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public long getDuration() {
        try {
            // Returns 0 on failure, which is also what onInfo would pass to the tracker's
            // onPrepared in that case.
            return mMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaPlayer.getMediaInfo();
    }

    /**
     * A tracker exists only when the source is the concrete MediaSource class; for any other
     * source, or none, this returns null, so every tracker call in this class is guarded.
     */
    protected AndroidMediaPlayerTracker getMediaPlayerTracker() {
        IMediaSource mediaSource = getMediaSource();
        if (mediaSource instanceof MediaSource) {
            return ((MediaSource) mediaSource).getMediaPlayerTracker();
        }

        return null;
    }

    public IMediaSource getMediaSource() {
        return mMediaSource;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mMediaPlayer.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        try {
            // The size and aspect getters below return 0 on failure, indistinguishable from a real
            // zero value.
            return mMediaPlayer.getVideoHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getVideoSarDen() {
        try {
            return mMediaPlayer.getVideoSarDen();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getVideoSarNum() {
        try {
            return mMediaPlayer.getVideoSarNum();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            return mMediaPlayer.getVideoWidth();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs the codes, tells the tracker the error with the current position, then returns whatever
     * the registered error listeners return.
     */
    protected boolean notifyError(int type, int errorCode) {
        BLog.e(TAG, "notifyError: what= " + type + ", extra= " + errorCode);
        if (getMediaPlayerTracker() != null) {
            getMediaPlayerTracker().onError(type, errorCode, getCurrentPosition());
        }

        return notifyOnError(type, errorCode);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        notifyOnBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        BLog.i(TAG, "onCompletion()");
        // The tracker is told before the listeners, so its record is complete by the time
        // listeners react.
        if (getMediaPlayerTracker() != null) {
            getMediaPlayerTracker().onCompletion();
        }
        notifyOnCompletion();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        BLog.i(TAG, "onError()");
        return notifyError(what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, Bundle bundle) {
        BLog.i(TAG, "onInfo(), what: " + what + ",extra: " + extra);

        // playback state change
        if (what == 10105) {
            // backup current state
            mCurrentState = extra;
            switch (extra) {
            case -1:
            case 7:
                if (getMediaPlayerTracker() != null) {
                    getMediaPlayerTracker().stop(getCurrentPosition());
                }
                break;
            case 2:
                if (getMediaPlayerTracker() != null) {
                    getMediaPlayerTracker().prepareAsync();
                }
                break;
            case 3:
                if (getMediaPlayerTracker() != null) {
                    getMediaPlayerTracker().onPrepared(getDuration());
                }
                break;
            case 4:
                if (getMediaPlayerTracker() != null) {
                    getMediaPlayerTracker().start();
                }
                break;
            case 5:
                if (getMediaPlayerTracker() != null) {
                    getMediaPlayerTracker().pause();
                }
                break;
            default:
                break;
            }

            // only these states are passed on to the listeners
            switch (extra) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                break;
            default:
                return false;
            }
        } else {
            if (getMediaPlayerTracker() != null) {
                getMediaPlayerTracker().onInfo(what, extra);
            }
        }

        // Listeners always receive null in place of the core player's Bundle.
        return notifyOnInfo(what, extra, null);
    }

    @Override
    public void onPlayerClockChanged(IMediaPlayer player, float speed, long scr) {
        notifyOnPlayerClockChanged(speed, scr);
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        BLog.i(TAG, "onPrepared()");
        // start runs before notifyOnPrepared, so listeners already see playback begun when
        // auto-start is on.
        if (mStartWhenPrepared) {
            start();
        }
        notifyOnPrepared();
    }

    @Override
    public void onSeekComplete(IMediaPlayer player) {
        BLog.i(TAG, "onSeekComplete()");
        if (getMediaPlayerTracker() != null) {
            getMediaPlayerTracker().onSeekCompletion();
        }
        notifyOnSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        BLog.i(TAG, "onVideoSizeChanged(), width: " + width + ", height: " + height);
        if (getMediaPlayerTracker() != null) {
            getMediaPlayerTracker().onVideoSizeChanged(width, height);
        }
        notifyOnVideoSizeChanged(width, height, sarNum, sarDen);
    }

    @Override
    public void pause() throws IllegalStateException {
        BLog.i(TAG, "pause()");
        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        BLog.i(TAG, "prepareAsync()");
        try {
            preparePlayer();
        } catch (Exception e) {
            BLog.e(TAG, "prepare Async exception e: " + Arrays.toString(e.getStackTrace()));
            notifyError(40401, 2);
        }
    }

    protected void preparePlayer() throws JSONException {
        // Without a media source the live flag stays false and an empty config is set;
        // setPlayParam is called before prepareAsync so the start position and live flag are in
        // place when preparation begins.
        try {
            boolean isLive = false;
            IMediaSource mediaSource = mMediaSource;
            if (mediaSource != null) {
                isLive = mediaSource.getMediaConfigParams().mIsLive;
                AndroidCoreMediaPlayer.setPlayerConfig(mediaSource.getMediaConfigParams().mConfigJson);
            } else {
                AndroidCoreMediaPlayer.setPlayerConfig("");
            }
            mMediaPlayer.setPlayParam(mStartPosition, isLive);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            BLog.e(TAG, "preparePlayer error: " + Arrays.toString(e.getStackTrace()));
            notifyError(40001, 0);
        }
    }

    @Override
    public void release() {
        BLog.i(TAG, "release()");
        // Times the release and logs the elapsed milliseconds.
        final long start = System.currentTimeMillis();
        releasePlayer();
        BLog.i(TAG, "release(), end...cost time: " + (System.currentTimeMillis() - start));
    }

    protected void releasePlayer() {
        try {
            mMediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        BLog.i(TAG, "reset()");
        try {
            resetPlayer();
            mDataSource = null;
        } catch (Exception e) {
            BLog.d(TAG, "reset:" + e.getMessage());
            e.printStackTrace();
        } catch (Error e) {
            BLog.d(TAG, "reset:" + e.getMessage());
            e.printStackTrace();
        }
    }

    protected void resetPlayer() {
        // mDataSource is cleared before the core reset, so a new string source is accepted even
        // when the core reset throws, since that exception is caught below.
        mDataSource = null;
        try {
            mMediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        BLog.i(TAG, "seekTo(), position: " + msec);
        IMediaSource mediaSource = mMediaSource;

        if (getMediaPlayerTracker() != null) {
            getMediaPlayerTracker().seekTo(msec);
        }

        if (mediaSource != null) {
            mediaSource.seekTo(msec);
        }
        try {
            mMediaPlayer.seekTo(msec);
        } catch (Exception e) {
            BLog.e(TAG, "seekTo() error:");
            e.printStackTrace();
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        BLog.i(TAG, "playing url: " + uri);
        try {
            mMediaPlayer.setDataSource(context, uri, headers);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(40000, 7);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            mMediaPlayer.setDisplay(sh);
        } catch (Exception e) {
            BLog.e(TAG, "setDisplay error: " + Arrays.toString(e.getStackTrace()));
            notifyError(40002, 1);
        }
    }

    @Override
    public void setDispatchRenderStart(boolean enable) {
    }

    @Override
    public void setKeepInBackground(boolean enable) {
        mMediaPlayer.setKeepInBackground(enable);
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSpeed(float speed) {
        BLog.i(TAG, "setSpeed(), speed: " + speed + ", state: " + mCurrentState);

        if (mCurrentState == 5) {
            mPendingSpeed = speed;
        } else {
            try {
                final AndroidCoreMediaPlayer mediaPlayer = mMediaPlayer;
                BLog.e(TAG, "AndroidCoreMediaPlayer is null or not: " + (mediaPlayer == null));
                if (mediaPlayer != null) {
                    mediaPlayer.setSpeed(speed);
                }
            } catch (Exception e) {
                BLog.e(TAG, "setSpeed error: " + Arrays.toString(e.getStackTrace()));
            }
        }
    }

    /**
     * Overrides the values copied from the source config; it only has an effect if called before
     * preparePlayer or onPrepared reads them.
     */
    protected void setStartWhenPrepared(boolean isStart, long start) {
        mStartWhenPrepared = isStart;
        mStartPosition = start;
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            mMediaPlayer.setSurface(surface);
        } catch (Exception e) {
            BLog.e(TAG, "setSurface error: " + Arrays.toString(e.getStackTrace()));
            notifyError(40002, 0);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        BLog.i(TAG, "player setVolume()");
        try {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() throws IllegalStateException {
        BLog.i(TAG, "start(), mPendingSpeed: " + mPendingSpeed + ", mCurrentState: " + mCurrentState);
        try {
            AndroidCoreMediaPlayer player = mMediaPlayer;
            if (player == null) {
                BLog.w(TAG, "player == null, do nothing");
                return;
            }
            // The pending speed is applied before player.start() so playback resumes at the
            // requested speed.
            if (mCurrentState == 5 && mPendingSpeed > 0) {
                player.setSpeed(mPendingSpeed);
                mPendingSpeed = 0;
            }
            player.start();
        } catch (Exception e) {
            BLog.e(TAG, "start(), error:" + Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        BLog.i(TAG, "stop()");
        stopPlayer();
    }

    protected void stopPlayer() {
        // Removes this player as the source's error listener before stopping the core player.
        try {
            IMediaSource mediaSource = mMediaSource;
            if (mediaSource != null) {
                mediaSource.setOnErrorListener(null);
            }
            mMediaPlayer.stop();
        } catch (Exception e) {
            BLog.e(TAG, "stopPlayer error: " + Arrays.toString(e.getStackTrace()));
        }
    }

    // Media source error callback.
    @Override
    public void onError(String scheme, int errorCode, String message) {
        notifyOnError(40405, errorCode);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        BLog.i(TAG, "setDataSource uri: " + mMediaPlayer + " " + uri);
        try {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)
                    && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", BiliConfig.getAppDefaultUA());
                setDataSource(context, uri, headers);
            } else {
                mMediaPlayer.setDataSource(context, uri);
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifyError(40000, 6);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        BLog.i(TAG, "setDataSource FileDescriptor:" + fd);
        try {
            mMediaPlayer.setDataSource(fd);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(40000, 5);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        if (mDataSource != null) {
            BLog.e(TAG, "setDataSource()");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("url is empty or null.");
        }

        // Stored before the core call, so a later failure still blocks further string sources
        // until reset.
        mDataSource = path;

        Uri uri = Uri.parse(mDataSource);
        String scheme = uri.getScheme();
        BLog.i(TAG, "setDataSource url:" + mDataSource);

        try {
            if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
                mMediaPlayer.setDataSource(uri.getPath());

            } else if (!TextUtils.isEmpty(scheme) && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", BiliConfig.getAppDefaultUA());

                setDataSource(mContext, uri, headers);

            } else {
                mMediaPlayer.setDataSource(mDataSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(40000, 4);
        }
    }

    @Override
    public void setDataSource(IMediaSource source) {
        source.setOnErrorListener(this);
        mMediaSource = source;

        mStartPosition = source.getMediaConfigParams().mStartPosition;
        mStartWhenPrepared = source.getMediaConfigParams().mStartWhenPrepared;

        if (source.isPrepared()) {
            try {
                String url = source.getUrl();
                setDataSource(url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                notifyError(40000, 1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                notifyError(40000, 2);
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(40000, 3);
            }
        } else {
            // Nothing is handed to the core player in this branch; only the source is started.
            source.start();
        }
    }
}
