/*
 * Supplies the media resolver's DeviceInfo delegate with this device's identity. It returns the
 * buvid from TvUtils, the app name and version code from BiliConfig, and the screen size in pixels
 * as JSON.
 */
package com.galrator.tv.yst.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.media.resolver.params.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider implements DeviceInfo.Delegate {
    @Override
    public String getBuvid() {
        return TvUtils.getBuvid();
    }

    @Override
    public String getMobiApp() {
        return BiliConfig.getMobiApp();
    }

    @Override
    public String build() {
        // The numeric version code is returned as a decimal string, so 6120 becomes "6120".
        return String.valueOf(BiliConfig.getBiliVersionCode());
    }

    @Override
    public JSONObject getResolutionObject(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Keys are "w" and "h"; on a JSONException the object comes back with whatever was already
        // put.
        JSONObject object = new JSONObject();
        try {
            object.put("w", displayMetrics.widthPixels);
            object.put("h", displayMetrics.heightPixels);
        } catch (JSONException e) {
        }

        return object;
    }
}
