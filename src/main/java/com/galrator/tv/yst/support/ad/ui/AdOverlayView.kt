/*
 * Contract for a splash ad overlay: bind an ad, update the countdown text and QR progress, hide
 * tips or the whole overlay, and expose the view that hosts the ad video.
 */
package com.galrator.tv.yst.support.ad.ui

import android.view.View
import com.galrator.tv.yst.api.SplashAd

interface AdOverlayView {
    fun bindAd(ad: SplashAd?, isFullScreen: Boolean)
    fun updateTimer(text: String, showBackTipOnOk: Boolean)
    fun showQrCode(ad: SplashAd?)
    fun updateQrProgress(progress: Int)
    fun hideSkipTip()
    fun hide()
    fun getAdView(): View
}
