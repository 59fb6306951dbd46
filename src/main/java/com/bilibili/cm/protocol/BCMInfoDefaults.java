/*
 * Supplies fixed fallback values for some of the IBCMInfo getters; every method ignores its info
 * argument and returns a constant, so the result never depends on the object passed in, and null
 * is accepted.
 */
package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

import java.util.List;

public final class BCMInfoDefaults {
    public static boolean getIsButtonShow(IBCMInfo info) {
        return false;
    }

    public static long getId(IBCMInfo info) {
        // Id, adIndex, cardIndex, cmMark, creativeType and serverType fall back to -1, whereas
        // replaceStrategy, upMid, avId, productId and shopId fall back to 0, so a caller testing
        // for absence must compare against the matching sentinel.
        return -1;
    }

    public static long getAdIndex(IBCMInfo info) {
        return -1;
    }

    public static long getCardIndex(IBCMInfo info) {
        return -1;
    }

    public static int getReplaceStrategy(IBCMInfo info) {
        return 0;
    }

    @Deprecated
    @Nullable
    public static String getShowUrl(IBCMInfo info) {
        return null;
    }

    @Deprecated
    @Nullable
    public static List getShowUrls(IBCMInfo info) {
        return null;
    }

    @Nullable
    public static List getShow1sUrls(IBCMInfo info) {
        return null;
    }

    @Deprecated
    @Nullable
    public static String getClickUrl(IBCMInfo info) {
        return null;
    }

    @Deprecated
    @Nullable
    public static List getClickUrls(IBCMInfo info) {
        return null;
    }

    @Nullable
    public static String getCardType(IBCMInfo info) {
        return null;
    }

    public static long getCmMark(IBCMInfo info) {
        return -1;
    }

    public static long getCreativeType(IBCMInfo info) {
        return -1;
    }

    @Nullable
    public static String getTrackId(IBCMInfo info) {
        return null;
    }

    public static long getServerType(IBCMInfo info) {
        return -1;
    }

    public static long getUpMid(IBCMInfo info) {
        return 0;
    }

    public static long getAvId(IBCMInfo info) {
        return 0;
    }

    public static long getProductId(IBCMInfo info) {
        return 0;
    }

    public static long getShopId(IBCMInfo info) {
        return 0;
    }

}
