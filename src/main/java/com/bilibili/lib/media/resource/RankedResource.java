/*
 * Pairs a label with a priority, orders instances by ascending priority, and looks up a formatted
 * string resource keyed by that priority.
 */
package com.bilibili.lib.media.resource;

import android.content.Context;

import com.bilibili.lib.media.ResIds;

public class RankedResource implements Comparable<RankedResource> {
    public String label;

    // Lower values sort first.
    public int priority;

    @Override
    public int compareTo(RankedResource other) {
        return priority < other.priority ? -1 : (priority == other.priority ? 0 : 1);
    }

    public String resolveString(Context context, String category) {
        // The priority is passed as text, so the format resource receives three string arguments:
        // category, the fixed token "bl2api" and the number.
        return context.getResources().getString(ResIds.resourceId, category, "bl2api", priority + "");
    }
}
