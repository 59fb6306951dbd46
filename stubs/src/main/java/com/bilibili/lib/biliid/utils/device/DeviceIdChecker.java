// Stand-in for the biliid library's DeviceIdChecker: format checks of device ids (an id of one repeated character is no id).
package com.bilibili.lib.biliid.utils.device;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class DeviceIdChecker {
    private static final Pattern DIGITS = Pattern.compile("\\d{14,17}");
    private static final Pattern MAC = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");
    private static final Pattern HEX = Pattern.compile("[0-9a-fA-F]{16,}");

    private DeviceIdChecker() {
    }

    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (int i = 1; i < id.length(); i++) {
            if (id.charAt(i) != id.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidImei(String imei) {
        return imei != null && DIGITS.matcher(imei).matches() && isValid(imei);
    }

    /** A colon-separated MAC that is not the placeholder the system gives apps (02:00:00:00:00:00). */
    public static boolean isValidWifiMac(String mac) {
        return mac != null && MAC.matcher(mac).matches() && !"02:00:00:00:00:00".equals(mac)
                && isValid(mac.replace(":", ""));
    }

    public static boolean isValidAndroidId(String androidId) {
        return androidId != null && androidId.length() >= 8 && isValid(androidId);
    }

    public static boolean isValidDrmId(String drmId) {
        return drmId != null && HEX.matcher(drmId).matches() && isValid(drmId);
    }
}
