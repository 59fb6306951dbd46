/*
 * Holds one coupon entry for fastjson, each property bound to a snake_case JSON key through
 * @JSONField. @Keep stops shrinkers from renaming the members that reflective parsing looks up.
 */
package com.galrator.tv.yst.api.coupon

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

@Keep
class CouponContent {
    @JSONField(name = "coupon_name")
    var couponName: String? = null

    @JSONField(name = "coupon_token")
    var couponToken: String? = null

    @JSONField(name = "full_amount_text")
    var fullAmountText: String? = null

    @JSONField(name = "expire_at")
    var expireAt: String? = null

    @JSONField(name = "jump_link")
    var jumpLink: String? = null

    @JSONField(name = "use_description")
    var useDescription: String? = null

    /**
     * Starts at 0 and keeps that value only when the key is absent.
     */
    @JSONField(name = "coupon_amount")
    var couponAmount: Int? = 0

    @JSONField(name = "use_limit_list")
    var useList: MutableList<String>? = ArrayList()

    var state: Int? = -1
}
