/*
 * Describes a playable media resource that is started and stopped, reports whether it is prepared
 * and its duration, seeks, and exposes its metadata, config, selected video and audio sources and
 * URL. Data and error listeners let callers receive a loaded response string, or a failing URL
 * with its code and message.
 */
package tv.danmaku.videoplayer.core.api.media.resource;

public interface IMediaSource {

    interface IDataListener {
        void onLoaded(String response);
    }

    interface OnErrorListener {
        void onError(String url, int errorCode, String errorMsg);
    }

    void addDataListener(IDataListener listener);

    void removeDataListener(IDataListener listener);

    void start();

    void stop();

    boolean isPrepared();

    MetaData getMetaData();

    MediaConfigParams getMediaConfigParams();

    boolean useProxy();

    String getUrl();

    IVideoSource.Format getVideoFormat();

    IVideoSource getVideoSource();

    IAudioSource getAudioSource();

    String getFrameRate();

    void setOnErrorListener(OnErrorListener onErrorListener);

    void seekTo(long posMs);

    long getDuration();
}
