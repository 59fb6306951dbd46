package com.galrator.tv.yst.api.coupon;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The user's VIP coupons, split into usable, used and expired lists.
 */
@Keep
public class CouponData {
    public CouponGroup usable;
    public CouponGroup used;
    public CouponGroup expired;

    @Keep
    public static class CouponGroup {
        @JSONField(name = "coupon_list")
        public List<CouponContent> couponList;
    }
}
