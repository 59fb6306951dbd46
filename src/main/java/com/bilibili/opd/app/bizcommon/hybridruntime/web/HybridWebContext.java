package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import androidx.annotation.Nullable;

import app.core.AuthCallback;
import app.core.AuthResponse;

import com.alibaba.fastjson.JSONObject;

/**
 * The hybrid page as its script bridge sees it: a native call goes to the page's handler, and an answer
 * for a call that carries a callback id goes back to the page's script.
 */
public interface HybridWebContext {
    @Nullable
    AuthResponse dispatch(AuthCallback.AuthResult authResult, JSONObject args);

    void sendCallback(AuthCallback.AuthInfo authInfo, @Nullable AuthResponse response);
}
