/*
 * Holds one animated segment of type T values between a start frame and an optional end frame. It
 * uses either one interpolator or separate x and y interpolators. It turns those frames into
 * 0-to-1 progress measured against the owning composition. The progress bounds, and the start and
 * end values read as float or int, are computed on first request and cached in private fields, so
 * later calls reuse them. Without a composition the segment spans the fixed progress range 0 to 1.
 */
package app.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * One animation segment from startFrame to endFrame. Progress is (frame - composition.getStartFrame()) /
 * composition.getDurationFrames(). With getStartFrame()=0 and getDurationFrames()=60, startFrame 30
 * gives progress 0.5.
 */
public class Keyframe<T> {
    /**
     * Progress caches start at Float.MIN_VALUE and are filled on first read. A computed value that
     * happens to equal it is recomputed on the next call.
     */
    private float cachedEndProgress = Float.MIN_VALUE;
    /**
     * Value caches start at these fixed numbers. The typed getters unbox endValue or startValue
     * while the field still holds its initial number, so a real value equal to it is unboxed again
     * on every call.
     */
    private float cachedEndValueFloat = -3987645.8f;
    private int cachedEndValueInt = 784923401;
    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedStartValueFloat = -3987645.8f;
    private int cachedStartValueInt = 784923401;
    /**
     * Null only when built by the single-value constructor. getStartProgress and getEndProgress
     * then return 0 and 1 without caching.
     */
    @Nullable
    private final com.airbnb.lottie.LottieComposition composition;

    /**
     * endValue and endFrame are public and mutable. getEndValueFloat, getEndValueInt and
     * getEndProgress cache on first read, so a later change to these fields is not seen by them.
     */
    @Nullable
    public T endValue;
    @Nullable
    public Float endFrame;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    /**
     * No constructor sets these control points; they stay null until assigned directly.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
    public final float startFrame;
    @Nullable
    public final T startValue;

    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(com.airbnb.lottie.LottieComposition composition2, @Nullable T startValue2, @Nullable T endValue2, @Nullable Interpolator interpolator2, float startFrame2, @Nullable Float endFrame2) {
        this.composition = composition2;
        this.startValue = startValue2;
        this.endValue = endValue2;
        this.interpolator = interpolator2;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame2;
        this.endFrame = endFrame2;
    }

    /**
     * Per-axis form; the shared interpolator stays null, but isStatic is still false when either
     * axis interpolator is set.
     */
    public Keyframe(com.airbnb.lottie.LottieComposition composition2, @Nullable T startValue2, @Nullable T endValue2, @Nullable Interpolator xInterpolator2, @Nullable Interpolator yInterpolator2, float startFrame2, @Nullable Float endFrame2) {
        this.composition = composition2;
        this.startValue = startValue2;
        this.endValue = endValue2;
        this.interpolator = null;
        this.xInterpolator = xInterpolator2;
        this.yInterpolator = yInterpolator2;
        this.startFrame = startFrame2;
        this.endFrame = endFrame2;
    }

    protected Keyframe(com.airbnb.lottie.LottieComposition composition2, @Nullable T startValue2, @Nullable T endValue2, @Nullable Interpolator interpolator2, @Nullable Interpolator xInterpolator2, @Nullable Interpolator yInterpolator2, float startFrame2, @Nullable Float endFrame2) {
        this.composition = composition2;
        this.startValue = startValue2;
        this.endValue = endValue2;
        this.interpolator = interpolator2;
        this.xInterpolator = xInterpolator2;
        this.yInterpolator = yInterpolator2;
        this.startFrame = startFrame2;
        this.endFrame = endFrame2;
    }

    /**
     * Constant keyframe with no composition and no interpolators. Start equals end, isStatic is
     * true, and containsProgress is true for every progress in [0, 1).
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }

    /**
     * Half-open range: the start is included and the end excluded, so a progress exactly on a
     * boundary belongs to the later keyframe.
     */
    public boolean containsProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        com.airbnb.lottie.LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            this.cachedStartProgress = (this.startFrame - composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.cachedStartProgress;
    }

    /**
     * Adds the frame span over the duration to the start progress. With getStartFrame()=0,
     * getDurationFrames()=60, startFrame 30 and endFrame 45, this gives 0.5 + 15/60 = 0.75. A null
     * endFrame makes the segment run to progress 1.
     */
    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.cachedEndProgress = 1.0f;
            } else {
                this.cachedEndProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.cachedEndProgress;
    }

    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * Unboxes endValue as Float. It throws ClassCastException if the value is not a Float, and
     * NullPointerException if it is null.
     */
    public float getEndValueFloat() {
        if (this.cachedEndValueFloat == -3987645.8f) {
            this.cachedEndValueFloat = ((Float) this.endValue).floatValue();
        }
        return this.cachedEndValueFloat;
    }

    /**
     * Unboxes startValue as Integer, with the same ClassCastException and NullPointerException
     * cases as the float getters.
     */
    public int getStartValueInt() {
        if (this.cachedStartValueInt == 784923401) {
            this.cachedStartValueInt = ((Integer) this.startValue).intValue();
        }
        return this.cachedStartValueInt;
    }

    public int getEndValueInt() {
        if (this.cachedEndValueInt == 784923401) {
            this.cachedEndValueInt = ((Integer) this.endValue).intValue();
        }
        return this.cachedEndValueInt;
    }

    public float getStartValueFloat() {
        if (this.cachedStartValueFloat == -3987645.8f) {
            this.cachedStartValueFloat = ((Float) this.startValue).floatValue();
        }
        return this.cachedStartValueFloat;
    }

    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
