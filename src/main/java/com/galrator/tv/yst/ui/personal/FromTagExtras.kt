/*
 * Extras callback that only sets the from key to the fixed string "21".
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike

internal object FromTagExtras : Function1<MutableBundleLike, Unit> {
    override fun invoke(bundleLike: MutableBundleLike) {
        bundleLike.put("from", "21")
    }
}
