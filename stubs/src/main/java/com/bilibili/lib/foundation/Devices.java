// Stand-in for the foundation library's device info: brand, model, screen size and OS level.
package com.bilibili.lib.foundation;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

public final class Devices {
    private final Application app;

    Devices(Application app) {
        this.app = app;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** Screen size in pixels, "width*height". */
    public String a() {
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        return m.widthPixels + "*" + m.heightPixels;
    }

    /** OS API level. */
    public int b() {
        return Build.VERSION.SDK_INT;
    }
}
