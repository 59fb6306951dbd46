// Stand-in for the account library's reply to a sign-in or refresh: token, cookies, the per-app tokens and the
// status; payLoad is the data of a reply that asks for a further check (-105).
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.lib.passport.AccessToken;

public class LoginResult {
    @JSONField(name = "token_info")
    public AccessToken accessToken;
    @JSONField(name = "cookie_info")
    public AccountCookie accountCookie;
    @JSONField(name = "app_id_tokens")
    public String appIdTokens;
    @JSONField(name = "status")
    public int resultCode;
    @JSONField(name = "message")
    public String errorMsg;
    @JSONField(name = "url")
    public String payLoad;
}
