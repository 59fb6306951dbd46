/*
 * Forwards a bridge handler's response, paired with the stored AuthInfo, to an AuthCallback's
 * onResult.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import app.core.AuthCallback;
import app.core.AuthResponse;
import app.core.JsBridgeHandler2;

import java.lang.ref.WeakReference;

/**
 * 使用 weak reference 持有转发目标，目标已被回收时不再转发
 */
class WeakCallbackForwarder implements JsBridgeHandler2.HandlerCallback {

    private AuthCallback.AuthInfo callback;
    private WeakReference<AuthCallback> target;

    WeakCallbackForwarder(AuthCallback.AuthInfo callback, AuthCallback target) {
        this.callback = callback;
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onResponse(AuthResponse response) {
        // Reading the reference once into a local keeps the target reachable from the null check
        // through the call.
        AuthCallback target = this.target.get();
        if (null == target) {
            return;
        }

        target.onResult(callback, response);
    }
}
