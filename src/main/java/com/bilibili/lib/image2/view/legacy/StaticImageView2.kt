package com.bilibili.lib.image2.view.legacy

import android.content.Context
import android.util.AttributeSet
import com.bilibili.lib.image2.view.BiliImageView

/**
 * A BiliImageView that asks for thumbnails of a fixed size (thumbWidth x thumbHeight, scaled by
 * thumbRatio) whatever its own size.
 */
open class StaticImageView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BiliImageView(context, attrs, defStyleAttr) {
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0
    var thumbRatio: Int = 0
}
