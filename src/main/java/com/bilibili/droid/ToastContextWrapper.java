package com.bilibili.droid;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The context of a toast's view on API 25: its window manager drops the BadTokenException that
 * adding the toast window throws once the token has expired, instead of crashing.
 */
final class ToastContextWrapper extends ContextWrapper {

    ToastContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        return new ToastContextWrapper(getBaseContext().getApplicationContext());
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
            return safe((WindowManager) service);
        }
        return service;
    }

    private static WindowManager safe(WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(base, args);
                    } catch (InvocationTargetException e) {
                        if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                            return null;
                        }
                        throw e.getCause();
                    }
                });
    }
}
