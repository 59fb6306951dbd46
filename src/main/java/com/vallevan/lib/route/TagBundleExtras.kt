/*
 * Writes tag extras: the value's tag id, or an empty string when it is missing, and the supplied
 * Bundle as a single nested value under extra_bundle.
 */
package com.vallevan.lib.route

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * tag 相关 extras。
 */
internal class TagBundleExtras(
    private val value: ExternalBean.ExternalValue,
    private val bundle: Bundle,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("arg_tag_id", value.tagId.orEmpty())
        extras.put("extra_bundle", bundle)
    }
}
