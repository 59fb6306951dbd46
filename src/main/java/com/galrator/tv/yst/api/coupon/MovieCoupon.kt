package com.galrator.tv.yst.api.coupon

import com.bilibili.okretro.GeneralResponse

/**
 * The movie tickets the coupon page holds, one answer per state.
 */
class MovieCoupon {
    var usableMovieCouponResponse: GeneralResponse<MovieCouponDataObject>? = GeneralResponse()
    var usedMovieCouponResponse: GeneralResponse<MovieCouponDataObject>? = GeneralResponse()
    var expiredMovieCouponResponse: GeneralResponse<MovieCouponDataObject>? = GeneralResponse()
}
