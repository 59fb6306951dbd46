/*
 * Binds small tag items using LayoutIds.tagItemSmall. The field names cross over (itemWidth holds
 * the height dimension and itemHeight the width), and the getters cross back. As a result,
 * imageWidth is tagSmallImageWidth and imageHeight is tagSmallImageHeight.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import java.lang.ref.WeakReference

class TagItemSmallBinder(weakRef: WeakReference<TagHorizontalView>) : AbsTagItemBinder(weakRef) {

    private val itemWidth = TvUtils.getDimension(DimenRes.tagSmallImageHeight).toInt()
    private val itemHeight = TvUtils.getDimension(DimenRes.tagSmallImageWidth).toInt()

    override val imageWidth: Int
        get() = itemHeight
    override val imageHeight: Int
        get() = itemWidth
    override fun getLayoutRes(): Int = LayoutIds.tagItemSmall

}
