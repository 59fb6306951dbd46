/*
 * Status of an order, bound by fastjson from keys such as order_no and coupon_token; status stays
 * 0 when the key is absent.
 */
package com.galrator.tv.yst.api.vip;

import com.alibaba.fastjson.annotation.JSONField;

public class VipOrderState {
    @JSONField(name = "mid")
    public String mid;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "order_no")
    public String orderNo;
    @JSONField(name = "coupon_token")
    public String couponToken;
    @JSONField(name = "token")
    public String token;
}
