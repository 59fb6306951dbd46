/*
 * Steps a color from keyframe to keyframe without blending: getValue returns the start value and
 * switches to the end value only at progress exactly 1, and only when an end value exists.
 */
package app.core;

import java.util.List;

public class ColorKeyframeAnimation extends KeyframeAnimatorBase<ColorValue> {

    public ColorKeyframeAnimation(List<Keyframe<ColorValue>> keyframes) {
        super(keyframes);
    }

    ColorValue getValue(Keyframe<ColorValue> keyframe, float progress) {
        if(progress == 1.0F && keyframe.endValue != null) {
            return keyframe.endValue;
        } else {
            return keyframe.startValue;
        }
    }
}
