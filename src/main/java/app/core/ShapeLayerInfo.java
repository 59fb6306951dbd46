package app.core;

import androidx.annotation.Nullable;

/**
 * Immutable shape-layer model made of a name, a transform, in and out opacity keyframes and a
 * hidden flag. toContent turns it into a ShapeLayerContent bound to the given drawable and
 * animation context and passes this model itself to that content.
 */
public class ShapeLayerInfo implements ContentModel {
    private final String name;
    private final TransformProperties transform;
    private final FloatKeyframe inOpacity;
    private final FloatKeyframe outOpacity;
    private final boolean hidden;

    public ShapeLayerInfo(String name, FloatKeyframe inOpacity, FloatKeyframe outOpacity, TransformProperties transform, boolean hidden) {
        this.name = name;
        this.inOpacity = inOpacity;
        this.outOpacity = outOpacity;
        this.transform = transform;
        this.hidden = hidden;
    }

    @Nullable
    @Override
    public Content2 toContent(com.airbnb.lottie.LottieDrawable lottieDrawable, AnimationContext animationContext) {
        // Each call creates a new content object, and despite @Nullable this method never returns
        // null.
        return new ShapeLayerContent(lottieDrawable, animationContext, this);
    }

    public FloatKeyframe getInOpacity() {
        return inOpacity;
    }

    public String getName() {
        return name;
    }

    public FloatKeyframe getOutOpacity() {
        return outOpacity;
    }

    public TransformProperties getTransform() {
        return transform;
    }

    public boolean isHidden() {
        return hidden;
    }

}
