/*
 * Holds two integer resource IDs assigned once in a static initializer.
 */
package app.core;

public final class ResourceIds {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131492965;
        secondResId = 2131492967;
    }
}
