// Stand-in for the video engine's wrapper of the system player (tv.danmaku.ijk.media.player.AndroidCoreMediaPlayer):
// decodes nothing and plays the URL it is handed as StandInMediaPlayer does. A URL alone carries no duration, so it
// plays on like a live stream.
package tv.danmaku.ijk.media.player;

public class AndroidCoreMediaPlayer extends StandInMediaPlayer {
    private static String sPlayerConfig = "";
    private long mStartPosition;

    public static void setPlayerConfig(String configJson) {
        sPlayerConfig = configJson == null ? "" : configJson;
    }

    public void setPlayParam(long startPosition, boolean isLive) {
        mStartPosition = isLive ? 0L : startPosition;
    }

    @Override
    long mediaDuration() {
        return getDataSource() != null ? 0L : -1L;
    }

    @Override
    long startPosition() {
        return mStartPosition;
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "android";
        info.mVideoDecoder = "android";
        info.mAudioDecoder = "android";
        return info;
    }
}
