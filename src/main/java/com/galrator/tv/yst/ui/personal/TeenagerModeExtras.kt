/*
 * Extras callback that sets only teenager_action, to the fixed string "3".
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike

internal object TeenagerModeExtras : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("teenager_action", "3")
    }
}
