package app.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import java.util.List;

public class GeometryUtils {
	/**
	 * One shared static scratch point, so toPath calls must not overlap.
	 */
	private static PointF tempPoint = new PointF();

  /**
   * Integer division truncates toward zero; this rounds down instead: floorDiv(-7, 2) is -4, not
   * -3.
   */
  private static int floorDiv(int x, int y) {
    int r = x / y;
    // if the signs are different and modulo not zero, round down
    if ((x ^ y) < 0 && (r * y != x)) {
      r--;
    }
    return r;
  }

  /**
   * Both arguments are truncated to int first, e.g. floorMod(-7.5f, 2f) uses -7 and 2.
   */
  static int floorMod(float x, float y) {
    return floorMod((int)x, (int)y);
  }

  /**
   * The result takes the sign of y: floorMod(-7, 2) = -7 - 2 * (-4) = 1; a zero y throws
   * ArithmeticException.
   */
  private static int floorMod(int x, int y) {
    return x - (y * floorDiv(x, y));
  }

  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }


  /**
   * Clamps value to the range [min, max].
   */
  public static float clamp(float value, float min, float max) {
    // If min exceeds max, min wins, because max is applied last.
    return Math.max(min, Math.min(max, value));
  }

  public static double clamp(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }


  /**
   * Linearly interpolate between a and b based on t.
   * When t = 0, it will return a and when t = 1 it will return b.
   * @param a start value
   * @param b end value
   * @param t interpolation value between the two
   * @return The linearly interpolated value between a and b based on t.
   */
  public static float lerp(final float a, final float b,
      @FloatRange(from = 0f, to = 1f) final float t) {
    return a + t * (b - a);
  }

  public static double lerp(final double a, final double b,
      @FloatRange(from = 0f, to = 1f) final double t) {
    return a + t * (b - a);
  }

  /**
   * The cast truncates toward zero: lerp(0, 5, 0.5f) is 2 and lerp(0, -5, 0.5f) is -2.
   */
  public static int lerp(int a, int b, @FloatRange(from = 0f, to = 1f) float t) {
    return (int)(a + t * (b - a));
  }

  public static boolean isInRange(float value, float min, float max) {
    return value >= min && value <= max;
  }

  public static void toPath(ShapeData shapeData, Path outPath) {
    outPath.reset();

    PointF initialPoint = shapeData.getInitialPoint();
    outPath.moveTo(initialPoint.x, initialPoint.y);
    // Tracks the previous vertex, which the line test below compares against.
    tempPoint.set(initialPoint.x, initialPoint.y);

    for (int i = 0; i < shapeData.getCurves().size(); i++) {
      CurveSegment curveSegment = shapeData.getCurves().get(i);
      PointF cp1 = curveSegment.getControlPoint1();
      PointF cp2 = curveSegment.getControlPoint2();
      PointF point = curveSegment.getVertex();

      // A cubic whose controls sit on its own endpoints is a straight line.
      if (cp1.equals(tempPoint) && cp2.equals(point)) {
        // If we are drawing a line, we can skip adding control points.
        outPath.lineTo(point.x, point.y);
      } else {
        outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, point.x, point.y);
      }

      tempPoint.set(point.x, point.y);
    }

    if (shapeData.isClosed()) {
      outPath.close();
    }
  }

  /**
   * Adds the resolved child path only when keyPath matches the resolver's name at this depth.
   */
  public static void addMatchingKeyPath(KeyPath keyPath, int depth, List<KeyPath> matches,
      KeyPath fullPathKeyPath, CombinedCallback resolver) {
    if (keyPath.matches(resolver.getName(), depth)) {
      KeyPath childKeyPath = fullPathKeyPath.addKey(resolver.getName());
      matches.add(childKeyPath.resolve(resolver));
    }
  }
}
