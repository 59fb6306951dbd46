/*
 * Router extras callback that stores the given Bundle under the show-authority key and sets the
 * later-view flag to "true".
 */
package com.galrator.tv.yst.ui.personal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

internal class ShowAuthorityExtras(private val bundle: Bundle) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_extra_show_authority", bundle)
        extras.put("bundle_later_view", "true")
    }
}
