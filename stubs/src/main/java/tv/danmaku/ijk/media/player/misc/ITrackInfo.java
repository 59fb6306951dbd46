// Stand-in for the video engine's track description (tv.danmaku.ijk.media.player.misc).
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();

    IMediaFormat getFormat();

    String getLanguage();
}
