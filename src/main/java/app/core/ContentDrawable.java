/*
 * Declares content that can report its bounds and draw itself onto a canvas under a parent matrix
 * and alpha.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ContentDrawable extends Content2 {
  void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);

  void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
