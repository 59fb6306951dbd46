/*
 * Holds a start and end keyframe for points and another pair for floats. Any of the four may be
 * null, and the constructor stores them as given, without checks.
 */
package app.core;

import androidx.annotation.Nullable;

public class KeyframePair {
  @Nullable public final PointKeyframe startPoint;
  @Nullable public final PointKeyframe endPoint;
  @Nullable public final FloatKeyframe startFloat;
  @Nullable public final FloatKeyframe endFloat;

  public KeyframePair(@Nullable PointKeyframe startPoint, @Nullable PointKeyframe endPoint,
                      @Nullable FloatKeyframe startFloat, @Nullable FloatKeyframe endFloat) {
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.startFloat = startFloat;
    this.endFloat = endFloat;
  }
}
