package com.bilibili.cm.report;

import androidx.annotation.Nullable;

import com.bilibili.cm.protocol.BCMInfoDefaults;
import com.bilibili.cm.protocol.IBCMInfo;

import java.util.List;

/**
 * What an ad report says of the ad it is about: whether it is an ad and an ad slot, its ids, the
 * ad server's callback data and the tracking URLs to call on show and click. An item that is not
 * an ad keeps the defaults. It is the protocol's IBCMInfo; the members an ad sets itself default to
 * "not an ad" here, the rest to BCMInfoDefaults.
 */
public interface IReportInfo extends IBCMInfo {
    @Override default boolean getIsAdLoc() { return false; }
    @Override default boolean getIsAd() { return false; }
    @Override @Nullable default String getIp() { return null; }
    @Override @Nullable default String getAdCb() { return null; }
    @Override @Nullable default String getRequestId() { return null; }
    @Override default long getResourceId() { return 0; }
    @Override default long getCreativeId() { return 0; }
    @Override default long getSrcId() { return 0; }
    @Override @Nullable default List<String> getShowUrls() { return null; }
    @Override @Nullable default List<String> getClickUrls() { return null; }
    @Override default boolean getIsButtonShow() { return BCMInfoDefaults.getIsButtonShow(this); }
    @Override default long getId() { return BCMInfoDefaults.getId(this); }
    @Override default long getAdIndex() { return BCMInfoDefaults.getAdIndex(this); }
    @Override default long getCardIndex() { return BCMInfoDefaults.getCardIndex(this); }
    @Override default int getReplaceStrategy() { return BCMInfoDefaults.getReplaceStrategy(this); }
    @Override @Nullable default String getShowUrl() { return BCMInfoDefaults.getShowUrl(this); }
    @Override @Nullable default List<String> getShow1sUrls() { return (List<String>) BCMInfoDefaults.getShow1sUrls(this); }
    @Override @Nullable default String getClickUrl() { return BCMInfoDefaults.getClickUrl(this); }
    @Override @Nullable default String getCardType() { return BCMInfoDefaults.getCardType(this); }
    @Override default long getCmMark() { return BCMInfoDefaults.getCmMark(this); }
    @Override default long getCreativeType() { return BCMInfoDefaults.getCreativeType(this); }
    @Override @Nullable default String getTrackId() { return BCMInfoDefaults.getTrackId(this); }
    @Override default long getServerType() { return BCMInfoDefaults.getServerType(this); }
    @Override default long getUpMid() { return BCMInfoDefaults.getUpMid(this); }
    @Override default long getAvId() { return BCMInfoDefaults.getAvId(this); }
    @Override default long getProductId() { return BCMInfoDefaults.getProductId(this); }
    @Override default long getShopId() { return BCMInfoDefaults.getShopId(this); }
}
