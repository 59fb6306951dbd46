/*
 * Times one playback session of an Android media player and reports a single stop event with the
 * collected metrics to an OnTrackerListener. Each public callback reads the wall clock on the
 * caller's thread and posts a handler through HandlerThreads, so the shared TrackerInfo is changed
 * only inside posted tasks. The handlers keep a small player state machine and measure play,
 * buffer and seek intervals: a start time is stored when an interval opens, and the elapsed time
 * is added to a total when it closes. prepareAsync opens the session, the first video-rendering
 * info moves it to play, and stop, completion or error close every open interval and build the
 * report. After that the media source is dropped, so no second report is sent.
 */
package tv.danmaku.videoplayer.core.media.android;

import androidx.annotation.NonNull;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.media.util.DigestUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.media.resource.AudioSource;
import tv.danmaku.videoplayer.core.media.resource.MediaSource;
import tv.danmaku.videoplayer.core.media.resource.VideoSource;

public class AndroidMediaPlayerTracker {
    private static final String TAG = AndroidMediaPlayerTracker.class.getSimpleName();
    /**
     * Sent as the event name of the stop report built in reportStopSync.
     */
    private static final String NEURON_EVENT_PLAYER_STOP = "ott.sys.player_stop.tracker";
    /**
     * Integer codes are sent as their decimal strings. The K_ names are the keys of the report map
     * built in reportStopSync.
     */
    private static class Constants {
        /**
         * 视频格式
         */
        public static final int VIDEO_FORMAT_UNKNOWN = 0;
        public static final int VIDEO_FORMAT_MP4 = 1;
        public static final int VIDEO_FORMAT_FLV = 2;
        public static final int VIDEO_FORMAT_DASH = 3;
        public static final int VIDEO_FORMAT_HLS = 4;
        public static final int VIDEO_FORMAT_FLV_LIVE = 5;

        /**
         * 视频类型
         */
        public static final int TYPE_VOD = 1;
        public static final int TYPE_LIVE = 2;
        public static final int TYPE_OFFLINE = 3;
        public static final int TYPE_LIVE_CAROUSEL = 4;
        public static final int TYPE_VOD_SHORT = 5; // 短视频

        /**
         * 播放器状态
         */
        public static final int PLAYER_STATE_IDLE = 0;
        public static final int PLAYER_STATE_PREPARING = 1;
        public static final int PLAYER_STATE_SWITCH_ITEM = 2;
        public static final int PLAYER_STATE_PLAY = 3;
        public static final int PLAYER_STATE_PAUSE = 4;
        /**
         * The handlers never store this in playerState. stopSync writes it only into
         * playerStateWhenStop, when the stop arrives during buffering.
         */
        public static final int PLAYER_STATE_BUFFERING = 5;
        public static final int PLAYER_STATE_ERROR = 6;
        public static final int PLAYER_STATE_COMPLETE = 7;

        /**
         * Keys of the stop report map. Every value put under them is a string.
         */
        public static final String K_ASSET_ITEM_SESSION = "asset_item_session";
        public static final String K_ASSET_ITEM_TIME_OF_SESSION = "asset_item_time_of_session";
        public static final String K_STEP_WAIT_TIME = "step_wait_time"; // 填0
        public static final String K_CID = "cid";
        public static final String K_MODE = "mode";
        public static final String K_TIME_OF_EVENT = "time_of_event"; // 填0
        public static final String K_TIME_OF_VIDEO = "time_of_video"; // 当前播放位置
        public static final String K_ERROR = "error";
        public static final String K_VIDEO_NET_ERROR = "video_net_error";
        public static final String K_ITEM_PLAY = "item_play";
        public static final String K_FORMAT = "iformat";
        public static final String K_PLAYBACK_RATE = "playback_rate";
        public static final String K_BUFFERING_COUNT = "buffering_count";
        public static final String K_FIRST_VIDEO_TIME = "first_video_time";
        public static final String K_VIDEO_WIDTH = "width";
        public static final String K_VIDEO_HEIGHT = "height";
        public static final String K_VIDEO_CODEC = "vcodec";
        public static final String K_VIDEO_DECODER = "vdecoder";
        public static final String K_VIDEO_BITRATE = "video_bitrate";
        public static final String K_VIDEO_URL = "video_url";
        public static final String K_AUDIO_URL = "audio_url";
        public static final String K_AUDIO_BITRATE = "audio_bitrate";
        public static final String K_DNS_TYPE = "dns_type"; // 填0
        public static final String K_COMPLETED = "is_complete"; // 是否播放完成
        public static final String K_PLAYER_STATUS = "player_status";
        public static final String K_AUDIO_DURATION = "audio_duration";
        public static final String K_VIDEO_DURATION = "video_duration";
        public static final String K_DEVICE_TYPE = "device_type";
        public static final String K_AUDIO_ID = "audio_id";
        public static final String K_VIDEO_ID = "video_id";
        public static final String K_DASH_CUR_QN = "dash_cur_qn";
        public static final String K_PLAYER_TYPE = "player_type"; // 填1
        public static final String K_LOCALSERVER_START_TIME = "localserver_start_time";
        public static final String K_FORCE_REPORT = "force_report";
        public static final String K_MAX_QN = "max_qn";
        public static final String K_DR_TYPE = "dr";
        public static final String K_FRAME_RATE = "fr";
        public static final String K_AUDIO_CODEC = "acodec";
        public static final String K_USE_PROXY = "proxy";
    }

    /**
     * Mutable state for one session. Times are wall-clock milliseconds, and a start time of 0
     * means its interval is not open, which is why the handlers test > 0 before closing an
     * interval and == 0 before opening one.
     */
    private static class TrackerInfo {
        // **** 用来收集数据的变量
        public MediaSource mediaSource;                                 // 播放资源
        /**
         * Set by handlePrepareAsync. If prepareAsync never ran, the session key is reported with a
         * null value.
         */
        private String session;                                         // 生成session
        public long prepareStartTime = 0;                               // 准备开始的时间
        public long prepareEndTime = 0;                                 // 准备完成时间
        public long firstRenderingStartTime = 0;                        // 首次渲染时间
        public long bufferStartTime = 0;                                // 缓冲开始时间
        public long bufferTotalTime = 0;                                // 缓冲总时间
        public long seekStartTime = 0;                                  // 拖动开始时间
        public long seekEndTime = 0;                                    // seek结束时间
        public long seekTotalTime = 0;                                  // 拖动总时间
        public long playStartTime = 0;                                  // 播放开始时间
        public long playTotalTime = 0;                                  // 播放总时间
        public long localServerStartingTime = 0;                        // 本地服务开始启动时间
        public long localServerStartedTime = 0;                         // 本地服务启动完成时间
        public int bufferingCount = 0;                                  // 缓冲次数
        /**
         * stopPosition is the position given to the stop that produced the report. duration comes
         * from onPrepared and is also the position used when playback completes.
         */
        public long stopPosition = 0;
        public long duration = 0;
        public float playbackRate = 1.0f;
        /**
         * error and errorExtra are the what and extra codes of onError. They stay 0 when no error
         * occurred.
         */
        public int error;                                               // 错误码
        public int errorExtra;
        public int videoWidth = 0;
        public int videoHeight = 0;          

        // 播放器状态
        public int playerState = Constants.PLAYER_STATE_IDLE;           // 播放状态
        /**
         * Snapshot taken by stopSync before playerState is reset to idle. The report's
         * player_status and is_complete fields read this value.
         */
        public int playerStateWhenStop = Constants.PLAYER_STATE_IDLE;   // 停止之前的状态
        public boolean buffering = false;                               // 正在缓冲
        /**
         * True while a buffer that began within one second of a seek ending is open. Its time goes
         * to seekTotalTime and it does not raise bufferingCount.
         */
        public boolean bufferForSeek = false;                           // 进入假缓冲（拖动引起）
        public boolean seeking = false;                                 // 正在拖动
    }

    /**
     * Owned by this tracker and changed only inside tasks posted by executeAsync.
     */
    private TrackerInfo mTrackerInfo;
    private IMediaPlayer.OnTrackerListener mTrackerListener;

    public AndroidMediaPlayerTracker(MediaSource source, IMediaPlayer.OnTrackerListener listener) {
        mTrackerListener = listener;
        mTrackerInfo = new TrackerInfo();
        mTrackerInfo.mediaSource = source;
    }

    /**
     * Like the other timed callbacks, reads the clock on the calling thread and passes it to the
     * handler, so time spent waiting in the posted queue is not added to the intervals.
     */
    public void pause() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handlePause(time);
        });
    }

    public void start() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleStart(time);
        });
    }

    public void stop(long position) {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleStop(position, time);
        });
    }

    public void onBufferStart() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleBufferStart(time);
        });
    }

    /**
     * Takes no timestamp because handleCompletion goes through stop(), which reads the clock when
     * that task is posted.
     */
    public void onCompletion() {
        executeAsync(()-> {
            handleCompletion();
        });
    }

    public void onBufferEnd() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleBufferEnd(time);
        });
    }

    public void onError(int what, int extra, long position) {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleError(what, extra, position, time);
        });
    }

    /**
     * Buffering info is re-posted through onBufferStart and onBufferEnd, which take their own
     * timestamp when handleInfo runs.
     */
    public void onInfo(int what, int extra) {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleInfo(what, time);
        });
    }

    public void onLocalServerStarting() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleLocalServerStarting(time);
        });
    }

    public void onLocalServerStarted() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleLocalServerStarted(time);
        });
    }

    public void prepareAsync() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handlePrepareAsync(time);
        });
    }

    public void onPrepared(long duration) {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handlePrepared(time, duration);
        });
    }

    public void seekTo(long position) {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleSeek(time);
        });
    }

    public void onSeekCompletion() {
        final long time = System.currentTimeMillis();
        executeAsync(()-> {
            handleSeekCompletion(time);
        });
    }

    public void onVideoSizeChanged(int width, int height) {
        executeAsync(()-> {
            handleVideoSizeChanged(width, height);
        });
    }

    /**
     * Delegates to handleBufferEndSync, which stopSync also calls directly to close an open buffer
     * interval inside its own task.
     */
    private void handleBufferEnd(long time) {
        handleBufferEndSync(time);
    }

    private void handleBufferStart(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        // Opens a buffer interval and pauses the play interval. It also decides whether the stall
        // belongs to a recent seek.
        BLog.v(TAG, "onBufferStart(), seeking: " + mTrackerInfo.seeking + ", playerstate: " + mTrackerInfo.playerState);

        mTrackerInfo.buffering = true;

        // Play time stops accruing during the stall. handleBufferEndSync reopens the play interval
        // when the buffer ends.
        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PLAY) {
            if (mTrackerInfo.playStartTime > 0) {
                mTrackerInfo.playTotalTime += (time - mTrackerInfo.playStartTime);
                mTrackerInfo.playStartTime = 0;
            }
        }

        // A stall starting within 1000 ms of a seek completing is treated as part of that seek.
        // Example: a seek ends at 10000 and buffering starts at 10400, so bufferForSeek is set.
        // Before any seek, seekEndTime is 0 and the difference is the whole clock value, so this
        // never matches.
        if ((time - mTrackerInfo.seekEndTime) < 1000) {
            BLog.v(TAG, "onBufferStart(), bufferForSeek start...");
            mTrackerInfo.bufferForSeek = true;
        }

        // While a seek is open, its interval already covers the stall, so no buffer interval is
        // started. handleBufferEndSync clears the flags later.
        if (mTrackerInfo.seeking) {
            return;
        }

        // Counts and times only stalls after the first frame. The == 0 test means a repeated
        // buffer start neither counts twice nor moves the start time. Stalls before rendering fall
        // inside first_video_time instead.
        if (mTrackerInfo.bufferStartTime == 0 && mTrackerInfo.firstRenderingStartTime > 0) {
            if (!mTrackerInfo.bufferForSeek) {
                mTrackerInfo.bufferingCount += 1;
            }
            mTrackerInfo.bufferStartTime = time;
        }
    }

    /**
     * Marks the session complete, then stops at the full duration through another posted task. The
     * report carries is_complete 1 unless a buffer is still flagged at that time.
     */
    private void handleCompletion() {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.playerState = Constants.PLAYER_STATE_COMPLETE;
        stop(mTrackerInfo.duration);
    }

    /**
     * Every handler goes through this call, posting with the fixed argument 1.
     */
    private void executeAsync(Runnable r) {
        HandlerThreads.post(1, r);
    }

    /**
     * Calls stopSync directly in this task instead of posting stop. The ERROR state and both codes
     * therefore go into the same report, with player_status 6 unless buffering.
     */
    private void handleError(int what, int extra, long position, long time) {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.playerState = Constants.PLAYER_STATE_ERROR;
        mTrackerInfo.error = what;
        mTrackerInfo.errorExtra = extra;
        stopSync(position, time);
    }

    /**
     * MD5 of a random UUID followed by the decimal time. Two sessions started in the same
     * millisecond still differ through the UUID.
     */
    private String generateSessionId(long time) {
        String uuid = UUID.randomUUID().toString();
        String origin = String.format(Locale.US,"%s%s", uuid, String.valueOf(time));
        return DigestUtils.md5(origin);
    }

    /**
     * Reports aac unless the audio source's format is one of the two Dolby values, and also when
     * there is no audio source.
     */
    private String getAudioFormatString(MediaSource s) {
        String usage = "aac";
        AudioSource as = s.getAudioSource();
        if (as != null) {
            switch (as.getFormat()) {
                case FORMAT_DOLBY:
                    usage = "dolby";
                    break;
                case FORMAT_DOLBY_ATMOS:
                    usage = "dolby_atmos";
                    break;
                default:
                    break;
            }
        }
        return usage;
    }

    /**
     * The audio source's id as a string, or "0" without an audio source.
     */
    private String getAudioQualityString(MediaSource s) {
        AudioSource as = s.getAudioSource();
        int qn = 0;
        if (as != null) {
            qn = as.getId();
        }
        return String.valueOf(qn);
    }

    /**
     * Any codec other than H265, and a missing video source, are reported as h264.
     */
    private String getCodecString(MediaSource s) {
        String usage = "h264";
        VideoSource vs = s.getVideoSource();
        if (vs != null && vs.getCodec() == IVideoSource.Codec.CODEC_H265) {
            usage = "hevc";
        }
        return usage;
    }

    /**
     * Reports hdr only when the video source says so; otherwise sdr.
     */
    private String getDrString(MediaSource s) {
        String dr = "sdr";
        VideoSource vs = s.getVideoSource();
        if (vs != null && vs.isHdr()) {
            dr = "hdr";
        }
        return dr;
    }

    /**
     * Maps the container to its numeric code. FLV whose metadata origin is "live" gives 5; the
     * break inside the if skips the plain FLV assignment of 2. Formats not listed give 0.
     */
    private String getFormatString(MediaSource s) {
        int format = Constants.VIDEO_FORMAT_UNKNOWN;
        switch (s.getVideoFormat()) {
            case FORMAT_FLV:
                if (s.getMetaData().getFrom().equals("live")) {
                    format = Constants.VIDEO_FORMAT_FLV_LIVE;
                    break;
                }
                format = Constants.VIDEO_FORMAT_FLV;
                break;
            case FORMAT_HLS:
                format = Constants.VIDEO_FORMAT_HLS;
                break;
            case FORMAT_DASH:
                format = Constants.VIDEO_FORMAT_DASH;
                break;
            case FORMAT_MP4:
                format = Constants.VIDEO_FORMAT_MP4;
                break;
            default:
                break;
        }
        return String.valueOf(format);
    }

    /**
     * Passes the video source's frame-rate string through unchanged. Without a video source it
     * reports "0".
     */
    private String getFrameRateString(MediaSource s) {
        String frameRate = "0";
        VideoSource vs = s.getVideoSource();
        if (vs != null) {
            frameRate = vs.getFrameRate();
        }
        return frameRate;
    }

    /**
     * The video source's id as a string, or "0". The report uses it for two keys.
     */
    private String getVideoQualityString(MediaSource s) {
        int qn = 0;
        VideoSource vs = s.getVideoSource();
        if (vs != null) {
            qn = vs.getId();
        }
        return String.valueOf(qn);
    }

    /**
     * Maps the metadata origin to a mode code: "clip" gives 5, "live" gives 2, "downloaded" gives
     * 3, and anything else gives 1.
     */
    private String getVideoTypeString(MediaSource s) {
        String from = s.getMetaData().getFrom();
        int type = Constants.TYPE_VOD;
        if (from.equals("clip")) {
            type = Constants.TYPE_VOD_SHORT;
        } else if (from.equals("live")) {
            type = Constants.TYPE_LIVE;
        } else if (from.equals("downloaded")) {
            type = Constants.TYPE_OFFLINE;
        }
        return String.valueOf(type);
    }

    /**
     * Closes any open buffer interval, crediting its time to seek or buffer totals, then resumes
     * the play interval if still playing.
     */
    private void handleBufferEndSync(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        BLog.v(TAG, "onBufferEnd(), seeking: " + mTrackerInfo.seeking);
        mTrackerInfo.buffering = false;
        if (mTrackerInfo.bufferStartTime > 0) {
            // Example: a buffer flagged for a seek opens at 10400 and ends at 11000, so 600 is
            // added to seekTotalTime and bufferTotalTime is unchanged.
            if (mTrackerInfo.bufferForSeek) {
                BLog.v(TAG, "onBufferStart(), bufferForSeek end...");
                mTrackerInfo.seekTotalTime += (time - mTrackerInfo.bufferStartTime);
                mTrackerInfo.bufferForSeek = false;
            } else {
                mTrackerInfo.bufferTotalTime += (time - mTrackerInfo.bufferStartTime);
            }
            mTrackerInfo.bufferStartTime = 0;
        }
        // Cleared even when no interval was open. A flag set while seeking, where
        // handleBufferStart opens no interval, then does not carry into the next stall.
        mTrackerInfo.bufferForSeek = false;
        // Not resumed while a seek is open; handleSeekCompletion restarts the play interval in
        // that case.
        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PLAY && !mTrackerInfo.seeking) {
            if (mTrackerInfo.playStartTime == 0) {
                mTrackerInfo.playStartTime = time;
            }
        }
    }

    /**
     * Only rendering start and buffering info matter here; every other code is ignored.
     */
    private void handleInfo(int what, long time) {
        if (mTrackerInfo == null) {
            return;
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Only the first rendering start moves the state to PLAY and opens the first play
                // interval; later ones are ignored. This is the only move into PLAY from
                // PREPARING, because handleStart resumes only from PAUSE.
                if (mTrackerInfo.firstRenderingStartTime == 0) {
                    mTrackerInfo.playerState = Constants.PLAYER_STATE_PLAY;
                    mTrackerInfo.firstRenderingStartTime = time;
                    mTrackerInfo.playStartTime = time;
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                onBufferStart();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                onBufferEnd();
                break;
            default:
                break;
        }
    }

    /**
     * localserver_start_time is reported as started minus starting, and as 0 when no started time
     * was recorded.
     */
    private void handleLocalServerStarted(long time) {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.localServerStartedTime = time;
    }

    private void handleLocalServerStarting(long time) {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.localServerStartingTime = time;
    }

    /**
     * Pause takes effect only from PLAY, so a pause during preparing or while already paused
     * changes nothing.
     */
    private void handlePause(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        BLog.v(TAG, "pause(), playerstate: " + mTrackerInfo.playerState);

        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PLAY) {
            mTrackerInfo.playerState = Constants.PLAYER_STATE_PAUSE;
            if (mTrackerInfo.playStartTime > 0) {
                mTrackerInfo.playTotalTime += (time - mTrackerInfo.playStartTime);
                mTrackerInfo.playStartTime = 0;
            }
        }
    }

    /**
     * Runs only from IDLE. A repeated prepareAsync keeps the first session id and prepare start
     * time.
     */
    private void handlePrepareAsync(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_IDLE) {
            mTrackerInfo.playerState = Constants.PLAYER_STATE_PREPARING;
            mTrackerInfo.prepareStartTime = time;
            mTrackerInfo.session = generateSessionId(time);
        }
    }

    /**
     * The duration kept here is reported for both duration keys and is the stop position on
     * completion.
     */
    private void handlePrepared(long time, long duration) {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.prepareEndTime = time;
        mTrackerInfo.duration = duration;
    }

    /**
     * Opens a seek interval and closes the play interval and any open buffer interval.
     */
    private void handleSeek(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        mTrackerInfo.seeking = true;

        // Opens only after the first frame and only when no seek is already open. Back-to-back
        // seeks are therefore measured from the first one until a completion arrives.
        if (mTrackerInfo.seekStartTime == 0 && mTrackerInfo.firstRenderingStartTime > 0) {
            mTrackerInfo.seekStartTime = time;
        }

        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PLAY) {
            if (mTrackerInfo.playStartTime > 0) {
                mTrackerInfo.playTotalTime += (time - mTrackerInfo.playStartTime);
                mTrackerInfo.playStartTime = 0;
            }
        }

        // Buffer time up to the seek goes to bufferTotalTime. From here on the stall counts as
        // seek time.
        if (mTrackerInfo.buffering) {
            if (mTrackerInfo.bufferStartTime > 0) {
                mTrackerInfo.bufferTotalTime += (time - mTrackerInfo.bufferStartTime);
                mTrackerInfo.bufferStartTime = 0;
            }
        }
    }

    /**
     * Closes the seek interval and records seekEndTime for the one-second window in
     * handleBufferStart.
     */
    private void handleSeekCompletion(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        mTrackerInfo.seeking = false;
        mTrackerInfo.seekEndTime = time;

        if (mTrackerInfo.seekStartTime > 0) {
            long duration = (time - mTrackerInfo.seekStartTime);
            mTrackerInfo.seekTotalTime += duration;
            BLog.v(TAG, "onSeekCompletion(), time: " + duration + ", total: " + mTrackerInfo.seekTotalTime);
            mTrackerInfo.seekStartTime = 0;
        }
        // If still buffering, the play interval waits for handleBufferEndSync to reopen it.
        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PLAY && !mTrackerInfo.buffering) {
            if (mTrackerInfo.playStartTime == 0) {
                mTrackerInfo.playStartTime = time;
            }
        }
    }

    /**
     * Resumes only from PAUSE. The play interval opens only when no seek or buffer is pending,
     * because those handlers reopen it when they end.
     */
    private void handleStart(long time) {
        if (mTrackerInfo == null) {
            return;
        }

        if (mTrackerInfo.playerState == Constants.PLAYER_STATE_PAUSE) {
            mTrackerInfo.playerState = Constants.PLAYER_STATE_PLAY;
            if (!mTrackerInfo.seeking && !mTrackerInfo.buffering && mTrackerInfo.playStartTime == 0) {
                    mTrackerInfo.playStartTime = time;
            }
        }
    }

    private void handleStop(long position, long time) {
        stopSync(position, time);
    }

    /**
     * Kept for the width and height keys of the report; stays 0 if the size never changes.
     */
    private void handleVideoSizeChanged(int width, int height) {
        if (mTrackerInfo == null) {
            return;
        }
        mTrackerInfo.videoWidth = width;
        mTrackerInfo.videoHeight = height;
    }

    /**
     * Sends nothing without a media source or video source. The video URL and other fields are
     * read from them below.
     */
    private void reportStopSync(TrackerInfo trackerinfo) {
        if (trackerinfo == null || trackerinfo.mediaSource == null
                || trackerinfo.mediaSource.getVideoSource() == null) {
            return;
        }


        // Example: prepareAsync at 1000 and first rendering at 1800 give 800. The value stays 0 if
        // nothing was rendered.
        long firstFrameTime = 0;
        if (trackerinfo.firstRenderingStartTime > 0) {
            firstFrameTime = trackerinfo.firstRenderingStartTime - trackerinfo.prepareStartTime;
        }

        long localServerStartTime = 0;
        if (trackerinfo.localServerStartedTime > 0) {
            localServerStartTime = trackerinfo.localServerStartedTime - trackerinfo.localServerStartingTime;
        }

        // Session length is measured up to the moment the report is built, not to the stop
        // timestamp.
        long time = System.currentTimeMillis();
        long localTimeCost = 0;
        if (trackerinfo.prepareStartTime > 0) {
            localTimeCost = time - trackerinfo.prepareStartTime;
        }

        Map<String, String> params = new HashMap<>();
        params.put(Constants.K_ASSET_ITEM_SESSION, trackerinfo.session);
        params.put(Constants.K_ASSET_ITEM_TIME_OF_SESSION, String.valueOf(localTimeCost));
        params.put(Constants.K_STEP_WAIT_TIME, "0");
        params.put(Constants.K_CID, trackerinfo.mediaSource.getMetaData().getCid());
        params.put(Constants.K_MODE, getVideoTypeString(trackerinfo.mediaSource));
        params.put(Constants.K_TIME_OF_EVENT, "0");
        params.put(Constants.K_TIME_OF_VIDEO, String.valueOf(trackerinfo.stopPosition));
        params.put(Constants.K_ERROR, String.valueOf(trackerinfo.error));
        params.put(Constants.K_VIDEO_NET_ERROR, String.valueOf(trackerinfo.errorExtra));
        params.put(Constants.K_ITEM_PLAY, "0");
        params.put(Constants.K_FORMAT, getFormatString(trackerinfo.mediaSource));
        params.put(Constants.K_PLAYBACK_RATE, String.valueOf(trackerinfo.playbackRate));
        params.put(Constants.K_BUFFERING_COUNT, String.valueOf(trackerinfo.bufferingCount));
        params.put(Constants.K_FIRST_VIDEO_TIME, String.valueOf(firstFrameTime));
        params.put(Constants.K_VIDEO_WIDTH, String.valueOf(trackerinfo.videoWidth));
        params.put(Constants.K_VIDEO_HEIGHT, String.valueOf(trackerinfo.videoHeight));
        params.put(Constants.K_VIDEO_CODEC, getCodecString(trackerinfo.mediaSource));
        params.put(Constants.K_VIDEO_URL, trackerinfo.mediaSource.getVideoSource().getUrl());
        // With no audio source, the audio URL is reported as an empty string.
        AudioSource as = trackerinfo.mediaSource.getAudioSource();
        if (as != null) {
            params.put(Constants.K_AUDIO_URL, as.getUrl());
        }  else {
            params.put(Constants.K_AUDIO_URL, "");
        }
        params.put(Constants.K_DNS_TYPE, "0");
        // Uses the stop snapshot, so a completion that arrives while buffering is reported as not
        // complete.
        String completed = trackerinfo.playerStateWhenStop == Constants.PLAYER_STATE_COMPLETE ? "1" : "0";
        params.put(Constants.K_COMPLETED, completed);
        params.put(Constants.K_PLAYER_STATUS, String.valueOf(trackerinfo.playerStateWhenStop));
        params.put(Constants.K_AUDIO_DURATION, String.valueOf(trackerinfo.duration));
        params.put(Constants.K_VIDEO_DURATION, String.valueOf(trackerinfo.duration));
        params.put(Constants.K_DEVICE_TYPE, "2");
        params.put(Constants.K_AUDIO_ID, getAudioQualityString(trackerinfo.mediaSource));
        params.put(Constants.K_VIDEO_ID, getVideoQualityString(trackerinfo.mediaSource));
        params.put(Constants.K_DASH_CUR_QN, getVideoQualityString(trackerinfo.mediaSource));
        params.put(Constants.K_PLAYER_TYPE, "1");
        params.put(Constants.K_LOCALSERVER_START_TIME, String.valueOf(localServerStartTime));

        params.put(Constants.K_DR_TYPE, getDrString(trackerinfo.mediaSource));
        params.put(Constants.K_FRAME_RATE, getFrameRateString(trackerinfo.mediaSource));
        params.put(Constants.K_AUDIO_CODEC, getAudioFormatString(trackerinfo.mediaSource));
        String proxy = trackerinfo.mediaSource.useProxy() ? "1" : "0";
        params.put(Constants.K_USE_PROXY, proxy);
        report(false, NEURON_EVENT_PLAYER_STOP, params);
    }

    /**
     * The listener gets the event name and the params twice, in two argument positions. A null
     * listener makes reporting a no-op.
     */
    private void report(boolean bussinessFailed, @NonNull String event, @NonNull Map<String, String> params) {
        if (mTrackerListener != null) {
            mTrackerListener.onTrackerReport(bussinessFailed, event, params, event, params);
        }
    }

    /**
     * Records the state at stop, closes the open intervals, reports, and resets to idle. Any call
     * after the first stop with a non-idle state does not report again.
     */
    private void stopSync(long position, long time) {
        if (mTrackerInfo == null) {
            return;
        }
        // playerStateWhenStop is taken before playerState is reset to idle below, because the
        // report reads it.
        mTrackerInfo.playerStateWhenStop = mTrackerInfo.playerState;
        if (mTrackerInfo.buffering) {
            mTrackerInfo.playerStateWhenStop = Constants.PLAYER_STATE_BUFFERING;
        }
        // the buffering override above does not count here; only the real player state does
        if (mTrackerInfo.playerState != Constants.PLAYER_STATE_IDLE) {
            // Play time is closed before handleBufferEndSync, then the buffer interval is closed
            // so its elapsed time is counted before the report.
            mTrackerInfo.stopPosition = position;
            if (mTrackerInfo.playStartTime > 0) {
                mTrackerInfo.playTotalTime += (time - mTrackerInfo.playStartTime);
                mTrackerInfo.playStartTime = 0;
            }
            handleBufferEndSync(time);
            // The reset happens before reporting; reportStopSync reads playerStateWhenStop, not
            // playerState, so the reset does not change the report.
            mTrackerInfo.playerState = Constants.PLAYER_STATE_IDLE;
            reportStopSync(mTrackerInfo);
            if (mTrackerInfo.firstRenderingStartTime > 0) {
                // The totals are logged only when a frame was rendered.
                BLog.d(TAG, String.format("stop(), playtime:%d, buffertime:%d, seektime:%d", mTrackerInfo.playTotalTime, mTrackerInfo.bufferTotalTime, mTrackerInfo.seekTotalTime));
            }
        }
        // With the source gone, any later stopSync reaches reportStopSync without a source and
        // returns, so one tracker sends at most one report. A stop while idle drops the source
        // without reporting at all.
        mTrackerInfo.mediaSource = null;
    }

}
