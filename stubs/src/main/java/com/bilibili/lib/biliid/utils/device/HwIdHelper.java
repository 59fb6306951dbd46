// Stand-in for the biliid library's HwIdHelper: MAC addresses from the network interfaces and a device id derived from the Android id and the build.
package com.bilibili.lib.biliid.utils.device;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HwIdHelper {
    private HwIdHelper() {
    }

    /** 32 hex chars, stable for this install: MD5 of the Android id, brand and model. */
    public static String getDid(Context context) {
        String seed = PhoneIdHelper.getAndroidId(context) + "|" + Build.BRAND + "|" + Build.MODEL;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDid16(Context context) {
        String did = getDid(context);
        return did.length() > 16 ? did.substring(0, 16) : did;
    }

    public static String getWifiMacAddr(Context context) {
        return macOf("wlan0");
    }

    public static String getWireMacAddr() {
        return macOf("eth0");
    }

    private static String macOf(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
