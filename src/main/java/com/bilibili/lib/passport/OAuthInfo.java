package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What the server says of a token: seconds left before it expires.
 */
public class OAuthInfo {
    @JSONField(name = "expires_in")
    public long expiresIn;
}
