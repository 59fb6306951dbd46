package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates x, y and scale float animations from a property set, registers each with the animation
 * context and subscribes to their changes, then forwards every change to its own listeners. The
 * enabled flag and blend mode are read once at construction. Listeners join through addListener
 * and are notified in the order they were added; setContents does nothing.
 */
public class KeyframeGroup implements Content2, AnimatableValue.ValueChangeListener {
    private final boolean enabled;
    private final AnimatableProperties.Property2 blendMode;
    private final AnimatableValue<?, Float> xAnimation;
    private final AnimatableValue<?, Float> yAnimation;
    private final AnimatableValue<?, Float> scaleAnimation;

    private final List<AnimatableValue.ValueChangeListener> listeners = new ArrayList<>();

    public KeyframeGroup(AnimationContext animationContext, AnimatableProperties shapeGroup) {
        // The returned name is discarded.
        shapeGroup.getName();
        enabled = shapeGroup.isEnabled();

        blendMode = shapeGroup.getBlendMode();

        xAnimation = shapeGroup.getX().createAnimation();
        yAnimation = shapeGroup.getY().createAnimation();
        scaleAnimation = shapeGroup.getScale().createAnimation();


        animationContext.addAnimation(xAnimation);
        animationContext.addAnimation(yAnimation);
        animationContext.addAnimation(scaleAnimation);
        // Because this object listens on all three animations, a change in any one of them
        // triggers onValueChanged.
        xAnimation.addUpdateListener(this);
        yAnimation.addUpdateListener(this);
        scaleAnimation.addUpdateListener(this);

    }

    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {

    }

    @Override
    public void onValueChanged() {
        // size() is read on every pass, so a listener added during dispatch is also called in the
        // same round.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    void addListener(AnimatableValue.ValueChangeListener listener) {
        listeners.add(listener);
    }

    public AnimatableValue<?, Float> getXAnimation() {
        return xAnimation;
    }

    public AnimatableValue<?, Float> getScaleAnimation() {
        return scaleAnimation;
    }

    public AnimatableValue<?, Float> getYAnimation() {
        return yAnimation;
    }

    AnimatableProperties.Property2 getBlendMode() {
        return blendMode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
