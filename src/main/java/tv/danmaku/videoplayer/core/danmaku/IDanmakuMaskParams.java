package tv.danmaku.videoplayer.core.danmaku;

import android.os.Parcelable;

/**
 * Where a video's danmaku mask is found: the video, its frame rate, its length and the mask file's URL.
 */
public interface IDanmakuMaskParams extends Parcelable {
    long getCid();

    int getDuration();

    int getFps();

    String getMaskUrl();
}
