/*
 * Writes the string "true" under the splash key into any extras bundle it receives.
 */
package com.galrator.tv.yst.support

import com.bilibili.lib.blrouter.MutableBundleLike

internal object SplashExtrasInitializer : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("splash", "true")
    }
}
