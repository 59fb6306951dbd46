/*
 * Models a coupon-viewing response for fastjson. The top level holds the title, watch status and
 * background, and the user and coupon are nested as the two inner classes, filled from the
 * user_info and coupon_info objects. Each class carries @Keep so reflective binding still finds
 * its members after shrinking.
 */
package com.galrator.tv.yst.api.coupon

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class CouponViewingData {
    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "user_info")
    var userInfo: UserInfoData? = null

    @JSONField(name = "coupon_info")
    var couponInfo: CouponViewingContent? = null

    /**
     * A non-null Int, so a missing watch_right leaves 0 rather than null.
     */
    @JSONField(name = "watch_right")
    var watchRight: Int = 0

    @JSONField(name = "watch_expire")
    var watchExpire: String? = null

    @JSONField(name = "background_url")
    var backgroundUrl: String? = null

    @Keep
    class UserInfoData {
        @JSONField(name = "face")
        var face: String? = null

        @JSONField(name = "name")
        var nickName: String? = null
    }

    @Keep
    class CouponViewingContent {
        @JSONField(name = "otype")
        var oType: String? = null

        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "coupon_token")
        var couponToken: String? = null

        @JSONField(name = "use_desc")
        var useDesc: String? = null

        @JSONField(name = "expire_desc")
        var expireDesc: String? = null

        @JSONField(name = "jump_link")
        var jumpLink: String? = null

        @JSONField(name = "coupon_bg")
        var couponBg: String? = null
    }
}
