/*
 * Splash ad overlay that looks up its views by id under a given root layout and toggles them as
 * the ad plays. bindAd picks which tip shows, and later timer updates may reveal a back tip that
 * was deferred at bind time. The QR view is fed the ad's referral data and playback progress.
 * Hiding removes views from their parents rather than changing their visibility.
 */
package com.galrator.tv.yst.support.ad.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.support.ad.AdQrCodeView

class AdSplashOverlay(
    private val rootView: View,
): AdOverlayView {
    /**
     * Each lookup uses !!, so the root must contain every one of these ids or construction throws.
     */
    private val timerText: TextView = rootView.findViewById(R.id.tv_timer)!!
    private val adBadgeView: View = rootView.findViewById(R.id.tv_ad)!!
    private val skipTipView: View = rootView.findViewById(R.id.ll_skip_tip)!!
    private val videoContainer: FrameLayout = rootView.findViewById(R.id.fl_ad_video)!!
    private val qrCodeView: AdQrCodeView = rootView.findViewById(R.id.iv_ad_qr)!!
    private val okTipView: View = rootView.findViewById(R.id.iv_ok_tip)!!
    private val backTipView: View = rootView.findViewById(R.id.ll_back_tip)!!
    /**
     * This flag is set when bindAd shows neither the OK tip nor the back tip; updateTimer then
     * shows the back tip the first time it is told to.
     */
    private var skipTipPending = false


    /**
     * The order matters: an ad that can go to a page shows the OK tip; otherwise full screen shows
     * the back tip at once; otherwise the back tip waits for updateTimer. The skip tip is shown in
     * every case, and a null ad hides the badge and takes the non-page branches.
     */
    override fun bindAd(ad: SplashAd?, isFullScreen: Boolean) {
        if (ad?.showAdBadge() == true) {
            adBadgeView.visibility = View.VISIBLE
        } else {
            adBadgeView.visibility = View.GONE
        }

        if (ad?.canGotoPage() == true) {
            okTipView.visibility = View.VISIBLE
        } else if (isFullScreen) {
            backTipView.visibility = View.VISIBLE
        } else {
            skipTipPending = true
        }

        skipTipView.visibility = View.VISIBLE
    }

    override fun updateTimer(text: String, showBackTipOnOk: Boolean) {
        timerText.text = text
        if (skipTipPending && showBackTipOnOk && backTipView.visibility != View.VISIBLE) {
            backTipView.visibility = View.VISIBLE
        }
    }

    /**
     * A null ad leaves the QR view untouched.
     */
    override fun showQrCode(ad: SplashAd?) {
        ad?.let { 
            qrCodeView.initDataAndShow(
                it.referralUrl, it.referralPopTime, it.referralActiveTime, 
                it, it.referralBgUrl, it.referralEffectUrl
            )
        }
    }

    override fun updateQrProgress(progress: Int) {
        qrCodeView.onProgressUpdate(progress)
    }

    /**
     * Removal from the parent lasts for this overlay's lifetime; a later bindAd sets the view
     * visible but does not re-add it.
     */
    override fun hideSkipTip() {
        val parent = skipTipView.parent
        if (parent is ViewGroup) parent.removeView(skipTipView)
    }

    /**
     * The QR display is stopped before the root is taken out of its parent.
     */
    override fun hide() {
        qrCodeView.stopShowQr()
        val parent = rootView.parent
        if (parent is ViewGroup) parent.removeView(rootView)
    }

    override fun getAdView(): View {
        return videoContainer
    }
}
