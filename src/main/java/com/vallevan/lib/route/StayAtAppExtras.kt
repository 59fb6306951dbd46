/*
 * Writes only bundle_back_home, as "true" or "false" from the bean's value, or "false" when that
 * value is null.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 只写入返回首页相关扩展参数。
 */
internal class StayAtAppExtras(
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_back_home", "${bean.value?.stayAtApp() ?: false}")
    }
}
