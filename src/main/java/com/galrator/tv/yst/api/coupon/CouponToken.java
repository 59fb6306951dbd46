package com.galrator.tv.yst.api.coupon;

import androidx.annotation.Keep;

/**
 * A captcha for redeeming: the image url and the token sent back with the answer.
 */
@Keep
public class CouponToken {
    public String url;
    public String token;
}
