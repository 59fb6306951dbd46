/*
 * Maps a pixel height to a drawing scale in steps: for example 20 gives 0.25, 50 gives 0.5, 70
 * gives 0.75, 100 stays 1, and 150 or more gives 2.
 */
package tv.danmaku.danmaku;

/**
 * 图片、弹幕的绘制大小
 */
public class DanmakuScale {

    public static float scaleFor(int height) {
        float displayScale = 1f;
        // Zero or negative heights keep the neutral scale of 1.
        if (height > 0) {
            if (height >= 150) {
                displayScale = 2f;
            } else if (height <= 30) {
                displayScale = 0.25f;
            } else if (height <= 60) {
                displayScale = 0.5f;
            } else if (height <= 80) {
                displayScale = 0.75f;
            }
        }
        return displayScale;
    }
}
