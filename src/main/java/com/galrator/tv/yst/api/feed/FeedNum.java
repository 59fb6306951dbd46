package com.galrator.tv.yst.api.feed;

import androidx.annotation.Keep;

/**
 * The number of new items in the followed uploaders' feed.
 */
@Keep
public class FeedNum {
    public int num;
}
