/*
 * Turns a timestamp, pid, channel, device id and model, plus the device's Build brand and OS
 * release, into two fixed strings when constructed. toString returns a URL query string, and
 * getStatsLine returns a pipe-separated line that InfoEyesCore caches and serves as device info.
 */
package com.bilibili.lib.infoeyes;

import android.net.Uri;
import android.os.Build;

final class DeviceInfo {

    private String queryParams;

    private String statsLine;

    /**
     * In the query string, only deviceid and model pass through Uri.encode; chid, brand and osver
     * go in as they are, and proid is always 1.
     */
    DeviceInfo(long fts, int pid, String chid, String deviceid, String model) {
        String brand = Build.BRAND;
        String devid = Uri.encode(deviceid);
        String devmod = Uri.encode(model);
        String osver = Build.VERSION.RELEASE;
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("fts=").append(fts);
        queryBuilder.append("&proid=").append(1);
        queryBuilder.append("&chid=").append(chid);
        queryBuilder.append("&pid=").append(pid);
        queryBuilder.append("&brand=").append(brand);
        queryBuilder.append("&deviceid=").append(devid);
        queryBuilder.append("&model=").append(devmod);
        queryBuilder.append("&osver=").append(osver);
        queryParams = queryBuilder.toString();
        StringBuilder statsBuilder = new StringBuilder();
        // Every stats field after the two leading numbers is Uri.encode-d, so a '|' inside a value
        // becomes %7C and cannot split a field. The model field here is Build.MODEL, not the model
        // argument.
        statsBuilder.append(fts).append("|1|");
        String pchid = Uri.encode(chid);
        statsBuilder.append(pchid).append("|");
        statsBuilder.append(pid).append("|");
        String pbrand = Uri.encode(brand);
        String pdevid = Uri.encode(deviceid);
        String pdevmod = Uri.encode(Build.MODEL);
        String posver = Uri.encode(osver);
        statsBuilder.append(pbrand).append("|");
        statsBuilder.append(pdevid).append("|");
        statsBuilder.append(pdevmod).append("|");
        statsBuilder.append(posver);
        statsLine = statsBuilder.toString();
    }

    public String getStatsLine() {
        return statsLine;
    }

    @Override
    public String toString() {
        return queryParams;
    }
}
