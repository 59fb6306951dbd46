package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The sign-in QR code: the URL it shows and the code that the poll asks about.
 */
public class QRAuthUrl {
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "auth_code")
    public String authCode;
}
