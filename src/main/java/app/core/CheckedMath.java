package app.core;

/**
 * Arithmetic on {@code long} values that checks for overflow.
 */
public final class CheckedMath {

  /**
   * Returns the sum of the two values, checking that the addition does not overflow a {@code long}.
   */
  public static long checkedAdd(long a, long b) {
    long result = a + b;
    MathPreconditions.checkNoOverflow((a ^ b) < 0 | (a ^ result) >= 0, "checkedAdd", a, b);
    return result;
  }

}
