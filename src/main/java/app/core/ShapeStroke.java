/*
 * Holds the settings of a stroke on a shape in final fields. These are name, color, opacity,
 * width, offset and dash offset, shadow, line cap and join, miter limit, dash pattern keyframes,
 * an optional trim and a hidden flag. toContent hands this model to a new StrokeContent for the
 * given drawable and layer.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.List;

public class ShapeStroke implements ContentModel {
    private final String name;
    private final ColorValue color;
    private final IntegerValue opacity;
    private final StrokeWidthValue width;
    private final FloatValue offset;
    private final FloatValue dashOffset;
    private final FloatKeyframe shadow;
    private final LineStyles.LineCap lineCap;
    private final LineStyles.LineJoin join;
    /**
     * Holds the miterLimit constructor argument; getMiterLimit returns it.
     */
    private final float ds;
    /**
     * Dash pattern list, kept as the reference passed in, so later changes by the caller show
     * through getDashPattern.
     */
    private final List<FloatKeyframe> keyframeList;
    /**
     * Null when the stroke has no trim; getTrimPath returns it as is.
     */
    @Nullable
    private final FloatKeyframe lineTrim;
    private final boolean isHidden;

    public ShapeStroke(String name, ColorValue color, IntegerValue opacity, StrokeWidthValue width, FloatValue offset, FloatValue dashOffset, FloatKeyframe shadow, LineStyles.LineCap lineCap, LineStyles.LineJoin join, float miterLimit, List<FloatKeyframe> keyframeList, @Nullable FloatKeyframe lineTrim, boolean hidden) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.offset = offset;
        this.dashOffset = dashOffset;
        this.shadow = shadow;
        this.lineCap = lineCap;
        this.join = join;
        this.ds = miterLimit;
        this.keyframeList = keyframeList;
        this.lineTrim = lineTrim;
        this.isHidden = hidden;
    }

    /**
     * Creates a fresh StrokeContent on every call, passing this model.
     */
    @Override
    public Content2 toContent(com.airbnb.lottie.LottieDrawable lottieDrawable, AnimationContext layer) {
        return new StrokeContent(lottieDrawable, layer, this);
    }

    public LineStyles.LineCap getCap() {
        return this.lineCap;
    }

    @Nullable
    public FloatKeyframe getTrimPath() {
        return this.lineTrim;
    }

    public FloatValue getDashOffset() {
        return this.dashOffset;
    }

    public IntegerValue getOpacity() {
        return this.opacity;
    }

    public ColorValue getColor() {
        return this.color;
    }

    public LineStyles.LineJoin getJoin() {
        return this.join;
    }

    public List<FloatKeyframe> getDashPattern() {
        return this.keyframeList;
    }

    public float getMiterLimit() {
        return this.ds;
    }

    public String getName() {
        return this.name;
    }

    public StrokeWidthValue getWidth() {
        return this.width;
    }

    public FloatValue getOffset() {
        return this.offset;
    }

    public FloatKeyframe getShadow() {
        return this.shadow;
    }

    public boolean isHidden() {
        return this.isHidden;
    }
}
