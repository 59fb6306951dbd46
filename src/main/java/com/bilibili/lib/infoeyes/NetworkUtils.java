/*
 * Answers connectivity questions from the active NetworkInfo: whether any network is connected,
 * and whether the connected one is of an allowed type. Both checks return false for a null context
 * or a failed lookup.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import tv.danmaku.android.log.BLog;

final class NetworkUtils {

    /**
     * Returns null for a null context, a missing ConnectivityManager, or any Throwable from the
     * lookup, which is logged under infoeyes.network.
     */
    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Throwable tr) {
            BLog.e("infoeyes.network", tr.getMessage());
            return null;
        }
    }

    static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    static boolean isAllowedNetwork(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        int type = networkInfo.getType();
        return isAllowedType(type);
    }

    /**
     * Only the listed type codes count as allowed; any other type returns false.
     */
    private static boolean isAllowedType(int type) {
        switch (type) {
            case 0:// 移动
            case 2:// 移动 MMS
            case 3:// 移动 SUPL
            case 4:// 移动 DUN
            case 5:// 移动 HIPRI
            case 6:// Wimax
                return true;
        }
        return false;
    }

}
