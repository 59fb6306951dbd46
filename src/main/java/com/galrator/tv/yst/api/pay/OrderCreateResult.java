/*
 * Carries the fields returned when an order is created: order and product ids, amounts, expiry and
 * creation times, signature data, and a nested ShowText with display strings. Fields without a
 * JSONField annotation depend on fastjson matching the field name to the JSON key.
 */
package com.galrator.tv.yst.api.pay;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class OrderCreateResult {
    public String version;
    public String signType;  //签名类型

    @JSONField(name = "show_ext")
    public ShowText showExt;

    public String orderId;   //订单号
    public String showTitle; //商品名称
    public String productId; //商品代码

    /**
     * Both amounts are strings, so any arithmetic on them needs explicit parsing first.
     */
    public String originalAmount; //原价
    public String payAmount; //支付金额
    public int orderExpire; //订单过期时间
    public long orderCreateTime; //订单创建时间
    public int deviceType; //设备类型
    public String createIp; //创建ip

    public String sign; //签名
    public String traceId; //id
    public String feeType; //类型
    public String notifyUrl; //通知地址
    public String extParams;

    public int customerId;
    public long timestamp;
    public int serviceType;
    public int uid;

    @Keep
    public static class ShowText {
        @JSONField(name = "show_device")
        public String showDevice;

        @JSONField(name = "pay_amount_name")
        public String payName; //货币描述

        @JSONField(name = "original_amount_name")
        public String amountName; //货币描述
    }

}
