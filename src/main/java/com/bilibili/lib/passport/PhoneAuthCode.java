package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply to an SMS code request: the key that the sign-in sends back with the code.
 */
public class PhoneAuthCode {
    @JSONField(name = "captcha_key")
    public String captchaKey;
}
