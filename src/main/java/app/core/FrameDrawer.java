/*
 * Contract for an object that draws numbered frames of an animated drawable onto a canvas, set up
 * through alpha, color filter and bounds setters, and reporting its intrinsic size.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import javax.annotation.Nullable;

public interface FrameDrawer extends FrameBase {
    void setAlpha(@IntRange(from = 0, to = 255) int alpha);

    void setColorFilter(@Nullable ColorFilter colorFilter);

    void setBounds(Rect bounds);

    boolean drawFrame(Drawable animatableDrawable, Canvas canvas, int nextFrameIndex);

    int getIntrinsicWidth();

    int getIntrinsicHeight();

    void clear();
}
