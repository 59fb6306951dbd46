/*
 * Writes only the value's link under bundle_url; as a function over MutableBundleLike it can serve
 * as a route request's extras step.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * bundle_url 页面参数。
 */
internal class BundleUrlExtras(
    private val value: ExternalBean.ExternalValue,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_url", value.link)
    }
}
