package com.galrator.tv.yst.api.auth;

import androidx.annotation.Keep;

/**
 * The answer of the author-space call; no caller reads a field yet.
 */
@Keep
public class BiliSpaceVideo {
}
