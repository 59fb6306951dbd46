package com.galrator.tv.yst.player.thumnail

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * The strip of seek thumbnails; the seek widget scrolls it by code, so it takes no focus of its own.
 */
class ThumLineScroll @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    init {
        isFocusable = false
        isHorizontalScrollBarEnabled = false
    }
}
