/*
 * Grid of bytes addressed as (x, y) but stored as grid[y][x], with height rows of width cells.
 * Values 0 and 1 print as digits and any other value prints blank.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ByteMatrix {

  private final byte[][] grid;
  private final int width;

  private final int height;

  public ByteMatrix(int width, int height) {
    // Array.newInstance with {height, width} creates height rows of width bytes each, all starting
    // at zero.
    this.grid = (byte[][]) Array.newInstance(byte.class, new int[] {height, width});
    this.width = width;
    this.height = height;
  }

  public void fill(byte b) {
    for (byte[] bArr : this.grid) {
      Arrays.fill(bArr, b);
    }
  }

  public byte get(int x, int y) {
    return this.grid[y][x];
  }

  /**
   * Returns the backing array itself, so writes through it change the matrix.
   */
  public byte[][] getData() {
    return this.grid;
  }

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  public void set(int x, int y, int value) {
    this.grid[y][x] = (byte) value;
  }

  public void setBit(int x, int y, boolean z) {
    byte[][] bArr = this.grid;
    int i = z ? 1 : 0;
    bArr[y][x] = (byte) i;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
    for (int y = 0; y < this.height; y++) {
      byte[] bArr = this.grid[y];
      for (int x = 0; x < this.width; x++) {
        switch (bArr[x]) {
          case 0:
            sb.append(" 0");
            break;
          case 1:
            sb.append(" 1");
            break;
          // Any value other than 0 or 1 prints as two spaces, so every row is 2*width characters
          // followed by a newline.
          default:
            sb.append("  ");
            break;
        }
      }
      sb.append('\n');
    }
    return sb.toString();
  }
}
