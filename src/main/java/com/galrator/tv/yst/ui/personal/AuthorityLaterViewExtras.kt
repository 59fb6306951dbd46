/*
 * Router extras callback that puts the supplied Bundle under bundle_extra_show_authority and sets
 * bundle_later_view to the string "true".
 */
package com.galrator.tv.yst.ui.personal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

internal class AuthorityLaterViewExtras(private val bundle: Bundle) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_extra_show_authority", bundle)
        extras.put("bundle_later_view", "true")
    }
}
