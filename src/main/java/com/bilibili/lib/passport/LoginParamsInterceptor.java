package com.bilibili.lib.passport;

import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;

import java.util.Map;

/**
 * Adds the sign-in's own parameters (session, device and report fields) beside the common ones.
 */
public class LoginParamsInterceptor extends DefaultRequestInterceptor {
    private final Map<String, String> params;

    public LoginParamsInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected void addCommonParam(Map<String, String> out) {
        super.addCommonParam(out);
        if (params != null) {
            out.putAll(params);
        }
    }
}
