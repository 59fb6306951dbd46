package app.core;

/**
 * Checks for the overflow-checked arithmetic.
 */
final class MathPreconditions {
    private MathPreconditions() {
    }

    /** Throws ArithmeticException naming the operation and its operands when [condition] is false. */
    static void checkNoOverflow(boolean condition, String methodName, long a, long b) {
        if (!condition) {
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }
}
