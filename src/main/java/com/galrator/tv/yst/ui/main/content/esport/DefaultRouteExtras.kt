/*
 * Fills route extras with constant string values, fromOutside included, so every key is read back
 * as a string.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.bilibili.lib.blrouter.MutableBundleLike

internal object DefaultRouteExtras : Function1<MutableBundleLike, Unit> {

    override fun invoke(extras: MutableBundleLike) {
        extras.put("fromOutside", false.toString())
        extras.put("zoneId", "0")
        extras.put("from", "")
    }

}
