/*
 * Fills a badge view from a BadgeContent. The inner text view gets the corner text, a white color,
 * a size and box taken from dimension resources, a background and fake bold, and then the whole
 * badge is made visible.
 */
package com.galrator.tv.yst.player.feature.menu

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds

object BadgeViewStyler {

    @JvmStatic
    fun applyBadge(view: BadgeView, content: BadgeContent) {
        fillBadge(view, content)
    }

    private fun fillBadge(view: BadgeView, content: BadgeContent) {
        val text = view.findViewById<TextView>(LibViewIds.badge_text)!!
        text.text = content.cornerText
        text.setTextColor(Color.parseColor("#FFFFFF"))
        // The size is given in pixels because getDimensionPixelSize already returns pixels, so a
        // scaled unit would convert the value a second time.
        text.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                TvUtils.getDimensionPixelSize(Dimens.badge_text_size).toFloat()
        )
        text.width = TvUtils.getDimensionPixelSize(Dimens.badge_width)
        text.height = TvUtils.getDimensionPixelSize(Dimens.badge_height)
        text.background = view.resources.getDrawable(LibDrawableIds.badge_background)
        text.paint.isFakeBoldText = true
        view.visibility = View.VISIBLE
    }
}
