package com.vallevan.tab;

/**
 * Strings of the tab module that its screens use, by the names they use.
 */
public final class StringRes {
    public static final int collectionScoreSuffix = R.string.collectionScoreSuffix;
    public static final int live_end_toast = R.string.live_end_toast;
    public static final int moreSubtitle = R.string.moreSubtitle;
    public static final int moreSubtitleType5 = R.string.moreSubtitleType5;
    public static final int moreTitle = R.string.moreTitle;
    public static final int moreTitleType5 = R.string.moreTitleType5;
    public static final int ogv_empty_tips = R.string.ogv_empty_tips;
    public static final int scoreSuffix = R.string.scoreSuffix;
}
