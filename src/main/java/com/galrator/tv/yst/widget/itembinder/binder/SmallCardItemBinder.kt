/*
 * Declares a small-card variant of the shared video-info binder with its own layout and cover
 * size, with showUpFace on and showEpisode off by default.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import java.lang.ref.WeakReference

/**
 * @description 小图卡片
 */
class SmallCardItemBinder(override val listener: WeakReference<AdapterListener>? = null,
                          override val forbidFocusDirections: List<Int>? = null,
                          override val showInfo: Boolean = true,
                          override var showUpFace: Boolean = true,
                          override var showEpisode: Boolean = false) : BaseVideoInfoItemBinder(listener, forbidFocusDirections, showInfo) {

    override val layoutRes: Int
        get() = LayoutIds.item_small_card

    /**
     * Defined as a getter, so the pixel size is fetched through TvUtils on every read instead of
     * being cached.
     */
    override val coverWidth: Int
        get() = TvUtils.getDimensionPixelSize(Dimens.small_card_cover_width)

    override val coverHeight: Int
        get() = TvUtils.getDimensionPixelSize(Dimens.small_card_cover_height)
}
