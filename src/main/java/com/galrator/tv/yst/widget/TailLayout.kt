/*
 * Builds a centered horizontal row of fixed-size text buttons, one for each ModBottom passed to
 * setData, or a single default button when the list is null or empty. setData clears and rebuilds
 * the row on every call. createView makes each button, stores its item in the tag and captures the
 * item in its click handler, while the shared focus listener swaps the text color as focus moves.
 * Clicks go to onItemClickListener, with null for the default button.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galrator.tv.yst.api.main.ModBottom
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.tab.ColorRes
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.DrawableRes

class TailLayout : LinearLayout {
    /**
     * Button width and height, resolved once at construction and reused for every button.
     */
    private val px290: Int
    private val px60: Int
    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        px290 = TvUtils.getDimensionPixelSize(DimenRes2.px_290)
        px60 = TvUtils.getDimensionPixelSize(DimenRes2.px_60)
    }

    private fun createView(item: ModBottom?): TextView {
        val btnLayoutParams = LayoutParams(px290,
                px60)
        btnLayoutParams.leftMargin = TvUtils.getDimensionPixelSize(DimenRes2.button_margin_left)
        val textView = TextView(getContext())
        textView.layoutParams = btnLayoutParams
        textView.background = context?.resources?.getDrawable(DrawableRes.button_background)
        textView.gravity = Gravity.CENTER
        // A missing item or message falls back to a fixed default label.
        textView.text = if (item?.msg != null) item?.msg else "返回顶部"
        textView.onFocusChangeListener = getFocusChangeListener()
        // This starting color holds until the button first gains focus; after that the focus
        // listener switches between text_focused and text_normal.
        textView.setTextColor(Color.parseColor("#EEEEEE"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TvUtils.getDimensionPixelSize(DimenRes2.button_text_size).toFloat())
        textView.tag = item
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
        textView.setOnClickListener {
                // Reads the listener at click time, so it can be set after setData; the default
                // button reports null.
                onItemClickListener?.onItemClick(item)
        }
        return textView
    }

    private fun getFocusChangeListener(): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (view as TextView).setTextColor( context.getResources().getColor(ColorRes.text_focused));
            } else {
                (view as TextView).setTextColor(context.getResources().getColor(
                    ColorRes.text_normal));
            }
        }
    }


    fun setData(buttons: List<ModBottom>?) {
        // Clearing first means a repeated call replaces the buttons rather than appending to them.
        removeAllViews()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isFocusable = true
        isFocusableInTouchMode = true
        setPadding(0, TvUtils.getDimensionPixelSize(DimenRes2.padding_top), 0, TvUtils.getDimensionPixelSize(DimenRes2.padding_bottom))
        if (buttons == null || buttons.isEmpty()) {
            addView(createView(null))
        } else {
            for (i in buttons) {
                addView(createView(i))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ModBottom?)
    }
}
