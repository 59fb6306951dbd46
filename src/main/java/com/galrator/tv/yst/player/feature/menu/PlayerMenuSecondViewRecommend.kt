/*
 * Draws one recommend item in the player menu, inflated into this RelativeLayout with a title, a
 * left image and a badge. Its look follows focus in two ways. A window-wide listener, registered
 * only while attached, bolds and brightens the title and image when the parent holds focus and
 * dims them to 0.6 otherwise. The view's own focus callback does the same for the title alone.
 * Badges are styled through BadgeViewStyler or hidden.
 */
package com.galrator.tv.yst.player.feature.menu

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class PlayerMenuSecondViewRecommend : RelativeLayout {
    lateinit var title: TextView
    lateinit var leftImage: ImageView
    lateinit var mBadgeView: BadgeView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context)
    }

    /**
     * This runs on every focus change in the window, so it checks the parent rather than the old
     * and new views it is given. The cast needs this view to sit under a ViewGroup.
     */
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        val parent = parent as ViewGroup
        if (parent.hasFocus()) {
            title.typeface = Typeface.DEFAULT_BOLD
            title.alpha = 1f
            leftImage.alpha = 1f
        } else {
            title.typeface = Typeface.DEFAULT
            title.alpha = 0.6f
            leftImage.alpha = 0.6f
        }
    }

    fun init(context: Context) {
        // With attachToRoot true, inflate returns this view, so the size from the dimens is set on
        // the item itself.
        LayoutInflater.from(context).inflate(
                LayoutIds.player_menu_second_view_recommend, this, true
        ).layoutParams = ViewGroup.MarginLayoutParams(
                resources.getDimension(Dimens.recommend_item_width).toInt(),
                resources.getDimension(Dimens.recommend_item_height).toInt()
        )
        title = findViewById(LibViewIds.title)!!
        leftImage = findViewById(LibViewIds.image)!!
        mBadgeView = findViewById(LibViewIds.play_badge)!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so it stops firing once the item
        // leaves the window.
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            title.typeface = Typeface.DEFAULT_BOLD
            title.alpha = 1f
        } else {
            title.typeface = Typeface.DEFAULT
            title.alpha = 0.6f
        }
    }

    fun getOb(): ViewTreeObserver.OnGlobalFocusChangeListener {
        return focusChangeListener
    }

    fun setBadge(badge: BadgeContent?, focus: Boolean) {
        // A null or empty badge is set to GONE so it takes no space, and applyBadge sets it back
        // to VISIBLE.
        if (badge == null || badge.isEmpty()) {
            mBadgeView.visibility = View.GONE
        } else {
            BadgeViewStyler.applyBadge(mBadgeView, badge)
        }
    }
}
