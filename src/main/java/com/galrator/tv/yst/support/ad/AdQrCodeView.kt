/*
 * Overlays an ad QR code on a playing video for a set window of playback time. initDataAndShow
 * builds the bitmap, inflates the layout once, sets the background and computes the window, and
 * then makes the view visible. The caller then feeds playback positions to onProgressUpdate. The
 * first position inside the window reveals the QR code, through a Lottie animation whose end
 * listener swaps in the static views, and sends one exposure report. Leaving the window resets the
 * views so a later entry can show and report again. stopShowQr hides everything.
 */
package com.galrator.tv.yst.support.ad

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bilibili.cm.report.IReportInfo
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import kotlin.math.abs
import tv.danmaku.android.log.BLog

class AdQrCodeView : FrameLayout, Animator.AnimatorListener {

    /**
     * Guards against inflating the layout more than once across repeated initDataAndShow calls.
     */
    private var inflated = false
    private var qrCodeView: ImageView? = null
    private var backgroundView: SimpleDraweeView? = null
    private var animationView: LottieAnimationView? = null

    private var hasAnimation = false
    /**
     * True from reveal until reset; it keeps the exposure report to once per showing.
     */
    private var qrShown = false

    private var reportInfo: IReportInfo? = null
    /**
     * With the window at Int.MAX_VALUE, any position is below appearTime, so nothing can show
     * before initDataAndShow sets real values.
     */
    private var appearTime = Int.MAX_VALUE
    private var hideTime = Int.MAX_VALUE

    companion object {
        const val TAG = "AdQrCodeView"
        const val QR_DEFAULT_START_TIME = 5 * 1000
        const val QR_DEFAULT_SHOW_TIME = 5 * 1000
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Does nothing unless the QR code is showing; clearing qrShown lets a later in-window
     * position, such as after seeking back, reveal it and report again.
     */
    private fun resetQrViews() {
        if (qrShown) {
            animationView?.apply {
                if (isAnimating) {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
            backgroundView?.visibility = View.GONE
            qrCodeView?.visibility = View.GONE
            qrShown = false
        }
    }

    /**
     * Every call, including the first, resets the child views to hidden; the animation view is set
     * to INVISIBLE rather than GONE.
     */
    private fun inflateViews() {
        if (!inflated) {
            inflated = true
            LayoutInflater.from(context).inflate(LayoutIds.layout_ad_qr_code, this)
            backgroundView = findViewById(LibViewIds.ad_qr_background)
            qrCodeView = findViewById(LibViewIds.ad_qr_image)
            animationView = findViewById(LibViewIds.ad_qr_animation)
            animationView?.addAnimatorListener(this)
            animationView?.setFailureListener { BLog.e(TAG, "Unable to load composition $it") }
        }
        backgroundView?.visibility = View.GONE
        qrCodeView?.visibility = View.GONE
        animationView?.visibility = View.INVISIBLE
    }

    /**
     * @param qrUri 二维码的内容
     * @param startTime 二维码出现的播放进度（毫秒），<=0 时使用默认值
     * @param showTime 二维码显示的时长（毫秒），<=0 时使用默认值
     * @param bgUri 背景的图，可以为 null
     * @param animationUri lottie 动画
     */
    fun initDataAndShow(
        qrUri: String?,
        startTime: Long,
        showTime: Long,
        reportInfo: IReportInfo?,
        bgUri: String? = null,
        animationUri: String? = null
    ) {
        BLog.i(TAG, "initData qrUri: $qrUri appearTime: $startTime hideTime: $showTime bgUri: $bgUri animationUri: $animationUri")

        // An empty link or a failed bitmap returns before anything is touched, so the view keeps
        // its previous state and visibility.
        if (qrUri.isNullOrEmpty()) {
            return
        }

        val qrSize = TvUtils.getDimensionPixelSize(Dimens.ad_qr_code_size)
        val bitmap = qrUri.getQrCodeBitmap(qrSize, margin = 0)
        if (bitmap == null) {
            return
        }

        inflateViews()

        if (bgUri.isNullOrEmpty()) {
            // Without a background link, the image is cleared and the default drawable is used;
            // the other branch sets resource 0 to remove that default again.
            TvImageLoader.get().displayImage(0, backgroundView)
            backgroundView?.setBackgroundResource(LibDrawableIds.ad_qr_default_background)
        } else {
            val coverSize = Dimens.ad_qr_background_size
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    bgUri, TvUtils.getDimensionPixelSize(coverSize), TvUtils.getDimensionPixelSize(coverSize)
                ),
                backgroundView
            )
            backgroundView?.setBackgroundResource(0)
        }
        qrCodeView?.setImageBitmap(bitmap)
        // Example: startTime 0 and showTime 3000 give appearTime 5000 and hideTime 8000.
        val qrStartTime = if (startTime <= 0) QR_DEFAULT_START_TIME else startTime.toInt()
        appearTime = qrStartTime
        this.hideTime = qrStartTime +
            if (showTime <= 0) QR_DEFAULT_SHOW_TIME else showTime.toInt()
        // The animation is skipped when TopSpeedHelper.isTopSpeed is set, even if a link is given.
        hasAnimation = !animationUri.isNullOrEmpty() && !TopSpeedHelper.isTopSpeed
        if (hasAnimation) {
            BLog.i(TAG, "initData hasAnimation")
            animationView?.setAnimationFromUrl(animationUri)
        }
        // Becoming VISIBLE is what lets onProgressUpdate act.
        visibility = View.VISIBLE
        this.reportInfo = reportInfo
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * The animation only introduces the code: when it ends, the static QR and background replace
     * it.
     */
    override fun onAnimationEnd(animation: Animator) {
        animationView?.visibility = View.INVISIBLE
        qrCodeView?.visibility = View.VISIBLE
        backgroundView?.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * With the window 5000 to 8000, position 4000 resets the views. Position 5200 is within 1500
     * of the start, so it plays the animation if one is loaded. Position 7000, reached after a
     * seek, shows the static views at once. A zero animation duration also falls back to the
     * static views.
     */
    fun onProgressUpdate(position: Int) {
        if (visibility != View.VISIBLE) {
            return
        }
        if (position > hideTime || appearTime > position) {
            resetQrViews()
            return
        }
        if (!qrShown) {
            if (hasAnimation && (animationView?.duration ?: 0L) > 0L &&
                (abs(position - appearTime) < 1500)
            ) {
                BLog.i(TAG, "playAnimation")
                animationView?.visibility = View.VISIBLE
                animationView?.playAnimation()
            } else {
                backgroundView?.visibility = View.VISIBLE
                qrCodeView?.visibility = View.VISIBLE
            }
            qrShown = true
            AdEventHandler.qrExposure(reportInfo)
        }
    }

    /**
     * Going GONE stops onProgressUpdate from acting until initDataAndShow makes the view visible
     * again.
     */
    fun stopShowQr() {
        resetQrViews()
        animationView?.clearAnimation()
        visibility = View.GONE
    }
}
