/*
 * Chooses the delegate for each cover item by its type: itemType 1 uses RankCoverVipDelegate and
 * any other value uses CoverItemDelegate. The position is ignored.
 */
package com.galrator.tv.yst.ui.rank.cover

import com.drakeet.multitype.ItemViewDelegate
import kotlin.reflect.KClass

internal object ItemClassLinker : (Int, CoverItemViewData) -> KClass<out ItemViewDelegate<CoverItemViewData, *>> {
    override fun invoke(
        position: Int,
        item: CoverItemViewData
    ): KClass<out ItemViewDelegate<CoverItemViewData, *>> = if (item.itemType == 1) RankCoverVipDelegate::class else CoverItemDelegate::class

}
