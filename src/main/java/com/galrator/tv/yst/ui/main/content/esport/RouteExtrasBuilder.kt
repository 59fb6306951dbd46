/*
 * Writes route extras: BUNDLE_GAME_ID fixed at the string 0, and the given from under bundle_from.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.bilibili.lib.blrouter.MutableBundleLike

private class RouteExtrasBuilder(private val from: String) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("BUNDLE_GAME_ID", "0")
        extras.put("bundle_from", from)
    }

}
