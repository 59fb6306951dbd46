/*
 * Bridges a DASH media source to a local proxy run by the native DTH layer, so a player can open
 * one URL for separate video and audio streams. startServer packs the chosen video and audio URLs,
 * the DRM fields and up to three backup URLs per stream into a map, passes it to DTH.createUri and
 * caches the returned address; stopServer destroys that address. Native errors arrive through
 * onError and are forwarded only when their path equals this instance's cached URL. globalInit and
 * globalRelease start and stop the process-wide native server.
 */
package tv.danmaku.videoplayer.core.media.remux;

import format.dashtohls.DTH;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;
import tv.danmaku.ijk.media.player.services.ijkLibLoad;
import tv.danmaku.ijk.media.player.utils.BackdoorConfig;
import tv.danmaku.videoplayer.core.media.resource.AudioSource;
import tv.danmaku.videoplayer.core.media.resource.MediaSource;
import tv.danmaku.videoplayer.core.media.resource.VideoSource;

public class Dash2HlsServer implements ILocalServer, DTH.OnErrorListener {

    private static final String TAG = Dash2HlsServer.class.getName();

    static {
        // Loads the native DTH library when the class is first initialized, before any DTH call
        // below can run.
        ijkLibLoad.loadLibraries(null, ijkLibLoad.libChoice.DTH);
    }

    private MediaSource mMediaSource;
    /**
     * Null whenever no proxy address is live; startServer sets it and stopServer clears it.
     */
    private String mProxyUrl = null;
    private ILocalServer.OnErrorListener mErrorListener = null;


    public Dash2HlsServer(MediaSource mediaSource) {
        mMediaSource = mediaSource;
    }

    public static void globalInit() {
        if (!DTH.isRunning()) {
            DTH.startLocalServer();
        }
    }

    public static void globalRelease() {
        if (DTH.isRunning()) {
            DTH.stopLocalServer();
        }
    }

    @Override
    public void onError(final String path, final int what, final String desc) {
        BLog.e(TAG, "onError(), what: " + what + ", desc: " + desc + ", url: " + path);
        // Error callbacks come in through the static DTH listener, so the path check drops errors
        // that belong to other proxy addresses.
        if (mErrorListener != null && path.equals(mProxyUrl)) {
            mErrorListener.onError(path, what, desc);
        }
    }

    @Override
    public void seekTo(final long msec) {
        BLog.i(TAG, "seekTo(), position: " + msec + ", url: " + mProxyUrl);
        if (mProxyUrl != null) {
            // The cast narrows msec to int, so positions must stay below 2147483647 ms, about 24.8
            // days.
            DTH.interruptBySeek(mProxyUrl, (int) msec);
        } else {
            BLog.w(TAG, "seekTo(), invalid url!");
        }
    }

    @Override
    public void setOnErrorListener(final ILocalServer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public String startServer() throws IOException {
        // Repeated calls reuse the cached address instead of creating a second URI.
        if (mProxyUrl != null) {
            return mProxyUrl;
        }
        if (!DTH.isRunning()) {
            if (!DTH.startLocalServer()) {
                BLog.e(TAG, "startServer(), local server is not running!");
                // Failure is reported as an empty string rather than an exception.
                return "";
            }
        }
        DTH.setOnErrorListener(this);

        VideoSource videoSource = mMediaSource.getVideoSource();
        AudioSource audioSource = mMediaSource.getAudioSource();
        if (videoSource == null || audioSource == null) {
            BLog.efmt(TAG, "startServer(), not found video/audio stream (qn=%d, audio=%d)",
                    mMediaSource.getExpectedVideoId(), mMediaSource.getExpectedAudioId());
            return "";
        }
        BLog.i(TAG, "startServer(), video: " + videoSource.getUrl());
        BLog.i(TAG, "startServer(), audio: " + audioSource.getUrl());
        if (BackdoorConfig.getEnableDthDump()) {
            DTH.setDumpDebug(1);
        }

        //将视频信息放入DTH，打开本地代理
        final Map<String, String> urls = new HashMap<String, String>();
        urls.put("video_url", videoSource.getUrl());
        urls.put("audio_url", audioSource.getUrl());
        urls.put("drm_type", String.valueOf(videoSource.getDrmType()));
        urls.put("drm_kid", String.valueOf(videoSource.getDrmKid()));
        List<String> videoBackUpUrls = videoSource.getBackupUrls();
        List<String> audioBackUpUrls = audioSource.getBackupUrls();
        //最多取三个备用url进行赋值
        if(videoBackUpUrls.size() >= 3){
            urls.put("video_backup2_url",videoBackUpUrls.get(2));
        }
        if(videoBackUpUrls.size() >= 2){
            urls.put("video_backup1_url",videoBackUpUrls.get(1));
        }
        if(videoBackUpUrls.size() >= 1){
            urls.put("video_backup0_url",videoBackUpUrls.get(0));
        }
        if(audioBackUpUrls.size() >= 3){
            urls.put("audio_backup2_url",audioBackUpUrls.get(2));
        }
        if(audioBackUpUrls.size() >= 2){
            urls.put("audio_backup1_url",audioBackUpUrls.get(1));
        }
        if(audioBackUpUrls.size() >= 1){
            urls.put("audio_backup0_url",audioBackUpUrls.get(0));
        }
        final String localUrl = DTH.createUri(urls);
        BLog.i(TAG, "startServer(), local url: " + localUrl);
        mProxyUrl = localUrl;
        return mProxyUrl;
    }

    @Override
    public void stopServer() {
        BLog.i(TAG, "stopServer(), url: " + mProxyUrl);
        final String urlBackup = mProxyUrl;
        // Clearing the field before destroyUri makes onError ignore any error raised for this
        // address during teardown.
        mProxyUrl = null;
        if (urlBackup != null) {
            DTH.destroyUri(urlBackup);
        }
        DTH.setOnErrorListener(null);
    }

}
