/*
 * Draws a layer by wrapping the shapes from its layer settings in one content group, then
 * forwarding key-path resolution, bounds and drawing to that group. The base class supplies the
 * drawable, the layer settings and the bounds matrix the group is measured against.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class CompositionLayer extends AnimationContext {
  private final ContentGroup contentGroup;
  CompositionLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerSettings layerModel) {
    super(lottieDrawable, layerModel);
    ShapeGroup content = new ShapeGroup("__container", layerModel.getShapes(), false);
    contentGroup = new ContentGroup(lottieDrawable, this, content);
    // The group is given two empty lists once, at construction, so it has no contents from outside
    // the group.
    contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
  }

  @Override protected void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // The base class fills the bounds first; the group's bounds are then computed against the
    // inherited boundsMatrix rather than the caller's parentMatrix.
    contentGroup.getBounds(outBounds, boundsMatrix, applyParents);
  }

  @Override void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Only the group is drawn, with the caller's matrix and alpha.
    contentGroup.draw(canvas, parentMatrix, parentAlpha);
  }
}
