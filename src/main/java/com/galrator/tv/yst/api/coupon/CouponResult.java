package com.galrator.tv.yst.api.coupon;

import androidx.annotation.Keep;

/**
 * The outcome of redeeming a code: whether it worked, and the dialog's title and text.
 */
@Keep
public class CouponResult {
    public boolean success;
    public String title;
    public String content;
}
