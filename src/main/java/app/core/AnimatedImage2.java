/*
 * Describes an animated image to its users: frame count, per-index frames and frame info, frame
 * durations, loop count, dimensions, byte size, bitmap config, a scaling flag and a dispose hook.
 */
package app.core;

import android.graphics.Bitmap;

import javax.annotation.Nullable;

public interface AnimatedImage2 {
    @Nullable
    Bitmap.Config getAnimatedBitmapConfig();

    AnimatedFrame getFrame(int i);

    int getFrameCount();

    int[] getFrameDurations();

    AnimatedFrameInfo getFrameInfo(int i);

    int getHeight();

    int getLoopCount();

    int getSizeInBytes();

    int getWidth();

    boolean doesRenderSupportScaling();

    void dispose();
}
