/*
 * Maps one movie coupon's JSON keys to properties through fastjson's @JSONField, with @Keep
 * preserving the members for reflection.
 */
package com.galrator.tv.yst.api.coupon

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class MovieCouponInfo {
    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "coupon_token")
    var couponToken: String? = null

    @JSONField(name = "exchange_name")
    var exchange_name: String? = null

    /**
     * Reads the icon_status key and stays null when the key is absent, since no default is given.
     */
    @JSONField(name = "icon_status")
    var status: Int? = null

    @JSONField(name = "jump_link")
    var jumpLink: String? = null

    @JSONField(name = "icon_text")
    var iconText: String? = null

    @JSONField(name = "use_desc")
    var useDesc: String? = null

    @JSONField(name = "expire_desc")
    var expireDesc: String? = null

    @JSONField(name = "coupon_bg")
    var coupon_bg: String? = null
}
