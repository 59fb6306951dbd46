/*
 * Base for keyframe animations whose keyframe type and output type are the same.
 */
package app.core;

import java.util.List;

abstract class KeyframeAnimatorBase<V> extends AnimatableValue<V, V> {
    KeyframeAnimatorBase(List<? extends Keyframe<V>> keyframes) {
        super(keyframes);
    }
}
