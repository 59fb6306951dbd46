package com.galrator.tv.yst.support.ad

import android.view.View

/**
 * The home page under a launch ad: it gives the view the ad plays in, hides its content while
 * the ad shows, and comes back when it ends (false when it cannot take over the ad inline).
 */
interface SplashAdHost {
    fun inflateAdView(): View?

    fun onSplashAdShow()

    fun onSplashAdFinish(): Boolean

    fun switchToPrimaryIndividualTab()
}
