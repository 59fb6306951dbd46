/*
 * Picks the video and audio streams for playback and turns them into the URL a player opens,
 * through a local server when LocalServerManager supplies one. Streams come either from the
 * constructor or from candidate lists that getVideoSource and getAudioSource resolve lazily and
 * cache. start creates the server, moves state from IDLE through PREPARING to PREPARED or ERROR by
 * running the load task on the calling thread, and reports the resulting URL to the data
 * listeners; stop shuts the server down and returns to IDLE. Server errors pass on to the
 * IMediaSource error listener, and getUrl and isPrepared depend on both state and whether a server
 * exists.
 */
package tv.danmaku.videoplayer.core.media.resource;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.videoplayer.core.api.media.resource.IAudioSource;
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.api.media.resource.MediaConfigParams;
import tv.danmaku.videoplayer.core.api.media.resource.MetaData;
import tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayerTracker;
import tv.danmaku.videoplayer.core.media.remux.ILocalServer;
import tv.danmaku.videoplayer.core.media.remux.LocalServerManager;

public class MediaSource implements IMediaSource, ILocalServer.OnErrorListener {
    /**
     * IDLE before start or after stop, PREPARING while the server starts, PREPARED once a URL is
     * ready, ERROR when starting threw.
     */
    private enum State {
        STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_ERROR;
    }

    private static final String TAG = "MediaSource";

    /**
     * A video candidate must match this id exactly; for audio, 0 accepts any candidate.
     */
    private int mExpectedVideoId;
    private int mExpectedAudioId;
    private MetaData mMetaData;

    private VideoSource mVideoSource;
    private AudioSource mAudioSource;
    private List<VideoSource> mVideoList;
    private List<AudioSource> mAudioList;

    private final MediaConfigParams mConfigParams = new MediaConfigParams();
    private final Vector<IDataListener> mDataListeners = new Vector<IDataListener>();
    private final Runnable mLoadDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The task only completes a start that is still pending; after stop the state is IDLE
            // and it exits.
            if (mState != State.STATE_PREPARING) {
                BLog.w(TAG, "state error: mState: " + mState);
                return;
            }
            // Reads the field once so a stop that nulls it cannot change which server this run
            // uses.
            final ILocalServer localServer = mLocalServer;
            if (localServer != null) {
                try {
                    String url;
                    BLog.i(TAG, "run(), startServer...");
                    AndroidMediaPlayerTracker tracker = getMediaPlayerTracker();
                    if (tracker != null) {
                        tracker.onLocalServerStarting();
                    }
                    // Blocks until the server answers; an empty string from Dash2HlsServer is
                    // stored and passed on like any URL.
                    url = localServer.startServer();
                    if (tracker != null) {
                        tracker.onLocalServerStarted();
                    }
                    // stop may have run while startServer blocked, and then the result is
                    // discarded instead of marking the source prepared.
                    if (mState != State.STATE_PREPARING) {
                        BLog.w(TAG, "run(), startServer end, but state invalid: " + mState);
                        return;
                    }
                    // URL and state change under the same lock that getUrl holds when reading the
                    // URL.
                    synchronized (mDataLock) {
                        mProxyUrl = url;
                        mState = State.STATE_PREPARED;
                    }
                    BLog.i(TAG, "run(), startServer end, mProxyUrl: " + mProxyUrl);
                    notifyDataLoaded(url);
                } catch (IOException e) {
                    // Listeners receive null to signal the failed load.
                    mState = State.STATE_ERROR;
                    e.printStackTrace();
                    notifyDataLoaded(null);
                }
            }
        }
    };

    private ILocalServer mLocalServer;
    private String mProxyUrl;
    private final Object mDataLock = new Object();

    /**
     * Volatile so a state change made on one thread is seen by reads on another.
     */
    private volatile State mState = State.STATE_IDLE;
    private IMediaSource.OnErrorListener mErrorListener = null;
    /**
     * Set true only when start goes through a local server; stop does not reset it.
     */
    private boolean mUseProxy;

    private IMediaPlayer.OnTrackerListener mTrackerListener;

    private AndroidMediaPlayerTracker mMediaPlayerTracker;

    /**
     * Creates the server immediately, and LocalServerManager calls getVideoSource on this
     * instance, so videoSource must be non-null here; the no-argument constructor defers creation
     * to start, getUrl or isPrepared.
     */
    public MediaSource(final VideoSource videoSource, final AudioSource audioSource) {
        mVideoSource = videoSource;
        mAudioSource = audioSource;
        mUseProxy = false;
        createLocalServer();
    }

    public MediaSource() {
        mVideoSource = null;
        mAudioSource = null;
        mUseProxy = false;
    }

    public void addAudioSource(AudioSource audioSource) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<AudioSource>();
        }
        mAudioList.add(audioSource);
    }

    @Override
    public void addDataListener(final IDataListener listener) {
        if (!mDataListeners.contains(listener)) {
            mDataListeners.add(listener);
        }
    }

    public void addVideoSource(VideoSource videoSource) {
        if (mVideoList == null) {
            mVideoList = new ArrayList<VideoSource>();
        }
        mVideoList.add(videoSource);
    }

    private void createLocalServer() {
        // Only one server exists at a time; after stop clears the field the next call builds a new
        // one, and a null result from the manager is retried on each call.
        synchronized (this) {
            if (mLocalServer == null) {
                final ILocalServer localServer = LocalServerManager
                        .createLocalServer(this);
                if (localServer != null) {
                    localServer.setOnErrorListener(this);
                }
                mLocalServer = localServer;
            }
        }
    }

    @Override
    public long getDuration() {
        // Reads the field, not getVideoSource, so before a candidate is selected this returns 0.
        return mVideoSource != null ? mVideoSource.getDuration() : 0;
    }

    public int getExpectedAudioId() {
        return mExpectedAudioId;
    }

    public int getExpectedVideoId() {
        return mExpectedVideoId;
    }

    @Override
    public String getFrameRate() {
        return mVideoSource != null ? mVideoSource.getFrameRate() : "0";
    }

    @Override
    public MediaConfigParams getMediaConfigParams() {
        return mConfigParams;
    }

    @Nullable
    public AndroidMediaPlayerTracker getMediaPlayerTracker() {
        return mMediaPlayerTracker;
    }

    @Override
    public MetaData getMetaData() {
        return mMetaData;
    }

    @Override
    public String getUrl() {
        createLocalServer();
        if (mLocalServer == null) {
            // With no server the direct video URL is used, which needs a selectable video source.
            return getVideoSource().getUrl();
        }
        if (mState == State.STATE_PREPARED) {
            synchronized (mDataLock) {
                return mProxyUrl;
            }
        }
        // A server exists but has not produced its URL yet.
        return "";
    }

    @Override
    public IVideoSource.Format getVideoFormat() {
        return mVideoSource != null ? mVideoSource.getFormat() : IVideoSource.Format.FORMAT_UNKNOWN;
    }

    @Override
    public boolean isPrepared() {
        createLocalServer();
        // Counts as prepared when no server is needed.
        return mLocalServer == null || mState == State.STATE_PREPARED;
    }

    private void notifyDataLoaded(final String proxyUrl) {
        for (final IDataListener listener : mDataListeners) {
            listener.onLoaded(proxyUrl);
        }
    }

    @Override
    public void onError(String url, int what, String desc) {
        if (mErrorListener != null) {
            mErrorListener.onError(url, what, desc);
        }
    }

    @Override
    public void removeDataListener(final IDataListener listener) {
        mDataListeners.remove(listener);
    }

    @Override
    public void seekTo(long msec) {
        ILocalServer localServer = mLocalServer;
        if (localServer != null) {
            localServer.seekTo(msec);
        }
    }

    public void setExpectedAudioId(int expectedAudioId) {
        mExpectedAudioId = expectedAudioId;
    }

    public void setExpectedVideoId(int expectedVideoId) {
        mExpectedVideoId = expectedVideoId;
    }

    public void setMetaData(MetaData metaData) {
        mMetaData = metaData;
    }

    @Override
    public void setOnErrorListener(IMediaSource.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnTrackerListener(IMediaPlayer.OnTrackerListener trackerListener) {
        // Only the first listener is kept; later calls are ignored.
        if (mMediaPlayerTracker == null) {
            mTrackerListener = trackerListener;
            mMediaPlayerTracker = new AndroidMediaPlayerTracker(this, mTrackerListener);
        }
    }

    @Override
    public void start() {
        if (mState == State.STATE_PREPARED) {
            notifyDataLoaded(getUrl());
        } else if (mState == State.STATE_ERROR) {
            notifyDataLoaded(null);
        } else if (mState != State.STATE_IDLE) {
            return;
        }
        createLocalServer();
        if (mLocalServer != null) {
            // State must be PREPARING before the task runs, since the task exits otherwise; it
            // runs on this thread, so start blocks until the server starts.
            mState = State.STATE_PREPARING;
            mUseProxy = true;
            mLoadDataRunnable.run();
        } else {
            // Without a server nothing needs preparing, so getUrl returns the direct video URL.
            mState = State.STATE_PREPARED;
            notifyDataLoaded(getUrl());
        }
    }

    @Override
    public void stop() {
        if (mState != State.STATE_IDLE) {
            // Setting IDLE first makes a load task still inside startServer drop its result.
            mState = State.STATE_IDLE;
            final ILocalServer localServer = mLocalServer;
            if (localServer != null) {
                long t = System.currentTimeMillis();
                // Detaching the listener first keeps errors raised while stopping from reaching
                // this source.
                localServer.setOnErrorListener(null);
                localServer.stopServer();
                BLog.d(TAG, "stopServer cost: " + (System.currentTimeMillis() - t));
            }
            // Cleared so the next start builds a fresh server.
            mLocalServer = null;
        }
    }

    @Override
    public String toString() {
        return "MediaSource{" +
                "mExpectedVideoId=" + mExpectedVideoId +
                ", mExpectedAudioId=" + mExpectedAudioId +
                ", mMetaData=" + mMetaData +
                ", mVideoSource=" + mVideoSource +
                ", mAudioSource=" + mAudioSource +
                ", mVideoList=" + mVideoList +
                ", mAudioList=" + mAudioList +
                ", mConfigParams=" + mConfigParams +
                '}';
    }

    @Override
    public boolean useProxy() {
        return mUseProxy;
    }

    @Override
    public AudioSource getAudioSource() {
        // Keeps the last candidate whose id matches, stopping early at the preferred format: with
        // AAC id 1 and Dolby id 2, expected id 0 and Dolby enabled, both match and Dolby id 2
        // wins; with Dolby disabled, AAC id 1 matches first and wins. A null result is not cached,
        // so selection reruns on the next call.
        if (mAudioSource == null && mAudioList != null && !mAudioList.isEmpty()) {
            AudioSource audioSource = null;
            IAudioSource.Format format = IAudioSource.Format.FORMAT_AAC;
            if (mConfigParams.mDolbyEnabled) {
                format = IAudioSource.Format.FORMAT_DOLBY;
            }
            for (AudioSource source : mAudioList) {
                if ((mExpectedAudioId == 0 || mExpectedAudioId == source.getId())) {
                    audioSource = source;
                    if (source.getFormat() == format) {
                        break;
                    }
                }
            }
            mAudioSource = audioSource;
        }
        return mAudioSource;
    }

    @Override
    public VideoSource getVideoSource() {
        // Same scheme with an exact id match and H.265 preferred only when both HEVC flags are
        // set: with an H.264 and an H.265 entry both of id 80 and both flags on, the H.265 entry
        // wins; with no id match the result stays null.
        if (mVideoSource == null && mVideoList != null && !mVideoList.isEmpty()) {
            VideoSource videoSource = null;
            IVideoSource.Codec codec = IVideoSource.Codec.CODEC_H264;
            if (mConfigParams.mHevcEnabled && mConfigParams.mHlsHevcEnabled) {
                codec = IVideoSource.Codec.CODEC_H265;
            }
            for (VideoSource source : mVideoList) {
                if (source.getId() == mExpectedVideoId) {
                    videoSource = source;
                    if (source.getCodec() == codec) {
                        break;
                    }
                }
            }
            mVideoSource = videoSource;
        }
        return mVideoSource;
    }
}
