/*
 * Shows a small corner badge built from a BadgeContent. The badge can be bordered text, an image
 * loaded from a URL, or a live marker that is inflated only when first needed. The public entry
 * points hide the whole view when the content is null or blank. Otherwise they prefer text over
 * image and pass the work to one of two private text renderers: the seven-argument one gets its
 * background color from the badge color and draws white text, and the four-argument one draws its
 * text in the badge color on a white background. The width and text size read at inflation are
 * kept so that a 4K width or a custom size set by one call can be undone by the next.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class MenuBadgeView : FrameLayout {
    private var badgeText: TextView? = null
    private var badgeImage: ImageView? = null
    private var liveBadge: View? = null
    /**
     * Layout width read after inflation and put back whenever shown text doesn't contain "4k". It
     * stays null if the text view or its layout params are missing, and then the width is never
     * reset.
     */
    private var defaultTextWidth: Int? = null
    /**
     * Text size in pixels at inflation, used when no non-negative size is passed. It is 0 if the
     * text view is missing.
     */
    private var defaultTextSize: Float = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this view as root attaches the layout as children, so the findViewById
        // lookups below must come after it and before any setBadge call changes the width or size.
        LayoutInflater.from(context).inflate(LayoutIds.layout_menu_badge, this)
        badgeText = findViewById(LibViewIds.badge_text)
        badgeImage = findViewById(LibViewIds.badge_image)
        defaultTextWidth = badgeText?.layoutParams?.width
        defaultTextSize = badgeText?.textSize ?: 0f
    }

    private fun setBadgeText(text: String?, colorType: Int, badgeColor: String?, bold: Boolean?) {
        // An empty image URL and a size of -1 make the seven-argument renderer use its text branch
        // with the default text size.
        setBadge(BADGE_TYPE_TEXT, text, "", colorType, badgeColor, bold, -1)
    }

    private fun setBadgeImage(imageUrl: String?, type: Int, badgeColor: String?, bold: Boolean?) {
        setBadge(BADGE_TYPE_IMAGE, "", imageUrl, type, badgeColor, bold, -1)
    }


    /**
     * Null content hides the view. Otherwise the five-argument overload decides between text and
     * image.
     */
    fun setBadge(cardType: Int, badge: BadgeContent?) {
        if (badge != null) {
            setBadge(badge.cornerText, badge.cornerImage, badge.badgeType, badge.badgeColor, badge.bold)
        } else {
            visibility = GONE
        }
    }

    /**
     * 设置直播角标
     */
    fun setLiveBadge(isShow: Boolean) {
        if (isShow) {
            // The stub is inflated only once. After that, liveBadge holds the inflated view and
            // later calls skip the lookup.
            if (liveBadge == null) {
                val viewStub = findViewById<ViewStub>(LibViewIds.live_badge_stub)
                viewStub?.inflate()
                liveBadge = findViewById(LibViewIds.live_badge)
            }
            visibility = View.VISIBLE
            liveBadge?.visibility = View.VISIBLE
            badgeText?.visibility = View.GONE
            badgeImage?.visibility = View.GONE
        } else {
            // Only the live marker is hidden here. The view itself and its text and image children
            // keep their current visibility until a regular setBadge call changes them.
            liveBadge?.visibility = View.GONE
        }
    }

    fun setNegationBadge(badge: BadgeContent?) {
        if (badge == null) {
            visibility = GONE
            return
        }
        if (badge.cornerImage.isNullOrBlank() && badge.cornerText.isNullOrBlank()) {
            visibility = GONE
            return
        }
        // Unlike setBadge(badge), this goes straight to the four-argument text renderer, which
        // colors the text rather than the background.
        setBadge(badge.cornerText, badge.badgeType, badge.badgeColor, badge.bold)
    }

    fun setBadge(badge: BadgeContent?) {
        if (badge == null) {
            visibility = GONE
        } else {
            setBadge(badge.cornerText, badge.cornerImage, badge.badgeType, badge.badgeColor, badge.bold)
        }
    }

    fun setBadge(badge: BadgeContent?, size: Int?) {
        if (badge == null) {
            visibility = GONE
        } else {
            if (badge.cornerImage.isNullOrBlank() && badge.cornerText.isNullOrBlank()) {
                visibility = GONE
                return
            }
            // 只显示文本 image 不显示
            setBadge(BADGE_TYPE_TEXT, badge.cornerText, "", badge.badgeType, badge.badgeColor, true, size)
        }
    }

    /**
     * Picks the renderer. For example, text "VIP" with an image URL shows text, blank text with a
     * URL shows the image, and both blank hides the view.
     */
    private fun setBadge(text: String?, imageUrl: String?, type: Int, badgeColor: String?, bold: Boolean?) {
        if (imageUrl.isNullOrBlank() && text.isNullOrBlank()) {
            visibility = GONE
        } else {
            if (text.isNullOrBlank()) {
                setBadgeImage(imageUrl, type, badgeColor, bold)
            } else {
                setBadgeText(text, type, badgeColor, bold)
            }
        }
    }

    private fun setBadge(type: Int, text: String?, imageUrl: String?, colorType: Int, badgeColor: String?, bold: Boolean?, size: Int?) {
        // An unknown type returns before visibility is touched, so the view keeps whatever state
        // it had.
        if (type != BADGE_TYPE_TEXT && type != BADGE_TYPE_IMAGE) {
            return
        } else {
            visibility = VISIBLE
        }
        if (type == BADGE_TYPE_TEXT) {
            // Case-insensitive, so "4K" also matches. A later non-4K text on this view gets the
            // original width back.
            if (text?.lowercase()?.contains("4k") == true) {
                badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge_4k_width)
            } else {
                defaultTextWidth?.let { badgeText?.layoutParams?.width = it }
            }
            badgeText?.visibility = VISIBLE
            badgeImage?.visibility = GONE
            badgeText?.text = text
            badgeText?.setTextColor(Color.WHITE)
            // A null or negative size keeps the default text size.
            badgeText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (size != null && size >= 0) size.toFloat() else defaultTextSize)
            // A null bold counts as bold; only an explicit false turns fake bold off.
            badgeText?.paint?.isFakeBoldText = bold != false
            // A color type of 0 falls back to 3 before the color lookup. For example, 0 becomes 3
            // and 2 stays 2.
            val badgeType = if (colorType != 0) colorType else 3
            val borderDrawable =
                    TvUtils.createBorderByStrokeDrawable(Dimens.badge_corner_radius, 0, UniformSeasonHelper.getBadgeColor(badgeColor, badgeType), Color.WHITE)
            // The border drawable built from the resolved color and white replaces the text view's
            // background, so colors from an earlier call don't carry over.
            TvUtils.setBackground(badgeText, borderDrawable)
        } else if (type == BADGE_TYPE_IMAGE) {
            // The hidden text view keeps its width, size and background until the next text call
            // sets them again.
            badgeText?.visibility = GONE
            badgeImage?.visibility = VISIBLE
            TvImageLoader.get().displayImage(imageUrl, badgeImage)
        }
    }

    /**
     * Unlike the seven-argument renderer, the badge color goes to the text and white to both
     * drawable colors, and the text size is left as the previous call set it.
     */
    private fun setBadge(text: String?, colorType: Int, badgeColor: String?, bold: Boolean?) {
        visibility = VISIBLE
        if (text?.lowercase()?.contains("4k") == true) {
            badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge_4k_width)
        } else {
            defaultTextWidth?.let { badgeText?.layoutParams?.width = it }
        }
        badgeText?.visibility = VISIBLE
        badgeImage?.visibility = GONE
        badgeText?.text = text
        badgeText?.paint?.isFakeBoldText = bold != false
        val badgeType = if (colorType != 0) colorType else 3
        badgeText?.setTextColor(UniformSeasonHelper.getBadgeColor(badgeColor, badgeType))

        val borderDrawable =
                TvUtils.createBorderByStrokeDrawable(Dimens.badge_corner_radius, 0, Color.WHITE, Color.WHITE)
        TvUtils.setBackground(badgeText, borderDrawable)
    }

    companion object {
        /**
         * Only these two values get past the type check in the seven-argument setBadge.
         */
        const val BADGE_TYPE_TEXT = 1
        const val BADGE_TYPE_IMAGE = 2
    }
}
