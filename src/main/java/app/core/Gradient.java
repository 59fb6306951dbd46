package app.core;

/**
 * Represents an array of colors with corresponding gradient positions.
 */
public class Gradient {
  /**
   * The arrays are stored as given, and the getters return them directly.
   */
  private final float[] positions;
  private final int[] colors;

  public Gradient(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }

  /**
   * The colors specified for this gradient.
   */
  public int[] getColors() {
    return colors;
  }

  /**
   * The positions specified for this gradient.
   */
  public float[] getPositions() {
    return positions;
  }

  /**
   * The number of color stops for this gradient.
   */
  public int getColorCount() {
    return colors.length;
  }

  /**
   * Interpolates the positions and colors of this gradient between two gradients.
   * Both gradients must have the same color count.
   */
  public void interpolate(Gradient endColors, Gradient startColors, float progress) {
    if (endColors.colors.length != startColors.colors.length) {
      throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
          endColors.colors.length + " vs " + startColors.colors.length + ")");
    }
    // This gradient's own arrays must hold at least as many stops as the sources, or an index
    // throws.
    for (int i = 0; i < endColors.colors.length; i++) {
      positions[i] = GeometryUtils.lerp(endColors.positions[i], startColors.positions[i], progress);
      int startColor = endColors.colors[i];
      int endColor = startColors.colors[i];
      colors[i] = ColorUtils.blendColors(progress, startColor, endColor);
    }
  }
}
