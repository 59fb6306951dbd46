package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.route.schemeUri

/**
 * The top bar's feedback entry: a focusable view that opens the feedback screen (/feedback) when
 * clicked.
 */
class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        setOnClickListener { BLRouter.routeTo(RouteRequest.Builder(schemeUri("/feedback")).build(), it.context) }
    }
}
