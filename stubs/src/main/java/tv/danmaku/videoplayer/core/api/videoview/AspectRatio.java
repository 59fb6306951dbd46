// Stand-in for the player library's video aspect modes (tv.danmaku.videoplayer.core.api.videoview.AspectRatio).
package tv.danmaku.videoplayer.core.api.videoview;

public enum AspectRatio {
    /** Keeps the video's own ratio, fitted inside the view. */
    RATIO_ADJUST_CONTENT,
    /** Stretches the video over the whole view. */
    RATIO_ADJUST_SCREEN,
    RATIO_16_9_INSIDE,
    RATIO_4_3_INSIDE,
    /** Keeps the video's own ratio, filling the view and cropping the rest. */
    RATIO_CENTER_CROP
}
