/*
 * Fills the combined path contents that follow it with one animated color and opacity. The
 * constructor registers the color and opacity animations with the layer and listens to them, so
 * any value change invalidates the drawable. setContents collects the paths, and draw rebuilds the
 * combined path under parentMatrix each frame. addValueCallback lets callers override color or
 * opacity, or add a color filter, keyed by property.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements ContentDrawable, AnimatableValue.ValueChangeListener, CombinedCallback {
    private final Path path = new Path();
    private final Paint paint = new AntiAliasPaint(1);
    private final AnimationContext layer;
    private final List<PathContent> pathContents = new ArrayList();
    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;
    /**
     * The color and opacity animations are created only when the shape fill has both a color and
     * an opacity; otherwise both fields stay null.
     */
    private final AnimatableValue<Integer, Integer> colorAnimation;
    private final AnimatableValue<Integer, Integer> alphaAnimation;
    @Nullable
    private AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

    public FillContent(LottieDrawable drawable, AnimationContext layer, ShapeFill shapeFill) {
        this.layer = layer;
        this.name = shapeFill.getName();
        this.hidden = shapeFill.isHidden();
        this.drawable = drawable;
        if(shapeFill.getColor() != null && shapeFill.getOpacity() != null) {
            this.path.setFillType(shapeFill.getFillType());
            this.colorAnimation = shapeFill.getColor().createAnimation();
            this.colorAnimation.addUpdateListener(this);
            layer.addAnimation(this.colorAnimation);
            this.alphaAnimation = shapeFill.getOpacity().createAnimation();
            this.alphaAnimation.addUpdateListener(this);
            layer.addAnimation(this.alphaAnimation);
        } else {
            this.colorAnimation = null;
            this.alphaAnimation = null;
        }

    }

    /**
     * Each registered animation calls this on change; invalidating the drawable schedules a redraw
     * with the new values.
     */
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    /**
     * Only PathContent items from contentsAfter are kept, in their order, and contentsBefore is
     * not read. getBounds and draw combine these paths.
     */
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        for(int i = 0; i < contentsAfter.size(); ++i) {
            Content2 content = contentsAfter.get(i);
            if(content instanceof PathContent) {
                this.pathContents.add((PathContent)content);
            }
        }

    }

    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        if(property == LottieProperty.COLOR) {
            this.colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if(property == LottieProperty.OPACITY) {
            this.alphaAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if(property == LottieProperty.COLOR_FILTER) {
            if(this.colorFilterAnimation != null) {
                // The previous filter animation is unregistered from the layer first, so at most
                // one filter animation drives this fill.
                this.layer.removeAnimation(this.colorFilterAnimation);
            }

            if(callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new ValueCallbackColorFilterAnimation(callback);
                this.colorFilterAnimation.addUpdateListener(this);
                this.layer.addAnimation(this.colorFilterAnimation);
            }
        }

    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.addMatchingKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Resetting first stops paths from earlier calls from piling up in the shared Path, which
        // draw also reuses.
        this.path.reset();

        for(int i = 0; i < this.pathContents.size(); ++i) {
            this.path.addPath(((PathContent)this.pathContents.get(i)).getPath(), parentMatrix);
        }

        this.path.computeBounds(outBounds, false);
        // The bounds are widened by 1 on every side; for example, computed bounds 10,10,50,50
        // become 9,9,51,51.
        outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if(!this.hidden) {
            L.beginSection("FillContent#draw");
            this.paint.setColor(((ColorAnimationValue)this.colorAnimation).getColor());
            // parentAlpha runs from 0 to 255 and opacity from 0 to 100, so both become fractions
            // and the result is rescaled to 255. Example: parentAlpha 255 and opacity 50 give
            // 127.5, which truncates to 127. The clamp keeps the result within 0 to 255.
            int alpha = (int)((float)parentAlpha / 255.0F * (float)this.alphaAnimation.getValue().intValue() / 100.0F * 255.0F);
            this.paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
            if(this.colorFilterAnimation != null) {
                this.paint.setColorFilter(this.colorFilterAnimation.getValue());
            }

            this.path.reset();

            for(int i = 0; i < this.pathContents.size(); ++i) {
                this.path.addPath(((PathContent)this.pathContents.get(i)).getPath(), parentMatrix);
            }

            canvas.drawPath(this.path, this.paint);
            L.endSection("FillContent#draw");
        }
    }

    public String getName() {
        return this.name;
    }
}
