/*
 * Declares a large-card variant of the shared video-info card binder that differs only by
 * inflating the large card layout. The class is open so other card binders can extend it.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.vallevan.lib.LayoutIds
import java.lang.ref.WeakReference

/**
 * @description 大图卡片
 */
open class LargeCardItemBinder(override val listener: WeakReference<AdapterListener>? = null,
                               override val forbidFocusDirections: List<Int>? = null,
                               override val showInfo: Boolean = true) : BaseVideoInfoItemBinder(listener, forbidFocusDirections, showInfo) {

    override val layoutRes: Int
        get() = LayoutIds.item_large_card
}
