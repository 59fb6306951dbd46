/*
 * Static access to host app settings and services. A Provider installed through setHost supplies
 * action classes, app key, parameter encoding, timestamps and request signing, while app identity
 * values come from Foundation. Each host-backed method has a fallback for when no host is set, so
 * callers get default values before setHost runs.
 */
package com.common.bili.laser.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.core.ReportProvider;

import com.bilibili.lib.foundation.Foundation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LaserRuntime {
    /**
     * Bound to the main looper when the class loads, so work posted to it runs on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Provider host;

    public interface Provider {
        Map<String, Class<? extends ReportProvider>> getActionClasses();

        String getAppKey();

        String encodeParams(Map<String, String> map);

        long getTimestamp();

        Request signRequest(Request request);
    }

    public static String getFawkesAppKey() {
        return Foundation.instance().getApps().getFawkesAppKey();
    }

    public static long getTimestamp() {
        if (host != null) {
            return host.getTimestamp();
        }
        return 0L;
    }

    public static String getMobiApp() {
        return Foundation.instance().getApps().getMobiApp();
    }

    public static String getAppKey() {
        return host != null ? host.getAppKey() : "";
    }

    public static int getVersionCode() {
        return Foundation.instance().getApps().getVersionCode();
    }

    public static String getVersionName() {
        return Foundation.instance().getApps().getVersionName();
    }

    public static Map<String, Class<? extends ReportProvider>> getActionClasses() {
        // Without a host, a new empty map is returned on each call, so changes made to it are not
        // kept.
        return host != null ? host.getActionClasses() : new HashMap<>();
    }

    public static void setHost(Provider host2) {
        host = host2;
    }

    public static String encodeParams(Map<String, String> input) {
        if (host != null) {
            return host.encodeParams(input);
        }
        // The fallback is the map's own toString form, e.g. {a=1}, not an encoded query.
        return input.toString();
    }

    public static Request signRequest(Request request) {
        // With no host the request is returned as given, unsigned.
        return host != null ? host.signRequest(request) : request;
    }

    @NonNull
    public static Handler getMainHandler() {
        return mainHandler;
    }
}
