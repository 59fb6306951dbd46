package com.galrator.tv.yst.video;

/**
 * More dimensions of the video player screens, by the names their code uses.
 */
public final class DimenRes {
    public static final int jumpButtonHeight = R.dimen.jumpButtonHeight;
    public static final int jumpButtonMarginLeft = R.dimen.jumpButtonMarginLeft;
    public static final int menuItemSpacing = R.dimen.menuItemSpacing;
}
