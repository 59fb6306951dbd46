package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The code a scanned QR sign-in gives back.
 */
public class QRAuthCode {
    @JSONField(name = "code")
    public String code;
}
