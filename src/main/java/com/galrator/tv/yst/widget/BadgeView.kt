/*
 * Shows a corner badge on a card as one of three inflated children: a text label, an image, or a
 * live marker. The public setters accept a BadgeContent, a Cornermark or a card type, hide the
 * whole view when there is nothing to show, and otherwise pass the data to private overloads of
 * setBadge. Each display path makes exactly one child visible and hides the other two. The text
 * paths also reset the label's width, bold state and background on every call, so a reused view
 * does not keep the look from its last binding. Plain text badges use white text on the badge
 * color, while the negation style uses text in the badge color on white.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.Cornermark
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

/**
 * 角标
 */
class BadgeView : FrameLayout {

    /**
     * These are set in init after inflation and are nullable because findViewById can return null,
     * so every later access uses safe calls.
     */
    private var badgeText: TextView? = null

    private var badgeImage: ImageView? = null

    private var badgeLive: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both super-calling constructors run init, so every construction path inflates the layout
     * exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    companion object {
        /**
         * 角标类型：文本
         */
        const val BADGE_TYPE_TEXT = 1

        /**
         * 角标类型：图片
         */
        const val BADGE_TYPE_IMAGE = 2
    }

    private fun init(context: Context) {
        // The layout is inflated with this view as the root, so the three children are attached
        // directly to this FrameLayout.
        LayoutInflater.from(context).inflate(LayoutIds.badgeView, this)
        badgeText = findViewById(LibViewIds.badgeText)
        badgeImage = findViewById(LibViewIds.badgeImage)
        badgeLive = findViewById(LibViewIds.badgeLive)
    }

    /**
     * 设置角标文本
     *
     * @param text 显示文本
     * @param type 角标颜色类型
     * @param badgeColor 自定义角标颜色
     * @param bold 是否加深
     */
    private fun setBadgeText(text: String?, type: Int, badgeColor: String?, bold: Boolean?) {
        setBadge(BADGE_TYPE_TEXT, text, "", type, badgeColor, bold, -1)
    }

    /**
     * A cardType of 11 shows the live marker and ignores the badge entirely. Any other type with a
     * null badge hides the whole view.
     */
    fun setBadge(cardType: Int, badge: BadgeContent?) {
        // 11: 直播卡片
        if (cardType == 11) {
            setBadgeLive()
        } else{
                if (badge != null) {
                    // The text/url overload decides between text and image, and text wins when
                    // both are present.
                    setBadge(badge.cornerText, badge.cornerImage, badge.badgeType, badge.badgeColor, badge.bold)
                } else {
                    this.visibility = View.GONE
                }
        }
    }

    fun setCornermarkBadge(cornermark: Cornermark?) {
        if (cornermark == null || cornermark.isInvalid()) {
            this.visibility = View.GONE
        } else {
            // A colorType of 0 is passed here, so the color comes from getBadgeColor applied to
            // bgColor and 0.
            setBadge(cornermark.text, cornermark.cover, 0, cornermark.bgColor, cornermark.bold)
        }
    }

    /**
     * Uses the negation style, with colored text on a white background. The view is shown only
     * when image or text is non-blank, but only the text is passed on.
     */
    fun setNegationBadge(badgeContent: BadgeContent?) {
        if (badgeContent == null) {
            this.visibility = View.GONE
        } else {
            if (!badgeContent.cornerImage.isNullOrBlank() || !badgeContent.cornerText.isNullOrBlank()) {
                setBadge(badgeContent.cornerText, badgeContent.badgeType, badgeContent.badgeColor, badgeContent.bold)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    fun setBadge(badgeContent: BadgeContent?) {
        if (badgeContent == null) {
            this.visibility = View.GONE
        } else {
            setBadge(badgeContent.cornerText, badgeContent.cornerImage, badgeContent.badgeType, badgeContent.badgeColor, badgeContent.bold)
        }
    }

    /**
     * Always renders a bold text badge. textSize is in pixels and goes through the full
     * dispatcher, where a null or non-positive size leaves the current size unchanged.
     */
    fun setBadge(badgeContent: BadgeContent?, textSize: Int?) {
        if (badgeContent == null) {
            this.visibility = View.GONE
        } else {
            if (!badgeContent.cornerImage.isNullOrBlank() || !badgeContent.cornerText.isNullOrBlank()) {
                setBadge(BADGE_TYPE_TEXT, badgeContent.cornerText, "", badgeContent.badgeType, badgeContent.badgeColor, true, textSize)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * 设置角标图片
     *
     * @param url 图片地址
     * @param type 角标颜色类型
     * @param badgeColor 自定义角标颜色
     * @param bold 是否加深
     */
    private fun setBadgeImage(url: String?, type: Int, badgeColor: String?, bold: Boolean?) {
        setBadge(BADGE_TYPE_IMAGE, "", url, type, badgeColor, bold, -1)
    }

    /**
     * 设置角标直播
     */
    private fun setBadgeLive() {
        this.visibility = View.VISIBLE
        badgeText?.visibility = View.GONE
        badgeImage?.visibility = View.GONE
        badgeLive?.visibility = View.VISIBLE
    }

    /**
     *
     * @param type  角标类型
     * @param text  文本
     * @param url  Image 显示的图片地址URI
     * @param colorType  角标颜色类型
     * @param badgeColor    自定义角标颜色
     * @param bold  true 文字加粗 false文字正常
     * @param textSize 文字大小
     */
    private fun setBadge(type: Int, text: String?, url: String?, colorType: Int, badgeColor: String?, bold: Boolean?, textSize: Int?) {
        // Any other type returns at once and leaves visibility and children exactly as they were
        // before the call.
        if (type != BADGE_TYPE_TEXT && type != BADGE_TYPE_IMAGE) {
            return
        }

        // The view is made visible first so that it shows again after an earlier call hid it with
        // GONE.
        this.visibility = View.VISIBLE
        when (type) {
            BADGE_TYPE_IMAGE -> {
                badgeText?.visibility = View.GONE
                badgeImage?.visibility = View.VISIBLE
                badgeLive?.visibility = View.GONE
                // Only the url is used on this path. colorType, badgeColor and bold are ignored
                // for image badges.
                TvImageLoader.get().displayImage(url, badgeImage)
            }
            BADGE_TYPE_TEXT -> {
                // The match ignores case, so "4K HDR" gets the fixed 4k width. All other text
                // wraps its content. The else branch is needed to undo a fixed width left over
                // from a previous binding.
                if(text?.lowercase()?.contains("4k") == true){
                    badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge4kWidth)
                }else{
                    badgeText?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                badgeText?.visibility = View.VISIBLE
                badgeImage?.visibility = View.GONE
                badgeLive?.visibility = View.GONE

                badgeText?.text = text
                badgeText?.setTextColor(Color.WHITE)
                // The size is in pixels. A null or non-positive textSize keeps the current size.
                if (textSize != null && textSize > 0) {
                    badgeText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                // Both null and true give bold text. Only an explicit false turns bolding off.
                badgeText?.paint?.isFakeBoldText = bold != false
                // The color resolved from badgeColor and colorType goes into the background
                // drawable, while the text stays white.
                var drawable = TvUtils.createBorderByStrokeDrawable(Dimens.badgeCornerRadius, Dimens.badgeStrokeWidth, UniformSeasonHelper.getBadgeColor(badgeColor, colorType), Color.WHITE)

                TvUtils.setBackground(badgeText, drawable)
            }
        }
    }

    /**
     * 设置文本角标，文字颜色取角标颜色
     *
     * @param text  文本
     * @param colorType  角标颜色类型
     * @param badgeColor    自定义角标颜色
     * @param bold  true 文字加粗 false文字正常
     */
    private fun setBadge(text: String?, colorType: Int, badgeColor: String?, bold: Boolean?) {
        this.visibility = View.VISIBLE
        // Uses the same 4k width rule as the text branch of the dispatcher, so both styles size a
        // "4K" label the same way.
        if (text?.lowercase()?.contains("4k") == true) {
            badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge4kWidth)
        } else {
            badgeText?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        badgeText?.visibility = View.VISIBLE
        badgeImage?.visibility = View.GONE
        badgeLive?.visibility = View.GONE

        badgeText?.text = text
        badgeText?.paint?.isFakeBoldText = bold != false
        // Here the resolved badge color colors the text, and both colors of the drawable are
        // white, which reverses the plain text style.
        badgeText?.setTextColor(UniformSeasonHelper.getBadgeColor(badgeColor, colorType))
        var drawable = TvUtils.createBorderByStrokeDrawable(Dimens.badgeCornerRadius, Dimens.badgeStrokeWidth, Color.WHITE, Color.WHITE)

        TvUtils.setBackground(badgeText, drawable)
    }

    private fun setBadge(text: String?, url: String?, colorType: Int, badgeColor: String?, bold: Boolean?) {
        // If both are blank, the view is hidden. If only the text is blank, the image is shown.
        // Otherwise the text is used, so text "VIP" with a non-blank url shows the text badge.
        if (url.isNullOrBlank() && text.isNullOrBlank()) {
            this.visibility = View.GONE
        } else if (text.isNullOrBlank()) {
            setBadgeImage(url, colorType, badgeColor, bold)
        } else {
            setBadgeText(text, colorType, badgeColor, bold)
        }
    }
}
