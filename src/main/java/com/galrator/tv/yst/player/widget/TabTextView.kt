/*
 * Focusable tab built from an inflated layout that holds a single-line title and an icon. Every
 * constructor calls init, which finds both children and registers the view as its own focus
 * listener. Gaining focus then turns the title bold, and losing focus turns it plain. Callers
 * drive text, colors and backgrounds through the setters. The title setters do nothing when the
 * title was not found in the layout.
 */
package com.galrator.tv.yst.player.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds

class TabTextView : RelativeLayout, View.OnFocusChangeListener {


    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    /**
     * Fixed width, in pixels, given to titles of 8 or more characters.
     */
    private val titleMaxWidth = TvUtils.getDimensionPixelSize(Dimens.tabTitleMaxWidth)

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    fun init(ctx: Context?) {
        // Inflating with attachToRoot true adds the layout's content under this view, so root is
        // the tab itself and the children are found beneath it.
        val root = LayoutInflater.from(ctx).inflate(LayoutIds.tabTextView, this, true)
        titleView = root.findViewById(LibViewIds.tabTitle)
        if (titleView != null) {
            titleView!!.maxLines = 1
        }
        titleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TvUtils.getDimensionPixelSize(Dimens.tabTitleTextSize).toFloat()
        )
        iconView = root.findViewById(LibViewIds.tabIcon)
        if (iconView != null) {
            iconView!!.setImageLevel(1)
        }
        // Because the tab is its own focus listener, a listener set later by a caller replaces
        // this one and drops the bold-on-focus behavior.
        onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        setTextTypeface(hasFocus)
    }



    /**
     * Moves the given drawable between the tab and its icon. When focused, the tab shows the
     * drawable and the icon is cleared. Otherwise the icon shows it and the tab is cleared.
     */
    fun setImageBackgroundRes(
        imge: Int, focus: Boolean
    ) {
        if (focus) {
            if (iconView != null) {
                iconView!!.setBackgroundResource(LibColorIds.tabBackgroundCleared)
            }
            setBackgroundResource(imge)
        } else {
            if (iconView != null) {
                iconView!!.setBackgroundResource(imge)
            }
            setBackgroundResource(LibColorIds.tabBackgroundCleared)
        }
    }

    fun setText(title: String?) {
        if (titleView != null && null != title) {
            titleView!!.text = title
            // A 10-character title gets the fixed titleMaxWidth, while a 5-character title wraps
            // its content. The width is set on the title's existing layout params.
            if (title.length >= 8) {
                titleView!!.layoutParams.width = titleMaxWidth
            } else {
                titleView!!.layoutParams.width = LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Focused tabs and selected tabs use the focused color. Only tabs that are both unfocused and
     * unselected use the normal color.
     */
    fun setTextColor(hasFocus: Boolean) {
        if (titleView == null) {
            return
        }
        if (hasFocus) {
            titleView!!.setTextColor(resources.getColor(LibColorIds.tabTextFocused))
        } else {
            if (!isSelected) {
                titleView!!.setTextColor(resources.getColor(LibColorIds.tabTextNormal))
            } else {
                titleView!!.setTextColor(resources.getColor(LibColorIds.tabTextFocused))
            }
        }
    }

    fun setTextTypeface(isBold: Boolean) {
        if (isBold) {
            if (titleView != null) {
                titleView!!.setTypeface(Typeface.DEFAULT_BOLD)
            }
        } else {
            if (titleView != null) {
                titleView!!.setTypeface(Typeface.DEFAULT)
            }
        }
    }

    /**
     * An explicit color stays until another setTextColor call replaces it, since focus changes
     * only alter the typeface.
     */
    fun setTextColor(color: Int) {
        if (titleView == null) return
        titleView!!.setTextColor(color)
    }

    fun setTextColor(clist: ColorStateList?) {
        if (titleView == null) return
        titleView!!.setTextColor(clist)
    }

}
