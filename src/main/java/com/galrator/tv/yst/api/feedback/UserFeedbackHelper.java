/*
 * Reads stored feedback contact details and gathers device facts, such as the SIM operator and app
 * version, for feedback. The QQ and email getters read from a preferences file named
 * feedback_user_info and return an empty string when nothing is stored. The newest feedback time
 * is written to the shared TV preference singleton instead.
 */
package com.galrator.tv.yst.api.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.base.TVSharedPreferenceHelper;

import tv.danmaku.app.AppBuildConfig;

public class UserFeedbackHelper {
    private static final String PREFERENCE_INFO_QQ = "preference_info_qq";
    private static final String PREFERENCE_INFO_EMAIL = "preference_info_email";
    private static final String PREFERENCE_NEWEST_FEEDBACK_TIME = "preference_newest_feedback_time";

    public static String getFeedbackQQ(Context context) {
        return new SharedPreferencesHelper(context, "feedback_user_info").optString(PREFERENCE_INFO_QQ, "");
    }

    public static String getFeedbackEmail(Context context) {
        return new SharedPreferencesHelper(context, "feedback_user_info").optString(PREFERENCE_INFO_EMAIL, "");
    }

    /**
     * The context argument is unused here, because the value goes through TVSharedPreferenceHelper
     * rather than the feedback_user_info file.
     */
    public static void updateNewestTime(Context context, long newestTime) {
        TVSharedPreferenceHelper.getInstance().setLong(PREFERENCE_NEWEST_FEEDBACK_TIME, newestTime);
    }

    /**
     * getSimOperator returns the numeric MCC plus MNC code, which is at least five digits long, so
     * a SIM that is not ready, or a shorter or empty code, yields an empty string.
     */
    static String getTelephonyProvider(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }

        String operatorName = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(operatorName) || operatorName.length() < 5) {
            return "";
        }
        return operatorName;
    }

    /**
     * Any failure during the package lookup falls back to the version name from the build config.
     */
    static String getAppVersion(Context context) {
        String appVersionName;
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionName = AppBuildConfig.INSTANCE.getVERSION_NAME();
        }
        return appVersionName;
    }
}
