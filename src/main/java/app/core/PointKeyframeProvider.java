/*
 * Wraps a list of point keyframes and picks the animation type to use for them.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider implements KeyframeValueProvider<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointKeyframeProvider(List<Keyframe<PointF>> keyframes2) {
        this.keyframes = keyframes2;
    }

    @Override
    public AnimatableValue<PointF, PointF> createAnimatableValue() {
        // The list must be non-empty. Only the first keyframe decides: a static one gives a point
        // animation, and any other gives a path animation.
        if (this.keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(this.keyframes);
        }
        return new PathKeyframeAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isSingleStatic() {
        // True only for exactly one keyframe that is static.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}
