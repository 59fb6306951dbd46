/*
 * Declares a set of nullable getters, each a default method returning null, plus getTimestamp and
 * build, which are abstract; an implementation must supply those two and may override any of the
 * rest to report real values. BcmExtraExtractor takes this type as its input.
 */
package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

public interface BcmExtraInfo {

    /**
     * A null from any of these defaults means the implementation chose not to supply that value,
     * so readers must check each one.
     */
    @Nullable
    default String getMobiApp() {
        return null;
    }

    @Nullable
    default String getMac() {
        return null;
    }

    @Nullable
    default String getAndroidId() {
        return null;
    }

    @Nullable
    default String getLng() {
        return null;
    }

    @Nullable
    default String getApMac() {
        return null;
    }

    @Nullable
    default String getNetwork() {
        return null;
    }

    @Nullable
    default String getLat() {
        return null;
    }

    @Nullable
    default String getScreenSize() {
        return null;
    }

    @Nullable
    default String getTerm() {
        return null;
    }

    @Nullable
    default String getModel() {
        return null;
    }

    @Nullable
    default String getImei() {
        return null;
    }

    @Nullable
    default String getClientVersion() {
        return null;
    }

    @Nullable
    default String getApName() {
        return null;
    }

    @Nullable
    default String getBuvid() {
        return null;
    }

    @Nullable
    default String getLbsTs() {
        return null;
    }

    @Nullable
    default String getOaid() {
        return null;
    }

    @Nullable
    default String getOperatorType() {
        return null;
    }

    @Nullable
    default String getUserAgent() {
        return null;
    }

    @Nullable
    default String getGameId() {
        return null;
    }

    @Nullable
    default String getNetworkV2() {
        return null;
    }

    @Nullable
    default String getVendor() {
        return null;
    }

    @Nullable
    default String getOsVersion() {
        return null;
    }

    @Nullable
    default String getUserApps() {
        return null;
    }

    @Nullable
    default String getBootMark() {
        return null;
    }

    @Nullable
    default String getUpdateMark() {
        return null;
    }

    /**
     * Abstract with no default, so every implementation must define this and build below,
     * returning a value or null.
     */
    @Nullable
    Long getTimestamp();

    @Nullable
    Integer build();

}
