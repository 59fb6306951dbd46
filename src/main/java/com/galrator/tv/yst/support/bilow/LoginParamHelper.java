/*
 * Collects device, network, identity and channel values into a fresh map of login request
 * parameters; getLoginCommonParams builds it on each call from the two private helpers and
 * platform lookups.
 */
package com.galrator.tv.yst.support.bilow;

import android.os.Build;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.biliid.api.BuvidProvider;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.foundation.Foundation;
import com.galrator.tv.yst.support.ChannelHelper;
import com.galrator.tv.yst.support.TvUtils;

import java.util.HashMap;

public class LoginParamHelper {

    /**
     * Joins the values with no separator, for example "Android" plus release "9" followed directly
     * by manufacturer and model.
     */
    private static String getDevicePlatform() {
        return "Android" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL;
    }

    private static String getNetworkState() {
        // Network codes 1, 5 and 3 map to "wifi", "ethernet" and "offline"; any other code gives
        // null, which is stored as a null value under networkstate.
        int network = ConnectivityMonitor.getInstance().getNetwork();
        switch (network) {
            case 1:
                return "wifi";
            case 5:
                return "ethernet";
            case 3:
                return "offline";
        }
        return null;
    }

    public static HashMap<String, String> getLoginCommonParams() {
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("device", Build.BRAND);
        // device_id and bili_local_id hold the same device id, and buvid, guid and local_id below
        // all hold the same buvid.
        commonParams.put("device_id", HwIdHelper.getDid(Foundation.instance().getApp()));
        commonParams.put("bili_local_id", HwIdHelper.getDid(Foundation.instance().getApp()));
        commonParams.put("device_name", Build.DEVICE);
        commonParams.put("device_platform", getDevicePlatform());
        commonParams.put("networkstate", getNetworkState());
        String buvid = TvUtils.getBuvid();
        commonParams.put("buvid", buvid);
        commonParams.put("guid", buvid);
        commonParams.put("local_id", buvid);
        commonParams.put("channel", ChannelHelper.getChannel(Foundation.instance().getApp()));
        commonParams.put("local_fingerprint", BuvidProvider.getCachedBuvid());
        commonParams.put("fingerprint", BuvidProvider.getBuvid2Fallback());
        return commonParams;
    }
}
