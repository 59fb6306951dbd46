// Stand-in for the video engine's track format (tv.danmaku.ijk.media.player.misc).
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);

    int getInteger(String name);
}
