package com.lanvezo.ott.beans;

/**
 * The device details that an order sends to the licence partner (see DeviceInfo2).
 */
public interface DeviceInfo {
    String getUserToken();

    String getIpAddress();

    int getBizCode();

    String getDeviceId();

    String getChannel();

    String getRegion();

    String getAppVersion();
}
