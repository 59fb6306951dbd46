/*
 * Holds the result of an order check: a state string and the expiry time as text, read from
 * expire_time_text.
 */
package com.galrator.tv.yst.api.pay;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CheckOrderResult {

    public String state;

    //过期时间
    @JSONField(name = "expire_time_text")
    public String expireTime;
}
