/*
 * Holds one layout resource id, set once in a static initializer.
 */
package com.vallevan.tab;

public final class ResourceIdConstants {
    public static final int layoutId;

    static {
        layoutId = 2131689971;
    }
}
