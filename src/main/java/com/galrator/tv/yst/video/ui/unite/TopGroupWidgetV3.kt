package com.galrator.tv.yst.video.ui.unite

import android.content.Context
import android.util.AttributeSet

/**
 * The top group of the new video detail page: on the detail panel, focus enters it at its first button.
 */
open class TopGroupWidgetV3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TopGroupWidgetV2(context, attrs) {

    fun requestFullScreenFocus() {
        requestFocus()
    }
}
