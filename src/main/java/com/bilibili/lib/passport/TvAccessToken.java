package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The TV sign-in reply, which wraps the token.
 */
public class TvAccessToken {
    @JSONField(name = "token_info")
    public AccessToken accessToken;
}
