/*
 * Router extras callback that puts the string flag backHome, set to true, into the request bundle.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object BackHomeExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("backHome", "true")
    }
}
