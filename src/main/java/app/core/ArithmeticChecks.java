/*
 * Static guards for arithmetic code: each checks a condition or value and, on failure, throws
 * ArithmeticException or IllegalArgumentException with a message naming the operation or argument.
 */
package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@CanIgnoreReturnValue
final class ArithmeticChecks {

    static void checkNoOverflow(boolean condition, String methodName, long a, long b) {
        if (!condition) {
            throw new ArithmeticException(
                    "overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }

    /**
     * Returns x unchanged so the check can wrap an argument inline; a null role prints as "null"
     * in the message.
     */
    static int checkPositive(@NullableDecl String role, int x) {
        if (x <= 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
        }
        return x;
    }

    static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

}
