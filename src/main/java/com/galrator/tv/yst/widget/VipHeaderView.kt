/*
 * A header that inflates its own layout and fills it from a VipInfo: a background image, three
 * button images that pick a focused or plain URL, name and tip texts, a coupon badge sized by
 * count, and an auto-playing image banner. init runs in the constructors before any refresh, so
 * the cached views exist. refreshVipState can be called again to redraw everything, and banner
 * auto-play follows attach and detach. defaultFocus, requestDefault and requestFromBottom give
 * callers fixed focus targets.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.loader.ImageLoader
import com.vallevan.tab.ColorRes
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.DrawableRes
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

class VipHeaderView : FrameLayout {
    /**
     * Resolved once per instance and passed as size arguments to ImageUrlHelper.forCustom when
     * images load.
     */
    private val px496 = TvUtils.getDimensionPixelSize(DimenRes2.px496)
    private val px408 = TvUtils.getDimensionPixelSize(DimenRes2.px408)
    private val px348 = TvUtils.getDimensionPixelSize(DimenRes2.px348)
    private val px160 = TvUtils.getDimensionPixelSize(DimenRes2.px160)
    private val px60 = TvUtils.getDimensionPixelSize(DimenRes2.px60)

    private var tvName: TextView? = null
    private var tvTip: TextView? = null
    private var btnLogin: TextView? = null
    private var btnCoupon: TextView? = null
    private var btnPrivilege: TextView? = null
    private var mLoginBg: ScalableImageView? = null
    private var mCouponBg: ScalableImageView? = null
    private var mPrivilegeBg: ScalableImageView? = null
    private var mBanner: Banner? = null
    private var tvCouponNum: TextView? = null

    private var headerBg: SimpleDraweeView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    /**
     * Inflating with this as root attaches the layout as children, so the lookups that follow find
     * them; any id missing from the layout leaves its field null.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(LayoutIds.vipHeaderView, this)
        headerBg = findViewById(ViewIds.headerBg)
        tvName = findViewById(ViewIds.tvName)
        tvTip = findViewById(ViewIds.tvTip)
        btnLogin = findViewById(ViewIds.btnLogin)
        btnCoupon = findViewById(ViewIds.btnCoupon)
        btnPrivilege = findViewById(ViewIds.btnPrivilege)
        tvCouponNum = findViewById(ViewIds.tvCouponNum)
        mLoginBg = findViewById(ViewIds.loginBg)
        mCouponBg = findViewById(ViewIds.couponBg)
        mPrivilegeBg = findViewById(ViewIds.privilegeBg)
        mBanner = findViewById(ViewIds.banner)
    }

    /**
     * Returns the same view that requestDefault focuses.
     */
    val defaultFocus: View?
        get() = btnLogin

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto-play runs only while attached; onDetachedFromWindow stops it.
        if (null != mBanner) {
            mBanner!!.startAutoPlay()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (null != mBanner) {
            mBanner!!.stopAutoPlay()
        }
    }

    /**
     * A null vipInfo changes nothing, and the previous content stays shown.
     */
    fun refreshVipState(vipInfo: MainRecommendV3.VipInfo?) {
        if (vipInfo != null) {

            val headerUrl = vipInfo.bottomPicUrl
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    headerUrl, px408, px496
                ), headerBg
            )

            // The focused variant is chosen from focus at the moment of the call; nothing here
            // swaps it when focus later moves. A null URL is passed on as an empty string.
            val loginImageUrl = if (btnLogin != null && btnLogin!!.hasFocus()) vipInfo.iconPicFocus else vipInfo.iconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(loginImageUrl?:"", px348, px60), mLoginBg
            )
            val couponImageUrl = if (btnCoupon != null && btnCoupon!!.hasFocus()) vipInfo.subIconPicFocus else vipInfo.subIconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(couponImageUrl?:"", px160, px60), mCouponBg
            )
            val privilegeImageUrl = if (btnPrivilege != null && btnPrivilege!!.hasFocus()) vipInfo.vipIconPicFocus else vipInfo.vipIconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(privilegeImageUrl?:"", px160, px60), mPrivilegeBg
            )

            if (tvName != null) {
                // Elvis only replaces null, so an empty userName shows as empty text rather than
                // subTitle.
                tvName!!.text = vipInfo.userName ?: vipInfo.subTitle
            }
            tvName?.setTextColor(TvUtils.getColor(if (vipInfo.isHighLight) ColorRes.vipNameHighlight else ColorRes.vipNameNormal))
            // When there is no user name the tip is hidden, since a null name already put subTitle
            // on the name line.
            if (TextUtils.isEmpty(vipInfo.userName)) {
                tvTip?.visibility = GONE
            } else {
                tvTip?.visibility = VISIBLE
            }
            tvTip?.text = vipInfo.subTitle
            btnLogin?.text = vipInfo.iconText
            btnCoupon?.text = vipInfo.subIconText
            btnPrivilege?.text = vipInfo.vipIconText
            // E.g. 150 shows 99+ and 42 shows 42.
            tvCouponNum?.text = if (vipInfo.couponNum > 99) "99+" else vipInfo.couponNum.toString()

            // Counts above 99 get the large badge, 10 to 99 the medium one and 1 to 9 the small
            // one; zero or less hides the badge. Setting the layout params back makes the new
            // width take effect.
            if (vipInfo.couponNum > 0) {
                val layoutParams = tvCouponNum?.layoutParams
                if (vipInfo.couponNum > 99) {
                    layoutParams?.width = TvUtils.getDimensionPixelSize(DimenRes2.couponBadgeWidthLarge)
                    tvCouponNum?.background = TvUtils.getDrawable(DrawableRes.couponBadgeBgLarge)
                } else if (vipInfo.couponNum > 9) {
                    layoutParams?.width = TvUtils.getDimensionPixelSize(DimenRes2.couponBadgeWidthMedium)
                    tvCouponNum?.background = TvUtils.getDrawable(DrawableRes.couponBadgeBgMedium)
                } else {
                    layoutParams?.width = TvUtils.getDimensionPixelSize(DimenRes2.couponBadgeWidthSmall)
                    tvCouponNum?.background = TvUtils.getDrawable(DrawableRes.couponBadgeBgSmall)
                }
                tvCouponNum?.layoutParams = layoutParams
                tvCouponNum?.visibility = VISIBLE
            } else {
                tvCouponNum?.visibility = GONE
            }
            // An empty or null vipScroll falls back to four drawable resource ids; MyLoader
            // handles both these Int paths and String URLs.
            val images = (vipInfo.vipScroll?.takeIf {
                it.size > 0
            }?:arrayListOf(DrawableRes.defaultBanner1, DrawableRes.defaultBanner2, DrawableRes.defaultBanner3, DrawableRes.defaultBanner4))


            if (null != mBanner) {
                // The banner is reconfigured and restarted on every refresh, moving pages every
                // 3000 ms.
                mBanner!!.setBannerStyle(1)
                mBanner!!.setImageLoader(MyLoader())
                mBanner!!.setImages(images)
                mBanner!!.setBannerAnimation(Transformer.Default)
                mBanner!!.setDelayTime(3000)
                mBanner!!.setIndicatorGravity(6)

                mBanner!!.start()
            }
        }
    }

    fun requestDefault() {
        btnLogin?.requestFocus()
    }

    fun requestFromBottom() {
        // Focuses the coupon button instead of the login button that requestDefault uses.
        btnCoupon?.requestFocus()
    }

    /**
     * Banner page loader: each page is a SimpleDraweeView. An Int path is shown as a resource
     * through TvImageLoader, a String as a URL sized by forCustom, and any other type is left
     * blank.
     */
    private inner class MyLoader : ImageLoader() {
        override fun createImageView(context: Context?): ImageView? {
            return SimpleDraweeView(context)
        }

        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            if (path is Int) {
                TvImageLoader.get().displayImage(path, imageView)
            } else if (path is String) {
                TvImageLoader.get().displayImage(
                    ImageUrlHelper.forCustom(
                        path,
                        TvUtils.getDimensionPixelSize(DimenRes2.px408),
                        TvUtils.getDimensionPixelSize(DimenRes2.bannerHeight)
                    ), imageView
                )
            }
        }
    }
}
