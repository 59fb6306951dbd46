// Stand-in for the video engine's native log status callback (tv.danmaku.ijk.media.player.foundation).
package tv.danmaku.ijk.media.player.foundation;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
