/*
 * Turns shape keyframes into a Path by interpolating between a keyframe's start and end shapes at
 * the given progress.
 */
package app.core;

import android.graphics.Path;

import java.util.List;

public class ShapeToPathAnimator extends AnimatableValue<ShapeData, Path>{

  public ShapeToPathAnimator(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    ShapeData shapeStartValue = keyframe.startValue;
    ShapeData shapeEndValue = keyframe.endValue;
    // One ShapeData and one Path are reused on every call, so the returned Path is overwritten by
    // the next call, and callers must copy it to keep it.
    shape.interpolateBetween(shapeStartValue, shapeEndValue, keyframeProgress);
    MiscUtils.toPath(shape, path);
    return path;
  }

  private final ShapeData shape = new ShapeData();
  private final Path path = new Path();
}
