package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import tv.danmaku.biliplayerv2.R

/**
 * Shows the brightness level while the user drags it.
 */
class PlayerBrightnessWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
        it.progressDrawable = context.resources.getDrawable(R.drawable.player_gesture_progress, context.theme)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        setBackgroundResource(R.drawable.player_gesture_widget_bg)
        visibility = GONE
    }

    fun updateIndicator(level: Int, maxLevel: Int) {
        bar.max = maxLevel
        bar.progress = level
    }
}
