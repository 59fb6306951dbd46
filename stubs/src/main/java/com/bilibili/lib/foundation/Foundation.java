// Stand-in for the foundation library's Foundation: holds the application, its default prefs and its app info.
package com.bilibili.lib.foundation;

import android.app.Application;
import android.content.SharedPreferences;

public final class Foundation {
    private static volatile Foundation instance;

    private final Application app;
    private final SharedPreferences sp;
    private final Apps apps;
    private final Devices devices;

    private Foundation(Application app, SharedPreferences sp, Options options) {
        this.app = app;
        this.sp = sp;
        this.apps = new Apps(app, options.versionCode);
        this.devices = new Devices(app);
    }

    public static void init(Application app, SharedPreferences sp, Options options) {
        instance = new Foundation(app, sp, options);
    }

    public static Foundation instance() {
        Foundation foundation = instance;
        if (foundation == null) {
            throw new IllegalStateException("Foundation.init has not been called");
        }
        return foundation;
    }

    public Application getApp() {
        return app;
    }

    public Apps getApps() {
        return apps;
    }

    public Devices getDevices() {
        return devices;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public static class Options {
        final int versionCode;

        public Options(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /** The same options under the name the config task uses. */
    public static class AppConfig extends Options {
        public AppConfig(int versionCode) {
            super(versionCode);
        }
    }
}
