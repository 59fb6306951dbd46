package com.vallevan.lib;

/**
 * Styleable attributes of the lib module that its screens use, by the names they use.
 */
public final class LibStyleable {
    public static final int[] EgSportItemView = R.styleable.EgSportItemView;
    public static final int EgSportItemView_isAppRecommend = R.styleable.EgSportItemView_isAppRecommend;
    public static final int EgSportItemView_layoutRes = R.styleable.EgSportItemView_layoutRes;
}
