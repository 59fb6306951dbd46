/*
 * Describes the current device for resolve requests. Identity values come from a Delegate that
 * must be set with setDelegate first. OS version, model and the device name "android" come from
 * the platform. getCurrent builds the instance once and caches it statically. fromJsonObject and
 * toJsonString use the same keys, so an instance can be serialized and rebuilt from JSON.
 */
package com.bilibili.lib.media.resolver.params;

import android.content.Context;
import android.os.Build;

import com.bilibili.lib.media.MediaLog;
import com.bilibili.lib.media.resolver.resolve.MediaResolveApi;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    public interface Delegate {
        String getBuvid();

        String build();

        JSONObject getResolutionObject(Context context);

        String getMobiApp();
    }

    private static Delegate delegate;
    private static DeviceInfo current;

    private String buvid;
    private String build;
    private String mobiApp;
    private JSONObject resolution;
    private String device;
    private String model;
    private int os;

    /**
     * Only the first call needs a delegate; it throws IllegalStateException if none is set. After
     * that, the cached instance is returned, whatever context is passed and even if the delegate
     * changes later.
     */
    public static DeviceInfo getCurrent(Context context) {
        DeviceInfo result = current;
        if (result == null) {
            if (delegate == null) {
                throw new IllegalStateException("null delegate");
            }
            result = new DeviceInfo();
            result.buvid = delegate.getBuvid();
            result.build = delegate.build();
            result.mobiApp = delegate.getMobiApp();
            result.resolution = delegate.getResolutionObject(context);
            result.os = Build.VERSION.SDK_INT;
            result.model = Build.MODEL;
            result.device = "android";
        }
        current = result;
        return result;
    }

    public static void setDelegate(Delegate delegate) {
        DeviceInfo.delegate = delegate;
    }

    /**
     * Missing keys become "" for strings and 0 for os. A missing "resolution" becomes null.
     */
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        buvid = jsonObject.optString("buvid");
        build = jsonObject.optString("build");
        mobiApp = jsonObject.optString("mobi_app");
        device = jsonObject.optString("device");
        os = jsonObject.optInt("os");
        resolution = jsonObject.optJSONObject("resolution");
        model = jsonObject.optString("model");
    }

    public String getBuild() {
        return build;
    }

    public String getBuvid() {
        return buvid;
    }

    public String getDevice() {
        return device;
    }

    public String getMobiApp() {
        return mobiApp;
    }

    public String getModel() {
        return model;
    }

    public int getOs() {
        return os;
    }

    /**
     * Height comes first. For example, {"h":"1080","w":"1920"} gives "1080x1920". resolution must
     * be non-null.
     */
    public String getResolution() {
        return resolution.optString("h") + "x" + resolution.optString("w");
    }

    /**
     * The keys match those read by fromJsonObject. The JSON is logged only when the resolver
     * settings have debug on.
     */
    public String toJsonString() throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("buvid", buvid);
        obj.put("build", build);
        obj.put("mobi_app", mobiApp);
        obj.put("device", device);
        obj.put("os", os);
        obj.put("resolution", resolution);
        obj.put("model", model);
        if (MediaResolveApi.getSettings().debug) {
            MediaLog.info("DeviceInfo", obj.toString());
        }
        return obj.toString();
    }


}
