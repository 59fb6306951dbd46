/*
 * Router extras callback that sets teenager_action to the string 3 on the request.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object TeenagerActionExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("teenager_action", "3")
    }
}
