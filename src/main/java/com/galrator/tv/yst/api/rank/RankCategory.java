package com.galrator.tv.yst.api.rank;

import androidx.annotation.Keep;

/**
 * The answer of the call that returns it; no caller reads a field yet.
 */
@Keep
public class RankCategory {
}
