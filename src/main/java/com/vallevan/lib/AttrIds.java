package com.vallevan.lib;

/**
 * Styleable attributes of the lib module that its screens use, by the names they use.
 */
public final class AttrIds {
    public static final int[] breathingViewGroup = R.styleable.breathingViewGroup;
    public static final int breathingViewGroupBackgroundColor = R.styleable.breathingViewGroup_breathingViewGroupBackgroundColor;
    public static final int breathingViewGroupDuration = R.styleable.breathingViewGroup_breathingViewGroupDuration;
    public static final int breathingViewGroupEndAlpha = R.styleable.breathingViewGroup_breathingViewGroupEndAlpha;
    public static final int breathingViewGroupStartAlpha = R.styleable.breathingViewGroup_breathingViewGroupStartAlpha;
}
