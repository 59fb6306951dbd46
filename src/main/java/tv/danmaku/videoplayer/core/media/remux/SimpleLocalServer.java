/*
 * Pass-through ILocalServer: startServer returns the URL given to the constructor, and seeking,
 * listener registration and stopping do nothing, yet loading the class still loads the native dth
 * library.
 */
package tv.danmaku.videoplayer.core.media.remux;

import java.io.IOException;

/**
 * 直接返回原始url的本地服务
 */
public class SimpleLocalServer implements ILocalServer {

    private String mUrl;

    static {
        System.loadLibrary("dth");
    }

    public SimpleLocalServer(String url) {
        mUrl = url;
    }

    @Override
    public void seekTo(long msec) {

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {

    }

    @Override
    public String startServer() throws IOException {
        return mUrl;
    }

    @Override
    public void stopServer() {

    }
}
