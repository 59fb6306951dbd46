// Stand-in for the foundation library's app info: package, version and the manifest's meta-data.
package com.bilibili.lib.foundation;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Apps {
    private final String appId;
    private final int versionCode;
    private final String versionName;
    private final Bundle metaData;

    Apps(Application app, int versionCode) {
        this.appId = app.getPackageName();
        this.versionCode = versionCode;
        String name = null;
        Bundle meta = null;
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageInfo(appId, 0);
            name = info.versionName;
            ApplicationInfo ai = pm.getApplicationInfo(appId, PackageManager.GET_META_DATA);
            meta = ai.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.versionName = name == null ? "" : name;
        this.metaData = meta == null ? new Bundle() : meta;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getMobiApp() {
        return metaData.getString("MOBI_APP", "");
    }

    public String getFawkesAppKey() {
        return metaData.getString("FAWKES_APP_KEY", "");
    }

    public String getFawkesBuildSN() {
        Object sn = metaData.get("BUILD_SN");
        return sn == null ? "0" : String.valueOf(sn);
    }

    public int getInternalVersionCode() {
        return metaData.getInt("INTERNAL_VERSION_CODE", versionCode);
    }
}
