/*
 * Multitype linker that maps every ZoneName, at any index, to ZoneNameViewBinder, so all names
 * share one item view delegate.
 */
package com.galrator.tv.yst.ui.index.v2

import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.zone.ZoneName
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneNameViewBinder
import kotlin.reflect.KClass

class ZoneNameDelegateLinker : ((Int, ZoneName) -> KClass<out ItemViewDelegate<ZoneName, *>>) {

    override fun invoke(index: Int, label: ZoneName) = ZoneNameViewBinder::class
}
