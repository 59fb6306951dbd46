/*
 * Describes one video stream: id, URL and backup URLs, container format, codec, duration, frame
 * size, HDR flag, frame rate as text, description, and DRM type with key id.
 */
package tv.danmaku.videoplayer.core.api.media.resource;

import java.util.List;

public interface IVideoSource {

    enum Format {
        FORMAT_UNKNOWN,
        FORMAT_FLV,
        FORMAT_MP4,
        FORMAT_HLS,
        FORMAT_DASH
    }

    enum Codec {
        CODEC_UNKNOWN,
        CODEC_H264,
        CODEC_H265
    }

    int getId();

    String getUrl();

    Format getFormat();

    Codec getCodec();

    long getDuration();

    int getHeight();

    int getWidth();

    String getDescription();

    boolean isHdr();

    String getFrameRate();

    List<String> getBackupUrls();

    int getDrmType();

    String getDrmKid();
}
