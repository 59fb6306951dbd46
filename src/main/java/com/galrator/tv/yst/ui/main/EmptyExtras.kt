/*
 * Router extras callback that adds nothing and leaves the request bundle unchanged.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object EmptyExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
    }
}
