// Stand-in for the RTSP screen-mirroring library (com.bilibili.rtsplib), whose native media server
// can't run here: start and stop only keep whether the server runs and its callback; no stream is
// ever served, so no callback is made.
package com.bilibili.rtsplib;

public final class MediaHelper {
    private static final MediaHelper INSTANCE = new MediaHelper();

    private volatile ImpMediaServerCallback callback;

    private MediaHelper() {
    }

    public static MediaHelper getInstance() {
        return INSTANCE;
    }

    public void start(ImpMediaServerCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        callback = null;
    }
}
