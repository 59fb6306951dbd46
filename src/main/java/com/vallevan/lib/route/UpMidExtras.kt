/*
 * Writes extras for an up page: the bean's mid as text, the fixed type "up", the caller's from,
 * and flags taken from the constructor arguments.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import kotlin.jvm.internal.Ref

/**
 * 写入 UP 主页 mid 参数。
 */
internal class UpMidExtras(
    private val bean: ExternalBean,
    private val from: String,
    private val stay: Boolean,
    private val innerJump: Boolean,
    private val fromSpmid: Ref.ObjectRef<String>,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        // A null value or null mid writes an empty string.
        extras.put("mid", bean.value?.mid?.toString().orEmpty())
        extras.put("type", "up")
        extras.put("from", from)
        extras.put("back_home", "$stay")
        // fromoutside is the negation of innerJump, so an inner jump writes "false".
        extras.put("fromoutside", (!innerJump).toString())
        // The ObjectRef element is read at invoke time, so the caller's latest value is written.
        extras.put("from_spmid", fromSpmid.element)
    }
}
