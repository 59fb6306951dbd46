/*
 * Chooses the local server for a media source: DASH video gets the DTH proxy, other formats get
 * the pass-through server only when the config enables it, and init and release start and stop the
 * shared native server.
 */
package tv.danmaku.videoplayer.core.media.remux;

import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.media.resource.MediaSource;
import tv.danmaku.videoplayer.core.media.resource.VideoSource;

public class LocalServerManager {

    public static ILocalServer createLocalServer(MediaSource mediaSource) {
        VideoSource videoSource = mediaSource.getVideoSource();
        if (videoSource.getFormat() == IVideoSource.Format.FORMAT_DASH) {
            return new Dash2HlsServer(mediaSource);
        }
        if (mediaSource.getMediaConfigParams().mLocalServerEnabled) {
            return new SimpleLocalServer(videoSource.getUrl());
        }
        // Null tells MediaSource to play the video URL directly.
        return null;
    }

    public static void init() {
        Dash2HlsServer.globalInit();
    }

    public static void release() {
        Dash2HlsServer.globalRelease();
    }
}
