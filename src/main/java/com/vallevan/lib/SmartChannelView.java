package com.vallevan.lib;

/**
 * Styleable attributes of the lib module that its screens use, by the names they use.
 */
public final class SmartChannelView {
    public static final int[] ATTRS = R.styleable.MarqueeTextView;
    public static final int DEEP_INDEX = R.styleable.MarqueeTextView_deep;
    public static final int[] EGItemView = R.styleable.EGItemView;
    public static final int EGItemView_isReplay = R.styleable.EGItemView_isReplay;
    public static final int EGItemView_layoutRes = R.styleable.EGItemView_layoutRes;
    public static final int[] TvTextView = R.styleable.TvTextView;
    public static final int TvTextView_hasShadow = R.styleable.TvTextView_hasShadow;
}
