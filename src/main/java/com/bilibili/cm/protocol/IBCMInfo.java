/*
 * Declares the read-only accessors of an ad-related info object; all are abstract, and
 * BCMInfoDefaults supplies fixed fallbacks for some of them.
 */
package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

import java.util.List;

public interface IBCMInfo {

    boolean getIsAd();

    boolean getIsAdLoc();

    boolean getIsButtonShow();

    long getSrcId();

    long getId();

    long getAdIndex();

    long getCardIndex();

    int getReplaceStrategy();

    long getCreativeId();

    long getResourceId();

    /**
     * The deprecated single-URL and URL-list getters for show and click are still abstract and
     * must be implemented; getShow1sUrls is the only list getter not deprecated.
     */
    @Deprecated
    @Nullable
    String getShowUrl();

    @Deprecated
    @Nullable
    List<String> getShowUrls();

    @Nullable
    List<String> getShow1sUrls();

    @Deprecated
    @Nullable
    String getClickUrl();

    @Deprecated
    @Nullable
    List<String> getClickUrls();

    @Nullable
    String getCardType();

    long getCmMark();

    long getCreativeType();

    @Nullable
    String getAdCb();

    @Nullable
    String getRequestId();

    @Nullable
    String getTrackId();

    @Nullable
    String getIp();

    long getUpMid();

    long getAvId();

    long getProductId();

    long getShopId();

    long getServerType();

}
