package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

/**
 * A tab of a rank module on the home page.
 */
@Keep
public class RankTab {
    public String text;
    /** The rank and sub-rank of the tab, the module detail request's rank ids. */
    public long category;
    public long subCategory;
}
