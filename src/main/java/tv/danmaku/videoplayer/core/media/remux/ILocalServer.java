/*
 * Contract for a local server that turns a media source into the URL a player opens, with seeking
 * and error callbacks.
 */
package tv.danmaku.videoplayer.core.media.remux;

import java.io.IOException;

public interface ILocalServer {

    void seekTo(final long msec);

    void setOnErrorListener(final OnErrorListener listener);

    String startServer() throws IOException;

    void stopServer();

    interface OnErrorListener {
        void onError(final String url, final int what, final String desc);
    }

}
