/*
 * Router extras callback that puts the supplied Bundle under bundle_extra_show_authority and marks
 * bundle_later_view as the string "true".
 */
package com.galrator.tv.yst.ui.personal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

internal class ShowAuthorityLaterExtras(private val bundle: Bundle) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_extra_show_authority", bundle)
        extras.put("bundle_later_view", "true")
    }
}
