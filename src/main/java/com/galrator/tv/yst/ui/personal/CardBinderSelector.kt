/*
 * Picks the item binder class that renders a card. Display type 4 goes to the footer binder, and
 * every other type goes to the large card binder.
 */
package com.galrator.tv.yst.ui.personal

import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.FooterCardItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.LargeCardItemBinder
import kotlin.reflect.KClass

internal object CardBinderSelector : Function2<Int, ICardInfo, KClass<out ItemViewDelegate<ICardInfo, *>>> {
    override fun invoke(
        position: Int,
        data: ICardInfo
    ): KClass<out ItemViewDelegate<ICardInfo, *>> {
        // position is ignored and only cardDisplayType decides, so HistoryCardInfo, which reports
        // 4, is drawn by FooterCardItemBinder.
        return if (data.cardDisplayType == 4) {
            FooterCardItemBinder::class
        } else {
            LargeCardItemBinder::class
        }
    }
}
