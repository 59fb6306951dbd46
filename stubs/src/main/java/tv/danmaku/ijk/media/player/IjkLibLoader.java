// Stand-in for the video engine's native library loader contract (tv.danmaku.ijk.media.player.IjkLibLoader).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
