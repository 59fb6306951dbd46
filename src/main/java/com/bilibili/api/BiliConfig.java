/*
 * Holds process-wide app configuration behind one static Delegate. Callers install it through
 * init, and most static getters then call checkInit and forward to it, so reading before init
 * throws IllegalStateException. The deprecated init overloads chain down to the six-argument form,
 * which wraps the given strings in an anonymous Delegate that returns fixed answers for the
 * remaining values. A few values bypass the delegate: the app key comes from LibBili via the mobi
 * app, the brand uid is a constant, the brand check reads Build.BRAND, and public static fields
 * hold switches and tourist data that any caller may change.
 */
package com.bilibili.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.nativelibrary.LibBili;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

public class BiliConfig {
    /**
     * Set only by init(Delegate) and null until then, which is the state checkInit tests.
     */
    private static Delegate delegate;
    /**
     * Gates the four home-mode predicates below: while false, each of them returns false whatever
     * the stored mode is.
     */
    public static Boolean homeModeSwitch= true;
    public static Boolean settingModeSwitch= false;
    public static String touristAccessKey="";
    /**
     * A non-empty touristId is enough on its own to make isTouristAccount return true.
     */
    public static String touristId="";
    public static int noviceGuidanceShowCount=3;
    public static int noviceGuidanceShowTimeInterval =30;
    public static Boolean individuationEnableSwitch= false;
    public static Boolean individuationSwitch= false;
    public static Boolean isNewFullScreenStyle= true;

    /**
     * Turns a missing init into an IllegalStateException that names the required call, instead of
     * a NullPointerException further down in the caller.
     */
    private static void checkInit() throws IllegalStateException {
        if (delegate == null) {
            throw new IllegalStateException("Call BiliConfig.init() first!");
        }
    }

    public static String getAccessKey() {
        checkInit();
        return delegate.getAccessKey();
    }

    @Nullable
    public static Map<String, String> getCustomParams() {
        // May return null, as the delegate built by the six-argument init does.
        return delegate.getCustomParams();
    }

    public static String getAppDefaultUA() {
        checkInit();
        return delegate.getAppDefaultUA();
    }

    public static String getAppKey() {
        // Looks the key up natively from the mobi app, so it needs init too, because getMobiApp
        // throws when no delegate is set.
        return LibBili.getAppKey(BiliConfig.getMobiApp());
    }

    /**
     * This method is deprecated!
     */
    @Deprecated
    public static String getAppSecret() {
        // Logs with a freshly created exception so the stack trace shows the caller, and returns a
        // placeholder string instead of a secret.
        Log.e("!!!", "Should not call BiliConfig.getAppSecret() any more!", new IllegalAccessException());
        return "Deprecated!";
    }

    public static int getBiliVersionCode() {
        checkInit();
        return delegate.getBiliVersionCode();
    }

    public static String getBrand()
    {
        // Kukai-brand devices report "kukai" regardless of channel, and other devices use the
        // delegate's channel, which requires init.
        if (BiliConfig.isKukaiBrand()) {
            return "kukai";
        }
        return BiliConfig.getChannel();
    }

    public static String getChannel() {
        checkInit();
        return delegate.getChannel();
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int biliVersionCode, String channel, String mobiApp) {
        // Each getter answers either from the captured arguments or from a fixed value: empty
        // access key and MPI fields, null custom params, home mode 3 (the value isUnLoginHomeMode
        // tests for), a false settings switch, and teenager mode 1 with zero time available.
        init(new Delegate () {
            @Override
            public String getAppKey() { return appKey; }

            @Override
            public String getAppSecret() { return appSecret; }

            @Override
            public String getAppDefaultUA() { return appDefaultUA; }

            @Override
            public int getBiliVersionCode() { return biliVersionCode; }

            @Override
            public String getBrand() {
                // Calls back into the static getBrand, which reads the channel rather than this
                // delegate's getBrand, so the call does not recurse.
                return BiliConfig.getBrand();
            }

            @Override
            public String getChannel() { return channel; }

            @Override
            public String getCpuInfo() { return Build.HARDWARE; }

            @Override
            public String getMobiApp() { return mobiApp; }

            @Override
            public String getModel() { return Build.MODEL; }

            @Override
            public String getAccessKey()
            {
                return "";
            }

            @Override
            public Map<String, String> getCustomParams() {
                return null;
            }

            @Override
            public int getHomeMode() {
                return 3;
            }

            @Override
            public String getMpiId() {
                return "";
            }

            @Override
            public String getMpiModel() {
                return "";
            }
            @Override
            public String getMpiType() {
                return "";
            }

            @Override
            public boolean getSettingHomeModeSwitch() {
                return false;
            }

            @Override
            public int getTeenagerMode() {
                return 1;
            }

            @Override
            public long getTeenagerModeTimeAvailable() {
                return 0;
            }

            @Override
            public String getBrandUid() {
                return BiliConfig.getBrandUid();
            }

            @Override
            public String getXTraceId() {
                return DelegateDefaults.$default$getXTraceId(this);
            }
        });
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int biliVersionCode, String channel) {
        // Defaults mobiApp to "android"; the shorter overloads below in turn default channel to
        // "unknown" and the version code to 1.
        init(appKey, appSecret, appDefaultUA, biliVersionCode, channel, "android");
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int biliVersionCode) {
        init(appKey, appSecret, appDefaultUA, biliVersionCode, "unknown");
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA) {
        init(appKey, appSecret, appDefaultUA, 1);
    }

    public static void init(Delegate d) {
        // Replaces any previous delegate without a check, and passing null makes the checked
        // getters throw again.
        delegate = d;
    }

    public static boolean isKukaiBrand()
    {
        // Matches either substring case-insensitively in the default locale, and a null or empty
        // brand yields false.
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            if (brand.toLowerCase(Locale.getDefault()).contains("obbetia")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(brand)) {
            if (brand.toLowerCase(Locale.getDefault()).contains("coocaa")) {
                return true;
            }
        }
        return false;
    }

    public static String getBrandUid() {
        return "0";
    }

    public static boolean isTouristAccount()
    {
        // getBrandUid is the constant "0" here, so the result depends only on whether touristId is
        // non-empty.
        if ((BiliConfig.getBrandUid() != null && !BiliConfig.getBrandUid().equals("0"))||!TextUtils.isEmpty(BiliConfig.touristId)){
            return true;
        }
        else {
            return false;
        }
    }
    public static String getCpuInfo() {
        checkInit();
        return delegate.getCpuInfo();
    }

    @NonNull
    public static String getXTraceId() {
        checkInit();
        return delegate.getXTraceId();
    }

    public static String getMobiApp() {
        checkInit();
        return delegate.getMobiApp();
    }

    public static String getModel() {
        checkInit();
        return delegate.getModel();
    }

    public static int getHomeModeStorage() {
        checkInit();
        return delegate.getHomeMode();
    }

    public static boolean isLoginHomeMode(){
        // Example: with homeModeSwitch true and a stored mode of 4 this is true, while modes 3, 2
        // and 1 select the three predicates below. When the switch is false, && skips
        // getHomeModeStorage, so no init is needed in that case.
        return BiliConfig.homeModeSwitch&&BiliConfig.getHomeModeStorage()==4?true:false;
    }
    public static boolean isUnLoginHomeMode(){
        return BiliConfig.homeModeSwitch&&BiliConfig.getHomeModeStorage()==3?true:false;
    }
    public static boolean isTeenagerMode(){
        return BiliConfig.homeModeSwitch&&BiliConfig.getHomeModeStorage()==2?true:false;
    }
    public static boolean isPersonalMode(){
        return BiliConfig.homeModeSwitch&&BiliConfig.getHomeModeStorage()==1?true:false;
    }

    /**
     * Boxes the delegate's primitive result, so once init has run the value is never null.
     */
    public static Boolean getSettingModeSwitch(){
        checkInit();
        return delegate.getSettingHomeModeSwitch();
    }
    public static String getMpiModel() {
        checkInit();
        return delegate.getMpiModel();
    }

    public static String getMpiType() {
        checkInit();
        return delegate.getMpiType();
    }
    public static String getMpiId(){
        checkInit();
        return delegate.getMpiId();
    }
    public static int getTeenagerMode() {
        checkInit();
        return delegate.getTeenagerMode();
    }

    public static long getTeenagerModeTimeAvailable() {
        checkInit();
        return delegate.getTeenagerModeTimeAvailable();
    }
    public static JSONObject getStatistics() {
        // Built fresh on each call. A JSONException is logged and the partly filled object is
        // still returned, and the version string comes from the delegate's version code, so this
        // needs init.
        JSONObject params = new JSONObject();
        try {
            params.put("appId", "124");
            params.put("platform", "3");
            params.put("version", BiliConfig.getBiliVersionCode() + "");
        } catch (JSONException e) {
            BLog.e("BiliConfig", "getStatistics json error :" + e.getMessage());
        }
        return params;
    }

    /**
     * Supplies the config values. BiliConfig.init() must be called before they can be read.
     */
    public interface Delegate {
        /**
         * BiliConfig.getAppKey reads the key from LibBili, not from this method.
         */
        @Deprecated
        String getAppKey();

        @Deprecated
        String getAppSecret();

        String getAppDefaultUA();

        int getBiliVersionCode();

        String getBrand();

        String getChannel();

        String getCpuInfo();

        @Nullable
        Map<String, String> getCustomParams();

        String getAccessKey();

        String getMobiApp();

        String getModel();

        int getHomeMode();

        String getMpiId();

        long getTeenagerModeTimeAvailable();

        String getMpiModel();

        String getMpiType();

        boolean getSettingHomeModeSwitch();

        int getTeenagerMode();

        String getBrandUid();

        /**
         * The delegate built by the six-argument init gets an empty string from DelegateDefaults.
         */
        @NonNull
        String getXTraceId();
    }
}
