/*
 * Plays a video made of a list of segments as one stream by running one AndroidMediaSegmentPlayer
 * at a time and converting between list-wide and segment-local times. setDataSource(IMediaSource)
 * supplies the list and its total duration. prepareAsync, start and seekTo then pick a segment by
 * time and load it. Each segment player reports back through this class's listener methods, which
 * re-emit events through AbstractMediaPlayer's notify methods. onCompletion chains to the next
 * segment with buffering start/end infos around the switch, and mListPlayerPrepared makes only the
 * first prepare visible as onPrepared.
 */
package tv.danmaku.videoplayer.core.media.android.list;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.media.AbstractMediaPlayer;
import tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayer;
import tv.danmaku.videoplayer.core.media.resource.ListVideoSource;
import tv.danmaku.videoplayer.core.media.resource.VideoSource;

public class AndroidMediaListPlayer extends AbstractMediaPlayer implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    public static final String TAG = "tv.danmaku.videoplayer.core.media.android.list.AndroidMediaListPlayer";
    private Context mAppContext;
    private boolean mKeepInBackground;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;
    /**
     * Last valid list-wide position. It is returned when there is no segment player, when the
     * player returns -1, or when it throws; setDataSource(String) resets it to 0.
     */
    private long mLastPosition;
    private long mTotalDuration;
    private String mMetaListUrl;
    /**
     * Source of the segment list; prepareAsync, seekTo, onCompletion and start cast its video
     * source to ListVideoSource.
     */
    private IMediaSource mPlayIndex;
    private AndroidMediaSegmentPlayer mSegmentPlayer;
    /**
     * Static, so one MediaInfo is built once and shared by every instance.
     */
    private static MediaInfo sMediaInfo;
    /**
     * Passed as the extra of the buffering start/end infos sent around a segment switch.
     */
    public static final int INFO_EXTRA_INVOKE_BY_USER = -1;
    /**
     * False from a segment's end until the next segment is prepared; isPlayable returns it.
     */
    private boolean mIsMediaSwitchEnd;
    /**
     * Tells onPrepared whether the list has already reported its prepare; release and reset clear
     * it.
     */
    private boolean mListPlayerPrepared;
    /**
     * Set only when the last segment finishes, which lets onInfo forward the segment-completed
     * info; prepareAsync clears it.
     */
    private boolean mCompleted = false;

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
        }

        // With keep-in-background on, the segment player is left alive when the surface goes away.
        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
            // The segment player is released and the field is cleared, so later calls no longer
            // reach that released player.
            if (mSegmentPlayer != null && !mKeepInBackground) {
                mSegmentPlayer.release();
                mSegmentPlayer = null;
            }
        }
    };

    public static AndroidMediaListPlayer create(Context context) {
        return new AndroidMediaListPlayer(context);
    }

    /**
     * Only the application context is kept, so the caller's context is not held by this player or
     * its segment players.
     */
    public AndroidMediaListPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Registers this object for every segment callback, so all segment events pass through the
     * methods below. It also copies keep-in-background and the display; a SurfaceHolder takes
     * precedence over a Surface when both are set.
     */
    private AndroidMediaSegmentPlayer createItemPlayer() {
        AndroidMediaSegmentPlayer player = new AndroidMediaSegmentPlayer(mAppContext);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setKeepInBackground(mKeepInBackground);
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        } else if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setScreenOnWhilePlaying(true);
        return player;
    }

    /**
     * Replaces the current segment player with a new one for segment order. startTime is that
     * segment's list-wide start and offset is the position inside it. release() also clears
     * mListPlayerPrepared, so the next onPrepared is reported as a fresh prepare. An exception
     * after release() is logged and reported as an error.
     */
    private void prepareSegment(int order, long startTime, long offset, boolean startWhenPrepared) {
        BLog.i(TAG, "prepareSegment(), order: " + order + ", startTime: " + startTime + ", seekOffset: " + offset + "startWhenPrepared: " + startWhenPrepared);

        IVideoSource currentVideo = mPlayIndex.getVideoSource();
        if (currentVideo == null) {
            BLog.e(TAG, "prepareSegment(), video is null!");
            return;
        }

        ListVideoSource listSrc = (ListVideoSource) currentVideo;
        if (listSrc.getSegmentList() == null) {
            BLog.e(TAG, "prepareSegment(),empty segment list!");
            return;
        }

        List<VideoSource> videoSourceList = listSrc.getSegmentList();
        // order must be a valid index: this get runs before the try block, so an out-of-range
        // order throws out of the method.
        VideoSource segmentSrc = videoSourceList.get(order);
        if (segmentSrc == null) {
            BLog.e(TAG, "prepareSegment(), segmentSource is null, order: " + order);
            return;
        }

        try {
            if (order >= 0 && order < videoSourceList.size()) {
                videoSourceList.set(order, segmentSrc);
            }
            release();
            BLog.i(TAG, "prepareSegment(), start play segment: " + order);
            AndroidMediaSegmentPlayer player = createItemPlayer();
            player.setSegment(mAppContext, order, startTime, segmentSrc, startWhenPrepared, offset);
            // The field is set before prepareAsync, so callbacks raised during prepare already see
            // the new player.
            mSegmentPlayer = player;
            mSegmentPlayer.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            BLog.e(TAG, "prepareSegment(), error: " + e.getMessage());
            e.printStackTrace();
            notifyOnError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNKNOWN);
        }
    }

    public long getCurrentPosition() {
        if (mSegmentPlayer == null) {
            return mLastPosition;
        }
        try {
            long position = mSegmentPlayer.getCurrentPosition();
            // The segment player returns -1 when it has no usable position; the cached value is
            // then returned instead.
            if (position != -1) {
                mLastPosition = position;
                return position;
            }
        } catch (IllegalStateException e) {
        }
        return mLastPosition;
    }

    public String getDataSource() {
        return mMetaListUrl;
    }

    /**
     * Returns the list-wide total stored by setDataSource(IMediaSource), not the current segment's
     * length.
     */
    public long getDuration() {
        return (int) mTotalDuration;
    }

    public MediaInfo getMediaInfo() {
        if (sMediaInfo == null) {
            MediaInfo mi = new MediaInfo();
            mi.mMediaPlayerName = "V1: android list";
            mi.mVideoDecoder = "android";
            mi.mVideoDecoderImpl = "SYS-HW";

            mi.mAudioDecoder = "android";
            mi.mAudioDecoderImpl = "SYS-HW";
            sMediaInfo = mi;
        }

        return sMediaInfo;
    }

    public int getVideoHeight() {
        if (mSegmentPlayer == null) {
            return 0;
        }
        return mSegmentPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        if (mSegmentPlayer == null) {
            return 0;
        }

        return mSegmentPlayer.getVideoWidth();
    }

    /**
     * False while the next segment is being prepared after a switch.
     */
    public boolean isPlayable() {
        return mIsMediaSwitchEnd;
    }

    public boolean isPlaying() {
        if (mSegmentPlayer == null)
            return false;

        try {
            return mSegmentPlayer.isPlaying();
        } catch (IllegalStateException e) {

        }
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mSegmentPlayer == null) {
            return;
        }

        // Example: list 100000 ms, segment 30000 ms starting at 60000, percent 50. Then
        // bufferedInSegment = 15000 and (15000 + 60000) * 100 / 100000 = 75.
        long duration = getDuration();
        if (duration <= 0) {
            return;
        }

        IVideoSource segment = mSegmentPlayer.getSegment();
        if (segment != null && segment.getDuration() > 0) {
            long bufferedInSegment = segment.getDuration() * percent / 100L;
            notifyOnBufferingUpdate((int) ((bufferedInSegment + mSegmentPlayer.getStartTime()) * 100 / duration));
        }
    }

    /**
     * If another segment follows, switches to it at offset 0 with start-when-prepared; otherwise
     * the last player is released and completion is reported. A caught exception ends in an error
     * report instead.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        BLog.v(TAG, "onCompletion");
        try {
            if (mPlayIndex != null && mPlayIndex.getVideoSource() != null && mSegmentPlayer != null) {
                ListVideoSource listSrc = (ListVideoSource) mPlayIndex.getVideoSource();
                int segmentCount = listSrc.getSegmentList().size();
                int nextOrder = mSegmentPlayer.getOrder() + 1;
                if (nextOrder < segmentCount) {
                    // Stays false until the new segment's onPrepared.
                    mIsMediaSwitchEnd = false;
                    notifyOnInfo(MEDIA_INFO_BUFFERING_START, INFO_EXTRA_INVOKE_BY_USER, null);
                    // Example: with 3 segments, when order 1 ends, nextOrder is 2 < 3, so segment
                    // 2 is prepared at its list start time.
                    prepareSegment(nextOrder, listSrc.getStartTime(nextOrder), 0, true);
                    return;
                }
            }

            if (mSegmentPlayer != null) {
                mSegmentPlayer.release();
                mSegmentPlayer = null;
            }

            // Set before notifying, so the segment-completed info that onInfo receives from here
            // on is forwarded.
            mCompleted = true;
            notifyOnCompletion();
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Reached only when one of the exceptions above was caught.
        notifyOnError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNKNOWN);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        BLog.e(TAG, "onError");
        notifyOnError(what, extra);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, Bundle extraData) {
        // a single segment finishing is swallowed until the whole list has completed
        if (what == 10105 && extra == 6) {
            if (mCompleted) {
                notifyOnInfo(what, extra, extraData);
            } else {
                BLog.i(TAG, "onInfo(), segment player completed");
            }
        } else {
            notifyOnInfo(what, extra, extraData);
        }
        return true;
    }

    /**
     * The first prepare since release or reset is reported as the list's prepare. Later prepares
     * start playing at once, preceded by a buffering-end info.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mIsMediaSwitchEnd = true;
        if (mListPlayerPrepared) {
            notifyOnInfo(MEDIA_INFO_BUFFERING_END, INFO_EXTRA_INVOKE_BY_USER, null);
            // mp is the segment player that just prepared; it is started here because the switch
            // came from completion or a seek.
            mp.start();
        } else {
            notifyOnPrepared();
            mListPlayerPrepared = true;
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        notifyOnSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        notifyOnVideoSizeChanged(width, height, sar_num, sar_den);
    }

    public void pause() throws IllegalStateException {
        if (mSegmentPlayer == null) {
            return;
        }

        mSegmentPlayer.pause();
    }

    /**
     * Converts the configured list-wide start position into a segment order and a segment-local
     * offset. Example: if getOrderByTime gives order 2 and that segment starts at 60000, a start
     * position of 75000 becomes offset 15000. Without mPlayIndex, segment 0 is prepared from 0,
     * and prepareSegment then dereferences the null mPlayIndex.
     */
    public void prepareAsync() throws IllegalStateException {
        mCompleted = false;
        int order = 0;
        boolean startWhenPrepared = false;
        long startTime = 0L;
        long startPosition = 0L; // play from start
        if (mPlayIndex != null) {
            startPosition = mPlayIndex.getMediaConfigParams().mStartPosition;
            startWhenPrepared = mPlayIndex.getMediaConfigParams().mStartWhenPrepared;
            ListVideoSource src = (ListVideoSource) mPlayIndex.getVideoSource();
            if (src != null) {
                order = src.getOrderByTime(startPosition);
                startTime = src.getStartTime(order);
                // A position before the segment's start is passed unchanged as the offset.
                if (startPosition >= startTime) {
                    startPosition -= startTime;
                }
            }
        }

        prepareSegment(order, startTime, startPosition, startWhenPrepared);
    }

    /**
     * The flag is cleared even with no player, so the next onPrepared is reported as the list's
     * prepare.
     */
    public void release() {
        mListPlayerPrepared = false;
        if (mSegmentPlayer == null) {
            return;
        }

        mSegmentPlayer.release();
        mSegmentPlayer = null;
    }

    /**
     * Keeps the player object and only resets it, so later calls still reach it; with no player,
     * nothing changes, including the prepared flag.
     */
    public void reset() {
        if (mSegmentPlayer == null) {
            return;
        }

        mListPlayerPrepared = false;
        mSegmentPlayer.reset();
    }

    /**
     * Example: msec 75000 in segment 2 starting at 60000 gives offset 15000. If segment 2 is
     * already loaded, the seek stays inside it; otherwise that segment is prepared at the offset
     * and started when ready.
     */
    public void seekTo(long msec) throws IllegalStateException {
        BLog.w(TAG, "seek to " + msec);
        if (mPlayIndex == null || mPlayIndex.getVideoSource() == null) {
            return;
        }

        ListVideoSource listSrc = (ListVideoSource) mPlayIndex.getVideoSource();
        int order = listSrc.getOrderByTime(msec);

        // A negative order means no segment was found for msec, and the seek is dropped.
        if (order < 0) {
            BLog.i(TAG, "seek to invalid segment " + order);
            return;
        }

        VideoSource vsrc = listSrc.getSegmentList().get(order);
        if (vsrc == null) {
            BLog.i(TAG, "seek to null segment " + order);
            return;
        }

        long startTime = listSrc.getStartTime(order);
        long offset = msec - startTime;
        BLog.ifmt(TAG, "seek to segment[%d:%d] %d", order, startTime, offset);

        if (mSegmentPlayer != null) {
            if (order == mSegmentPlayer.getOrder()) {
                BLog.ifmt(TAG, "1seek to segment[%d:%d] %d", order, startTime, offset);
                mSegmentPlayer.seekTo(offset);
                return;
            }
            // release clears mListPlayerPrepared, so the new segment's onPrepared is reported
            // through notifyOnPrepared rather than as a buffering end.
            release();
        }

        prepareSegment(order, startTime, offset, true);
    }

    public void setAudioStreamType(int streamtype) {
        if (mSegmentPlayer == null) {
            return;
        }

        mSegmentPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(Context context, Uri uri, final Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    /**
     * Only stores the URL returned by getDataSource and resets the cached position; nothing is
     * loaded.
     */
    public void setDataSource(String metaLstUrl) throws IOException, IllegalArgumentException, IllegalStateException {
        BLog.v(TAG, "def play list " + metaLstUrl);

        mMetaListUrl = metaLstUrl;
        mLastPosition = 0;
    }

    /**
     * Kept so that segment players created later get the same display.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        if (mSurfaceHolder != null) {
            mSurfaceHolder.addCallback(mSurfaceCallback);
        }

        if (mSegmentPlayer != null) {
            mSegmentPlayer.setDisplay(sh);
        }
    }

    /**
     * Stored for future segment players and also applied to the current one.
     */
    public void setKeepInBackground(boolean keepInBackground) {
        mKeepInBackground = keepInBackground;

        if (mSegmentPlayer == null) {
            return;
        }
        mSegmentPlayer.setKeepInBackground(keepInBackground);
    }

    public void setLogEnabled(boolean enable) {
        super.setLogEnabled(enable);

        IMediaPlayer player = mSegmentPlayer;
        if (player != null) {
            player.setLogEnabled(enable);
        }
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mSegmentPlayer == null) {
            return;
        }
        mSegmentPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setSpeed(float speed) {
        if (mSegmentPlayer == null) {
            return;
        }
        mSegmentPlayer.setSpeed(speed);
    }

    /**
     * Stored for future segment players; createItemPlayer uses it only when no SurfaceHolder is
     * set.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mSegmentPlayer == null) {
            return;
        }
        mSegmentPlayer.setSurface(surface);
    }

    /**
     * Must be called before prepareAsync, seekTo or start. vsrc must be non-null, since its
     * duration is read at once.
     */
    public void setDataSource(IMediaSource vsrc) {
        mPlayIndex = vsrc;
        mTotalDuration = vsrc.getDuration();
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    /**
     * A 1:1 sample aspect ratio is reported whatever the segment contains.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * setDataSource(IMediaSource) must come first, because mPlayIndex is dereferenced before the
     * null check below. With no player yet, the segment holding the start position is loaded and
     * prepared. Playback then begins
     * through startWhenPrepared, not through a direct start.
     */
    public void start() throws IllegalStateException {
        if (mSegmentPlayer == null) {
            AndroidMediaSegmentPlayer player = createItemPlayer();
            mSegmentPlayer = player;
            ListVideoSource listSrc = (ListVideoSource) mPlayIndex.getVideoSource();
            int order = listSrc.getOrderByTime(mPlayIndex.getMediaConfigParams().mStartPosition);
            int startTime = listSrc.getStartTime(order);
            VideoSource vsrc = listSrc.getSegmentList().get(order);
            try {
                long startPosition = 0;
                boolean startWhenPrepared = false;
                if (mPlayIndex != null) {
                    startWhenPrepared = mPlayIndex.getMediaConfigParams().mStartWhenPrepared;
                    startPosition = mPlayIndex.getMediaConfigParams().mStartPosition;
                    if (startPosition >= startTime) {
                        startPosition -= startTime;
                    }
                }
                player.setSegment(mAppContext, order, startTime, vsrc, startWhenPrepared, startPosition);
            } catch (IllegalArgumentException e) {
                // setSegment's argument and IO failures are rethrown as IllegalStateException, the
                // only exception start declares.
                throw new IllegalStateException(e);
            } catch (IOException ioe) {
                throw new IllegalStateException(ioe);
            }
            // Unlike prepareSegment, this path does not go through release, so mListPlayerPrepared
            // keeps its current value.
            player.prepareAsync();
        } else {
            // An existing player is resumed directly.
            mSegmentPlayer.start();
        }
    }

    public void stop() throws IllegalStateException {
        if (mSegmentPlayer == null) {
            return;
        }

        mSegmentPlayer.stop();
    }

}
