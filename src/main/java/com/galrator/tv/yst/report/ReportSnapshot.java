/*
 * Captures the current mid, app version, network type and SIM operator at construction and joins
 * them into a pipe-separated key, which the InfoEyes host uses as its session id.
 */
package com.galrator.tv.yst.report;

import android.app.Application;

import com.bilibili.base.BiliContext;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.account.BiliAccount;

class ReportSnapshot {
    private String mid;
    private String version;
    private int networkType;
    private String oid;

    public ReportSnapshot() {
        Application context = BiliContext.application();
        long midValue = BiliAccount.get(context).mid();
        // A zero or negative mid becomes an empty string.
        if (midValue > 0) {
            this.mid = String.valueOf(midValue);
        } else {
            this.mid = "";
        }

        DeviceInfoHelper helper = DeviceInfoHelper.INSTANCE;
        this.version = helper.getAppVersion(context);
        this.networkType = ConnectivityMonitor.getInstance().getNetwork();
        this.oid = helper.getSimOperator(context);
    }

    public static String buildKey() {
        ReportSnapshot snapshot = new ReportSnapshot();
        // For example mid 12345, version 1.0, network 1 and operator x give "12345|1.0|1|x"; a
        // logged-out user gives "|1.0|1|x".
        return snapshot.mid + "|" + snapshot.version + "|" + snapshot.networkType + "|" + snapshot.oid;
    }

    @Override
    public String toString() {
        return "mid=" + mid +
                "&ver=" + version +
                "&net=" + networkType +
                "&oid=" + oid;
    }

}
