/*
 * Router extras callback that sets from_spmid to the fixed source value shown.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object FromSpmidExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("from_spmid", "ott-platform.ott-dynamic.0.0")
    }
}
