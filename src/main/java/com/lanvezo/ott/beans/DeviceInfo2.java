/*
 * Plain holder of device and user details exposed through the DeviceInfo getters; fields are
 * public and, apart from channel, have no setter, so callers assign them directly.
 */
package com.lanvezo.ott.beans;

public class DeviceInfo2 implements DeviceInfo {
    public String deviceId;
    public String userToken;
    public String ipAddress;
    /**
     * Reads as 0 when never assigned.
     */
    public int bizCode;
    public String region;
    public String appVersion;
    public String channel;

    public String getUserToken() {
        return userToken;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegion() {
        return region;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
