/*
 * Binds large tag items using a square image, with both sides taken from the tagLargeImageSize
 * dimension and the layout from LayoutIds.tagItemLarge.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import java.lang.ref.WeakReference

class TagItemLargeBinder(weakRef: WeakReference<TagHorizontalView>): AbsTagItemBinder(weakRef) {
    private val itemWidth = TvUtils.getDimension(DimenRes.tagLargeImageSize).toInt()

    override val imageWidth: Int
        get() = itemWidth

    override val imageHeight: Int
        get() = itemWidth

    override fun getLayoutRes(): Int = LayoutIds.tagItemLarge
}
