/*
 * Renders BannerSingleViewData with BannerCardItemDelegate and BannerHorizontalViewData with
 * BannerHorizontalDelegate. Both delegates share one internal listener that forwards events to the
 * public listener field, so it can be assigned later; while null, events are dropped.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

class ESportBannerModuleAdapter : MultiTypeAdapter() {

    var listener: BannerItemListener? = null

    init {
        items = kotlin.collections.arrayListOf<Any>()
        val itemListener = object : BannerItemListener {
            override fun onItemClick(view: View?, spanCount: Int, data: Any?) {
                listener?.onItemClick(view, spanCount, data)
            }

            override fun onItemFocusChange(view: View?, spanCount: Int, hasFocus: Boolean, data: Any?) {
                listener?.onItemFocusChange(view, spanCount, hasFocus, data)
            }
        }
        register(BannerSingleViewData::class.java, BannerCardItemDelegate(itemListener))
        register(BannerHorizontalViewData::class.java, BannerHorizontalDelegate(itemListener))
    }
}
