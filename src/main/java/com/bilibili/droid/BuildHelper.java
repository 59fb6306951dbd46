package com.bilibili.droid;

import android.os.Build;

public final class BuildHelper {
    private BuildHelper() {
    }

    /** The device's supported ABIs, most preferred first. */
    public static String[] getCpuAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
