/*
 * Collects the device identifiers and descriptive strings sent with login requests.
 * buildDeviceParams copies the caller's map and then writes six fixed keys, so caller values for
 * those keys are replaced.
 */
package com.bilibili.lib.passport;

import android.os.Build;

import com.bilibili.lib.biliid.api.BuvidHelper;
import com.bilibili.lib.biliid.api.BuvidProvider;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHelper {

    /**
     * A null map is treated as empty. The result is a new map, so the caller's map is not changed.
     */
    public static Map<String, String> buildDeviceParams(Map<String, String> deviceInfo) {
        HashMap<String, String> tempMap = new HashMap<>();
        if (deviceInfo != null) {
            tempMap.putAll(deviceInfo);
        }
        tempMap.put("local_id", getLocalId());
        tempMap.put("bili_local_id", getBiliLocalId());
        tempMap.put("device_id", getDeviceId());
        tempMap.put("buvid", BuvidHelper.getInstance().getBuvid());
        tempMap.put("device_name", getDeviceName());
        tempMap.put("device_platform", getDevicePlatform());
        return tempMap;
    }

    public static String getBiliLocalId() {
        return BuvidProvider.getCachedBuvid();
    }

    public static String getLocalId() {
        return BuvidHelper.getInstance().getBuvid();
    }

    public static String getDeviceId() {
        return BuvidProvider.getBuvid2Fallback();
    }

    public static String getDeviceName() {
        // Manufacturer and model are joined with no separator. The platform string prefixes the
        // release version to the same pair.
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static String getDevicePlatform() {
        return "Android" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL;
    }
}
