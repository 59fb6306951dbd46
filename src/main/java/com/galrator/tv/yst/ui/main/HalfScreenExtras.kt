/*
 * Router extras callback used for the half-screen route; it adds no extras.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object HalfScreenExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
    }
}
