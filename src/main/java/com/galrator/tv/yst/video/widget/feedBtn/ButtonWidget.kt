/*
 * A focusable button that inflates a layout holding a text view and an icon view. setContent fills
 * both views, and focus changes switch the text between bold and normal weight.
 */
package com.galrator.tv.yst.video.widget.feedBtn

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.R

class ButtonWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var textView: TextView
    private var iconView: ImageView

    init {
        // The layout is attached to this frame, and the non-null assertions throw during
        // construction if tv_text or iv_icon is missing.
        inflate(getContext(), R.layout.btn_widget_btn, this)
        textView = findViewById(R.id.tv_text)!!
        iconView = findViewById(R.id.iv_icon)!!
        val paddingHorizontal = TvUtils.getDimensionPixelSize(R.dimen.indent_20)
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        // Focus is enabled in both modes so key navigation can reach the button and trigger
        // onFocusChanged.
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundResource(R.drawable.btn_widget_bg)
    }

    fun setContent(text: String, icon: Int?) {
        this.iconView.run {
            // A null icon uses GONE so the icon takes no space; a non-null icon sets VISIBLE again
            // in case an earlier call hid it.
            if (icon == null) {
                visibility = View.GONE
            } else {
                setImageResource(icon)
                visibility = View.VISIBLE
            }
        }

        textView.text = text
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        textView.typeface = if (gainFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
