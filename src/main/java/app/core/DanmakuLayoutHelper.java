/*
 * Static helpers that take DanmakuRenderCache drawing states. As written, copyState leaves both
 * states unchanged and getScrollOffset returns 0 whatever its arguments.
 */
package app.core;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuLayoutHelper {

	public static void copyState(DanmakuRenderCache.DrawingState first, DanmakuRenderCache.DrawingState second) {
	}

	public static float getScrollOffset(DanmakuRenderCache.DrawingState first, master.flame.danmaku.danmaku.model.k second, float xOffset, BaseDanmaku baseDanmaku, boolean flag) {
		return 0;
	}

}
