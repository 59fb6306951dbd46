/*
 * Extras callback that adds nothing, for routes that need no extra arguments.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike

internal object EmptyBundleExtras : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {

    }
}
