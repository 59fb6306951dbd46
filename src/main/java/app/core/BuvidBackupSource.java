/*
 * Supplies a device identifier from a lazily created singleton and caches it in memory. getBuvid
 * returns the cached value, or else runs fetchBuvid and waits on a handler thread. fetchBuvid
 * adopts the value already stored in EnvironmentManager if it validates; otherwise it generates a
 * new one from device identifiers and stores it back. Every access to the cached field locks on
 * the class object.
 */
package app.core;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.biliid.utils.MiscHelperKt;
import com.bilibili.lib.biliid.utils.device.DeviceIdChecker;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper;

import tv.danmaku.android.log.BLog;

public final class BuvidBackupSource {
    private String buvid = "";
    
    public static final BuvidBackupSource getInstance() {
        return InstanceHolder.instance;
    }
    
    public String getBuvid() {
        String newBuvid = "";
        synchronized (BuvidBackupSource.class) {
            if (!TextUtils.isEmpty(buvid)) {
                newBuvid = buvid;
            }
        }
        if (TextUtils.isEmpty(newBuvid)) {
            // The lock is not held while the fetch runs, and the result is read again under it
            // afterwards. If fetching left the field empty, an empty string is returned.
            HandlerThreads.runOnBlocking(4, () -> fetchBuvid());
            synchronized (BuvidBackupSource.class) {
                newBuvid = buvid;
            }
        }
        return newBuvid;
    }

    private void fetchBuvid() {
        EnvironmentManager environmentManager = EnvironmentManager.getInstance();
        // A stored value is used only when validate returns non-empty, and it is not written back.
        String validate = MiscHelperKt.validate(environmentManager.getBuvid2());
        if (!TextUtils.isEmpty(validate)) {
            synchronized (BuvidBackupSource.class) {
                buvid = validate;
            }
            return;
        }
        String generateBuvid = BuvidBackupSource.generateBuvid();
        String upperCase = generateBuvid.toUpperCase();
        synchronized (BuvidBackupSource.class) {
            buvid = upperCase;
            // An empty result is never stored, so the next getBuvid call tries again.
            if (!TextUtils.isEmpty(buvid)) {
                
                EnvironmentManager environmentManager2 = EnvironmentManager.getInstance();
                environmentManager2.setBuvid2(buvid);
            }
        }
    }
    
    @NonNull
    public static String compact(@NonNull String str) {
        try {
            return "" + str.charAt(2) + str.charAt(12) + str.charAt(22);
        } catch (IndexOutOfBoundsException unused) {
            return "000";
        }
    }

    @NonNull
    public static String generateBuvid() {
        Application application = BiliContext.application();
        String imei = PhoneIdHelper.getImei(application);
        if (!TextUtils.isEmpty(imei) && DeviceIdChecker.isValidImei(imei)) {
            String md5 = DigestUtils.md5(imei);
            return "XZ" + compact(md5) + md5;
        }
        BLog.i("buvid.gen", "isValidImei = " + imei);
        String wifiMacAddr = HwIdHelper.getWifiMacAddr(application);
        if (!TextUtils.isEmpty(wifiMacAddr) && DeviceIdChecker.isValidWifiMac(wifiMacAddr)) {
            String md52 = DigestUtils.md5(wifiMacAddr);
            return "XY" + compact(md52) + md52;
        }
        BLog.i("buvid.gen", "isValidWifiMac = " + wifiMacAddr);
        String androidId = PhoneIdHelper.getAndroidId(application);
        if (!TextUtils.isEmpty(androidId) && DeviceIdChecker.isValidAndroidId(androidId)) {
            String md53 = DigestUtils.md5(androidId);
            return "XX" + compact(md53) + md53;
        }
        BLog.i("buvid.gen", "isValidAndroidId = " + androidId);
        // Last resort with no validity check: the GUID itself, with dashes removed, takes the
        // place of the digest.
        String replace = EnvironmentManager.getInstance().getGuid().replace("-", "");
        return "XW" + compact(replace) + replace;
    }

    private BuvidBackupSource() {
    }

    private static class InstanceHolder {
        private static final BuvidBackupSource instance = new BuvidBackupSource();
    }
}
