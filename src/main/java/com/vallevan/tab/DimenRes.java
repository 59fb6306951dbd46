package com.vallevan.tab;

/**
 * Dimensions of the tab module that its screens use, by the names they use.
 */
public final class DimenRes {
    public static final int commentFlipOffset = R.dimen.commentFlipOffset;
    public static final int leftPadding = R.dimen.leftPadding;
    public static final int titlePadding = R.dimen.titlePadding;
    public static final int topMargin = R.dimen.topMargin;
}
