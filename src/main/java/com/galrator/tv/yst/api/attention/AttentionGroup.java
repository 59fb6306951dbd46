package com.galrator.tv.yst.api.attention;

import androidx.annotation.Keep;

/**
 * A follow tag (group) of the signed-in user; getFollowTags answers a list of them and no caller
 * reads a field yet.
 */
@Keep
public class AttentionGroup {
}
