/*
 * Writes history entry extras: the caller's from, a back-home flag that is "false" when there is
 * no value, and the business only when present.
 */
package com.vallevan.lib.route

import android.text.TextUtils
import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 历史记录入口可携带额外来源信息。
 */
internal class HistoryFromExtras(
    private val from: String,
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("key_history_from", from)
        extras.put("bundle_back_home", "${bean.value?.stayAtApp() ?: false}")
        // TextUtils.isEmpty is true for both null and "", so a missing business leaves the key
        // unset.
        if (!TextUtils.isEmpty(bean.value?.business)) {
            extras.put("bundle_business", bean.value.business)
        }
    }
}
