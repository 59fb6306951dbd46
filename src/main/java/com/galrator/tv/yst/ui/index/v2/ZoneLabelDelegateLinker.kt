/*
 * Multitype linker that maps every ZoneLabel, at any index, to ZoneLabelViewBinder as its item
 * view delegate.
 */
package com.galrator.tv.yst.ui.index.v2

import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.zone.ZoneLabel
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneLabelViewBinder
import kotlin.reflect.KClass

class ZoneLabelDelegateLinker : ((Int, ZoneLabel) -> KClass<out ItemViewDelegate<ZoneLabel, *>>) {

    override fun invoke(index: Int, label: ZoneLabel) = ZoneLabelViewBinder::class
}
