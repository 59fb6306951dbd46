/*
 * Holds a weak reference to the player whose engine applyPending created most recently, so static
 * callers can mark a comment liked and redraw. likeDanmaku sets the flag first, then invalidates
 * that engine if it still exists.
 */
package tv.danmaku.danmaku.external;

import java.lang.ref.WeakReference;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import tv.danmaku.danmaku.DanmakuEngine;

public class PlayerHolder {
    /**
     * Weak, so this holder alone does not keep a player reachable.
     */
    private static WeakReference<DanmakuPlayer> playerRef;

    public static void setPlayer(DanmakuPlayer player) {
        playerRef = new WeakReference<>(player);
    }

    public static void likeDanmaku(BaseDanmaku danmaku, boolean status) {
        danmaku.setDanmakuLiked(status);
        refreshEngine();
    }

    private static void refreshEngine() {
        if (playerRef == null) {
            return;
        }

        DanmakuPlayer player = playerRef.get();
        if (player == null) {
            playerRef = null;
            return;
        }

        DanmakuEngine engine = player.engine;
        if (engine == null) {
            return;
        }

        engine.invalidate();
    }
}
