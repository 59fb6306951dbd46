package com.bilibili.base;

import android.app.Application;

/**
 * The attached application, as BiliContext holds it.
 */
public final class ApplicationProvider {
    private ApplicationProvider() {
    }

    public static Application getApplication() {
        return BiliContext.application();
    }
}
