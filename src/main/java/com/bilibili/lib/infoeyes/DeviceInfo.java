package com.bilibili.lib.infoeyes;

import android.net.Uri;
import android.os.Build;

/**
 * Builds two fixed renderings of device identity once: a query string from toString and a
 * pipe-separated stats line.
 */
final class DeviceInfo {

    private String queryParams;

    private String statsLine;

    DeviceInfo(long fts, int pid, String chid, String deviceid, String model) {
        String brand = Build.BRAND;
        String devid = Uri.encode(deviceid);
        String devmod = Uri.encode(model);
        String osver = Build.VERSION.RELEASE;
        StringBuilder sb1 = new StringBuilder();
        // In the query string only deviceid and model are URI-encoded, while chid, brand and osver
        // go in raw.
        sb1.append("fts=").append(fts);
        sb1.append("&proid=").append(1);
        sb1.append("&chid=").append(chid);
        sb1.append("&pid=").append(pid);
        sb1.append("&brand=").append(brand);
        sb1.append("&deviceid=").append(devid);
        sb1.append("&model=").append(devmod);
        sb1.append("&osver=").append(osver);
        queryParams = sb1.toString();
        StringBuilder sb2 = new StringBuilder();
        // Layout is fts|1|chid|pid|brand|deviceid|model|osver. Each text field is URI-encoded,
        // which also escapes any '|' inside a value. The model here comes from Build.MODEL.
        sb2.append(fts).append("|1|");
        String pchid = Uri.encode(chid);
        sb2.append(pchid).append("|");
        sb2.append(pid).append("|");
        String pbrand = Uri.encode(brand);
        String pdevid = Uri.encode(deviceid);
        String pdevmod = Uri.encode(Build.MODEL);
        String posver = Uri.encode(osver);
        sb2.append(pbrand).append("|");
        sb2.append(pdevid).append("|");
        sb2.append(pdevmod).append("|");
        sb2.append(posver);
        statsLine = sb2.toString();
    }

    public String getStatsLine() {
        return statsLine;
    }

    @Override
    public String toString() {
        return queryParams;
    }
}
