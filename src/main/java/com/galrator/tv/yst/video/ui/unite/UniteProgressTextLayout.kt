package com.galrator.tv.yst.video.ui.unite

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The "position / duration" text beside the player's progress bar.
 */
class UniteProgressTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val progressText = text(Color.WHITE)
    private val durationText = text(Color.argb(0xB3, 0xFF, 0xFF, 0xFF))

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(progressText)
        addView(text(Color.argb(0xB3, 0xFF, 0xFF, 0xFF)).apply { text = " / " })
        addView(durationText)
    }

    private fun text(color: Int) = TextView(context).apply {
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        includeFontPadding = false
    }

    fun setProgress(progress: String) {
        progressText.text = progress
    }

    fun setDuration(duration: String) {
        durationText.text = duration
    }
}
