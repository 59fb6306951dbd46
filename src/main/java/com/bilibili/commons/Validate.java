/*
 * Argument checks that throw on failure and otherwise either return quietly or return the checked
 * value, so the check can be used inline.
 */
package com.bilibili.commons;

public class Validate {
    public Validate() {
    }

    public static void isTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("The validated expression is false");
        }
    }

    /**
     * msg is a String.format pattern, filled with values only when the check fails.
     */
    public static void isTrueWithMessage(boolean expression, String msg, Object... values) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(msg, values));
        }
    }

    public static <T extends CharSequence> T notEmpty(T chars) {
        return notEmptyWithMessage(chars, "The validated character sequence is empty");
    }

    /**
     * Null throws NullPointerException and length 0 throws IllegalArgumentException, both carrying
     * the same formatted message; otherwise the same object is returned.
     */
    public static <T extends CharSequence> T notEmptyWithMessage(T chars, String msg, Object... values) {
        if (chars == null) {
            throw new NullPointerException(String.format(msg, values));
        } else if (chars.length() == 0) {
            throw new IllegalArgumentException(String.format(msg ,values));
        } else {
            return chars;
        }
    }

    /**
     * Returns the object unchanged, so a check and an assignment can share one expression.
     */
    public static <T> T notNull(T object, String msg, Object... values) {
        if (object == null) {
            throw new NullPointerException(String.format(msg, values));
        } else {
            return object;
        }
    }
}
