/*
 * Sets bundle_back_home from the bean value's stayAtApp result, writing "false" when the bean has
 * no value.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 写入返回首页参数。
 */
internal class StayAtAppFlagExtras(
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_back_home", "${bean.value?.stayAtApp() ?: false}")
    }
}
