package com.galrator.tv.yst.support.ad

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Lets the home page host the launch ad preview: the page set here becomes the preview's host.
 */
object SplashAdHelper {

    fun setHost(host: SplashAdHost?) {
        AdPreviewController.setPreviewHost(host?.let { HostAdapter(it) })
    }

    /**
     * The launch ad has been shown and the home page is back.
     */
    fun onSplashFinished() {
        AdPreviewController.markLaunchAdShown()
    }

    private class HostAdapter(private val host: SplashAdHost) : AdPlayHost {
        override fun getActivity(): Activity? = (host as? Fragment)?.activity

        override fun getPlayerView(): View? = host.inflateAdView()

        override fun isPlaying(): Boolean = AdPreviewController.isPlaybackStarted()

        override fun dismissAd() {
            host.onSplashAdShow()
        }

        override fun showAdControls() {
        }

        override fun finish(): Boolean = host.onSplashAdFinish()
    }
}
