package com.galrator.tv.yst.api.history;

import androidx.annotation.Keep;

/**
 * A history tab: its title and the business key that the history list is asked for.
 */
@Keep
public class Business {
    public String name;
    public String business;
}
