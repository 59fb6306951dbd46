// Stand-in for the ad SDK's basic-info provider (com.bilibili.cm.protocol.BasicInfoProvider): what the SDK's
// reports say of the device, the app and the user, beside the BCM extras it extends. The ad SDK is not rebuilt:
// only the members that app.core.CachedBasicInfo overrides and its callers read, each null unless a provider
// gives it (CachedBasicInfo then asks DeviceInfoUtils).
package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

public interface BasicInfoProvider extends BcmExtraInfo {

    @Nullable
    default String getId() {
        return null;
    }

    @Nullable
    default String getClientId() {
        return null;
    }

    @Nullable
    default String getBrand() {
        return null;
    }

    @Nullable
    default String getChannel() {
        return null;
    }

    @Nullable
    default String getDeviceId() {
        return null;
    }

    @Nullable
    default String getNetworkCode() {
        return null;
    }

    @Nullable
    default String getNetworkType() {
        return null;
    }

    @Nullable
    default String getAppVersion() {
        return null;
    }

    @Nullable
    default String getSerial() {
        return null;
    }

    @Nullable
    default String getBuildId() {
        return null;
    }

    @Nullable
    default String getWifiMac() {
        return null;
    }

    @Nullable
    default String getBuildString() {
        return null;
    }

    @Nullable
    default String getScreenResolution() {
        return null;
    }

    @Nullable
    default String getRegion() {
        return null;
    }

    @Nullable
    default String getUserId() {
        return null;
    }

    @Nullable
    default String getAppKey() {
        return null;
    }

    @Nullable
    default String getLanguage() {
        return null;
    }

    @Nullable
    default String getUuid() {
        return null;
    }

    @Nullable
    default String getOperator() {
        return null;
    }
}
