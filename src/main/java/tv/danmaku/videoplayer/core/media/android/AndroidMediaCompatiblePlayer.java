/*
 * Wraps the Android platform player so that playback starts only once an IMediaSource has produced
 * a URL. preparePlayer marks the player running and then either uses the source's ready URL at
 * once or registers as its data listener and starts it. onLoaded then posts prepareInner onto the
 * handler captured on the preparing thread. The shared mStopped flag gates late callbacks, and
 * reset and release set it and detach from the source. When the URL carries error=1, each
 * buffering start arms a 20-second timer that reports an error unless buffering ends first.
 */
package tv.danmaku.videoplayer.core.media.android;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bilibili.api.BiliConfig;
import com.bilibili.droid.thread.HandlerThreads;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;

public class AndroidMediaCompatiblePlayer extends AndroidMediaPlayer
        implements IMediaSource.IDataListener {
    private static final String TAG = AndroidMediaCompatiblePlayer.class.getName();

    private Handler mHandler = null;
    /**
     * Starts true so that the first preparePlayer call is accepted; it is volatile because it is
     * read from callbacks that may run on other threads.
     */
    private volatile boolean mStopped = true;
    private Context mContext = null;
    /**
     * Set from the URL's error query parameter in setDataSource and cleared on each prepare.
     */
    private boolean mShouldRetryWhenLongBuffering = false;
    private Timer mRetryTimer;
    private static final int MAX_BUFFER_TIME = 20000; // ms

    public AndroidMediaCompatiblePlayer(Context context) {
        super(context);
        mMediaSource = null;
        mContext = context;
    }

    public static AndroidMediaCompatiblePlayer create(Context context) {
        return new AndroidMediaCompatiblePlayer(context);
    }

    /**
     * A null or empty URL reports error 40400 with extra 1, and a failure while setting the source
     * or preparing reports extra 2.
     */
    private void prepareInner(String url) {
        BLog.i(TAG, "prepareAsyncInner ..player: " + this);
        if (url == null || url.isEmpty()) {
            BLog.e(TAG, "prepareAsyncInner(), url = " + url);
            notifyError(40400, 1);
            return;
        }

        // A URL that arrives after reset or release, while the source was still loading, is
        // dropped here.
        if (mStopped) {
            BLog.w(TAG, "prepareAsyncInner(), player is stopped.");
            return;
        }
        try {
            setDataSource(url);
            super.preparePlayer();
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(40400, 2);
        }
    }

    /**
     * Sets the flag first so that queued prepareInner tasks and pending timeouts become no-ops;
     * mMediaSource must already be set.
     */
    private void stopInner() {
        mStopped = true;
        mMediaSource.removeDataListener(this);
        mMediaSource.setOnErrorListener(null);
        mMediaSource.stop();
        if (mRetryTimer != null) {
            mRetryTimer.cancel();
            mRetryTimer = null;
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, Bundle bundle) {
        // Every buffering start cancels any earlier timer and arms a fresh one, so only the latest
        // stall can time out.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START && mShouldRetryWhenLongBuffering) {
            BLog.d(TAG, "MEDIA_INFO_BUFFERING_START....");
            if (mRetryTimer != null) {
                mRetryTimer.cancel();
                mRetryTimer = null;
            }
            mRetryTimer = new Timer("android-retry-timer");
            mRetryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BLog.v(TAG, "Timer run()");
                    // The error is reported from a posted task, not directly on the timer thread.
                    HandlerThreads.post(0, this::notifyRetryTimeout);
                }

                private void notifyRetryTimeout() {
                    if (!mStopped) {
                        notifyError(40400, 3);
                    }
                }
            }, MAX_BUFFER_TIME);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            BLog.d(TAG, "MEDIA_INFO_BUFFERING_END....");
            if (mRetryTimer != null) {
                mRetryTimer.cancel();
                mRetryTimer = null;
            }
        }
        // Both buffering events still reach the base class.
        return super.onInfo(mp, what, extra, bundle);
    }

    @Override
    public void onLoaded(final String url) {
        // mHandler is created only in preparePlayer, so a load that completes before any prepare
        // is logged and ignored.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    prepareInner(url);
                }
            });
        } else {
            BLog.e(TAG, "onLoaded(), play error: handler is null");
        }
    }

    @Override
    protected void preparePlayer() throws IllegalStateException {
        BLog.i(TAG, "prepareAsync enter..player: " + this);
        // A second prepare without a reset or release in between is ignored.
        if (!mStopped) {
            BLog.w(TAG, "prepareAsync(), state error!");
            return;
        }

        if (mHandler == null) {
            // The calling thread's looper later runs prepareInner for asynchronously loaded URLs.
            mHandler = new Handler(Looper.myLooper());
        }

        mStopped = false;
        mShouldRetryWhenLongBuffering = false;
        if (mMediaSource.isPrepared()) {
            prepareInner(mMediaSource.getUrl());
        } else {
            mMediaSource.addDataListener(this);
            mMediaSource.setOnErrorListener(this);
            mMediaSource.start();
        }
    }

    @Override
    protected void releasePlayer() {
        BLog.i(TAG, "release ..player: " + this);
        super.releasePlayer();
        // Stops the source and timer only after the base player has been released.
        stopInner();
    }

    @Override
    protected void resetPlayer() {
        BLog.i(TAG, "reset ..player: " + this);
        super.resetPlayer();
        stopInner();
    }

    @Override
    public void setDataSource(IMediaSource mediaSource) {
        mMediaSource = mediaSource;
        super.setDataSource(mediaSource);
    }

    // On Xiaomi devices DASH sources are opened with explicit request headers.
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException,
            IllegalStateException {
        Uri uri = Uri.parse(path);

        String retryKey = uri.getQueryParameter("error");
        if (retryKey != null && !retryKey.isEmpty()) {
            // For example, "...?error=1" enables the retry timer and "error=0" disables it; a
            // non-numeric value throws, which prepareInner reports as 40400 with extra 2.
            mShouldRetryWhenLongBuffering = Integer.parseInt(retryKey) == 1;
        }

        IMediaSource mediaSource = mMediaSource;
        if (Build.BRAND.equalsIgnoreCase("xiaomi") && mediaSource != null && mediaSource
                .getVideoFormat() == IVideoSource.Format.FORMAT_DASH) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", BiliConfig.getAppDefaultUA());
            headers.put("media-source", "80");
            // Uses the header-taking overload; every other case passes the raw path to the base
            // class.
            setDataSource(mContext, uri, headers);
        } else {
            super.setDataSource(path);
        }
    }
}
