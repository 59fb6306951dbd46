package com.galrator.tv.yst.ui.coupon

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.coupon.CouponContent

/** Extras of the VIP store opened to spend a membership coupon: the coupon's token and name. */
class CouponExtras(private val content: CouponContent) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("couponToken", content.couponToken.orEmpty())
        extras.put("couponTokenName", content.couponName.orEmpty())
    }
}
