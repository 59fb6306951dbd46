package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

/**
 * The account's search history section of the default words; the page shows the history kept on
 * this set instead.
 */
@Keep
public class BiliSearchHistoryResult {
}
