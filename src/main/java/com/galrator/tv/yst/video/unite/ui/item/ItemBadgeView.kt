/*
 * Shows one corner badge on an item card: a colored text label, a remote image, or a "live" view
 * inflated on demand. The public setters take a BadgeContent or a Cornermark and hide the whole
 * view when the data is null, rejected or empty. Otherwise they pass it to bindBadgeContent, which
 * picks the text or image path of bindBadge. The negation setters draw the text in the badge color
 * instead and only ever show text. The live view is toggled separately, so it stays visible until
 * setLiveBadge(false), even after a later setBadge.
 */
package com.galrator.tv.yst.video.unite.ui.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.Cornermark
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class ItemBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var badgeText: TextView? = null
    private var badgeImage: ImageView? = null
    /**
     * Stays null until the first setLiveBadge(true) inflates the stub.
     */
    private var liveBadge: View? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below find them inside this view.
        LayoutInflater.from(context).inflate(LayoutIds.item_badge_view, this)
        badgeText = findViewById<TextView>(LibViewIds.badge_text)
        badgeImage = findViewById<ImageView>(LibViewIds.badge_image)
    }

    // type 1 shows a text badge, type 2 an image badge; other types are ignored
    private fun bindBadge(
        type: Int,
        text: String?,
        image: String?,
        badgeType: Int,
        badgeColor: String?,
        bold: Boolean?,
        textSize: Int?,
    ) {

        if (type == 1 || type == 2) {
            // A setter may have hidden the whole view for an earlier item, so a valid type makes
            // it visible again.
            visibility = VISIBLE
            when (type) {
                1 -> {
                    // The check ignores case, so "4K" and "4k" both widen the text. Other text
                    // gets WRAP_CONTENT back, so a reused view does not keep the fixed width.
                    if ((text ?: "").lowercase().contains("4k")) {
                        badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge_4k_width)
                    } else {
                        badgeText?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    badgeText?.isVisible = true
                    badgeImage?.isVisible = false
                    badgeText?.text = text
                    badgeText?.setTextColor(Color.WHITE)
                    // The internal callers pass -1, so the layout's size is kept; a positive value
                    // is taken as pixels.
                    if (textSize != null && textSize > 0) badgeText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    // A null bold counts as bold, so only an explicit false turns fake bold off.
                    badgeText?.paint?.setFakeBoldText(bold != false)
                    // A badgeType of 0, which the Cornermark setters always pass, is looked up as
                    // 3: badgeType 5 stays 5, and 0 becomes 3.
                    val drawable = TvUtils.createBorderByStrokeDrawable(
                        Dimens.badge_corner_radius,
                        Color.TRANSPARENT,
                        UniformSeasonHelper.getBadgeColor(
                            badgeColor,
                            if (badgeType == 0) 3 else badgeType,
                        ),
                        Color.WHITE,
                    )
                    TvUtils.setBackground(badgeText, drawable)
                }

                2 -> {
                    badgeText?.isVisible = false
                    badgeImage?.isVisible = true
                    // Only visibility changes on the text view here, so it keeps its last text and
                    // background while hidden.
                    TvImageLoader.get().displayImage(image, badgeImage)
                }
            }
        }
    }

    /**
     * Puts the badge color on the text, where bindBadge uses white. It passes white to the
     * drawable where bindBadge passes the badge color. It does no blank check and never shows the
     * image, so callers filter empty data first.
     */
    private fun bindNegationBadge(
        text: String?,
        badgeType: Int,
        badgeColor: String?,
        bold: Boolean?,
    ) {
        // Text size is left as it was, and width follows the same 4K rule as bindBadge.
        visibility = VISIBLE
        if ((text ?: "").lowercase().contains("4k")) {
            badgeText?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.badge_4k_width)
        } else {
            badgeText?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        badgeText?.isVisible = true
        badgeImage?.isVisible = false
        badgeText?.text = text
        badgeText?.paint?.setFakeBoldText(bold != false)
        badgeText?.setTextColor(
            UniformSeasonHelper.getBadgeColor(
                badgeColor,
                if (badgeType == 0) 3 else badgeType,
            ),
        )
        val drawable = TvUtils.createBorderByStrokeDrawable(Dimens.badge_corner_radius, Color.TRANSPARENT, Color.WHITE, Color.WHITE)
        TvUtils.setBackground(badgeText, drawable)
    }

    private fun bindBadgeContent(
        text: String?,
        image: String?,
        badgeType: Int,
        badgeColor: String?,
        bold: Boolean?,
    ) {
        // When both are blank, for example text " " with image null, the view is hidden and the
        // child views keep their last state.
        if ((image.isNullOrBlank()) && (text.isNullOrBlank())) {
            isVisible = false
            return
        }
        // Text wins when both are present: text "VIP" with an image URL gives a text badge.
        if ((text ?: "").isBlank()) {
            showImageBadge(image, badgeType, badgeColor, bold)
        } else {
            showTextBadge(text, badgeType, badgeColor, bold)
        }
    }

    private fun showImageBadge(image: String?, badgeType: Int, badgeColor: String?, bold: Boolean?) {
        // Type 2 ignores the empty text, and -1 keeps the text size unchanged.
        bindBadge(2, "", image, badgeType, badgeColor, bold, -1)
    }

    private fun showTextBadge(text: String?, badgeType: Int, badgeColor: String?, bold: Boolean?) {
        bindBadge(1, text, "", badgeType, badgeColor, bold, -1)
    }

    fun setLiveBadge(isShow: Boolean) {
        if (isShow) {
            if (liveBadge == null) {
                // ViewStub.inflate replaces the stub in the hierarchy, so it can be found only
                // once; the null check on liveBadge limits this to the first call.
                findViewById<ViewStub>(LibViewIds.live_badge_stub)?.inflate()
                liveBadge = findViewById<View>(LibViewIds.live_badge)
            }
            visibility = VISIBLE
            liveBadge?.visibility = VISIBLE
            // setLiveBadge(false) does not show these views again; the next setBadge call does.
            badgeText?.visibility = GONE
            badgeImage?.visibility = GONE
        } else {
            // Only the live view is hidden; the container stays visible even if no other badge is
            // showing.
            liveBadge?.visibility = GONE
        }
    }

    fun setBadge(badge: BadgeContent?) {
        if (badge != null) {
            bindBadgeContent(badge.cornerText, badge.cornerImage, badge.badgeType, badge.badgeColor, badge.bold)
        } else {
            isVisible = false
        }
    }

    fun setBadge(badge: Cornermark?) {
        if (badge == null || badge.isInvalid()) {
            isVisible = false
        } else {
            // Cornermark carries no badge type, so 0 is passed, which bindBadge maps to 3.
            bindBadgeContent(badge.text, badge.cover, 0, badge.bgColor, badge.bold)
        }
    }

    fun setNegationBadge(badge: BadgeContent?) {
        if (badge != null) {
            // The blank check is done here because bindNegationBadge does none.
            if (badge.cornerImage.isNullOrBlank() && badge.cornerText.isNullOrBlank()) {
                isVisible = false
                return
            }
            bindNegationBadge(badge.cornerText, badge.badgeType, badge.badgeColor, badge.bold)
        } else {
            isVisible = false
        }
    }

    fun setNegationBadge(badge: Cornermark?) {
        if (badge == null || badge.isInvalid()) {
            isVisible = false
        } else {
            bindNegationBadge(badge.text, 0, badge.bgColor, badge.bold)
        }
    }

    companion object
}
