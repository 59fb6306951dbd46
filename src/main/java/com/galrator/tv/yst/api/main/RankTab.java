package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

/**
 * A tab of a rank module on the home page.
 */
@Keep
public class RankTab {
    public String text;
}
