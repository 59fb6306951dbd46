package com.bilibili.base;

import android.app.Application;
import android.content.Context;

/**
 * The attached application, as BiliContext holds it.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Application get() {
        return BiliContext.application();
    }

    public static Context getApplicationContext() {
        return BiliContext.application();
    }
}
