/*
 * Writes a route's outside flag, zone, origin and two display flags into router extras, all as
 * strings; an instance serves wherever a (MutableBundleLike) -> Unit is expected.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

private class ExtrasFiller(
    private val value: ExternalBean.ExternalValue?,
    private val zoneId: String?,
    private val from: String,
    private val showExit: Boolean,
    private val needInsertZone: Boolean
) : ((MutableBundleLike) -> Unit) {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("fromOutside", value?.fromOutside.toString())
        extras.put("fromRouter", "true")
        // zoneId must be non-null here or this throws.
        extras.put("zoneId", zoneId!!)
        extras.put("from", from)
        extras.put("showExit", showExit.toString())
        extras.put("needInsertZone", needInsertZone.toString())
    }

}
