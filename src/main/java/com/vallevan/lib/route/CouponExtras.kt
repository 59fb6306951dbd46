/*
 * Writes coupon entry extras, taking the back-home flag from source and the coupon type and spmid
 * from bean.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 写入买券入口参数。
 */
internal class CouponExtras(
    private val source: ExternalBean,
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        // A null value on source writes "false".
        extras.put("bundle_back_home", "${source.value?.stayAtApp() ?: false}")
        extras.put("coupon_type", bean.extraType.orEmpty())
        extras.put("spmid", bean.value.spmidFrom.orEmpty())
    }
}
