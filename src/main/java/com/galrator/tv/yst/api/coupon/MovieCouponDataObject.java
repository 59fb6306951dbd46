package com.galrator.tv.yst.api.coupon;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of movie tickets of one state, with the total count.
 */
@Keep
public class MovieCouponDataObject {
    @JSONField(name = "coupon_info")
    public List<MovieCouponInfo> couponInfo;
    public Page page;

    @Keep
    public static class Page {
        public int total;
    }
}
