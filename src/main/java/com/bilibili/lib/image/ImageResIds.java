/*
 * Exposes the theme attribute ids for the image placeholder and error drawables.
 */
package com.bilibili.lib.image;

public final class ImageResIds {
    public static final int errorResId;

    public static final int placeholderResId;

    static {
        placeholderResId = R.attr.image_placeholder;
        errorResId = R.attr.image_error;
    }
}
