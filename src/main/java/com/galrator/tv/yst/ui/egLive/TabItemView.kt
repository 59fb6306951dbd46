/*
 * A tab item that restyles its title and tag children whenever its focus or selection changes.
 * Focus outranks selection, which gives three looks: focused, selected, or plain. The children are
 * looked up by id on every update, so a layout without them is only partly styled.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrator.tv.yst.R

class TabItemView : FrameLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All constructors end here, and a null context throws at the !! check.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs,
        defStyleAttr
    )

    private val unselectedColor = ContextCompat.getColor(context, R.color.white_70)
    private val selectedColor = ContextCompat.getColor(context, R.color.white_text)
    private val focusedColor = ContextCompat.getColor(context, R.color.black_grey_100)


    /**
     * Focused shows dark text on the rounded grey background with the tag hidden. Selected without
     * focus shows bright text, no background and a visible tag. Otherwise the text is dimmed with
     * no background or tag.
     */
    private fun updateStyle() {
        val titleView = findViewById<TextView?>(R.id.title)
        val tagView = findViewById<View?>(R.id.tag_view)
        if (isFocused) {
            titleView?.setTextColor(focusedColor)
            setBackgroundResource(R.drawable.shape_rectangle_with_8corner_grey_right)
            tagView?.visibility = GONE
        } else {
            if (isSelected) {
                titleView?.setTextColor(selectedColor)
                background = null
                tagView?.visibility = VISIBLE
            } else {
                titleView?.setTextColor(unselectedColor)
                background = null
                tagView?.visibility = GONE
            }
        }

    }

    /**
     * Runs when selection is set on this view, after the framework passes the state to the
     * children, so the style is updated afterwards.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        updateStyle()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updateStyle()
    }


}
