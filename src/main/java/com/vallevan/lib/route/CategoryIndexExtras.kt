/*
 * Writes category page extras: the category number from a shared IntRef, a fixed style id of "0",
 * the caller's from and a back-home flag.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import kotlin.jvm.internal.Ref

/**
 * 分类页参数。
 */
internal class CategoryIndexExtras(
    private val indexCategory: Ref.IntRef,
    private val from: String,
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        // The IntRef element is read when invoke runs, so the caller's latest value is written.
        extras.put("bundle_category", indexCategory.element.toString())
        extras.put("bundle_style_id", "0")
        extras.put("bundle_from", from)
        // With a null value the safe call yields null, and the string written is "null".
        extras.put("bundle_back_home", bean.value?.stayAtApp().toString())
    }
}
