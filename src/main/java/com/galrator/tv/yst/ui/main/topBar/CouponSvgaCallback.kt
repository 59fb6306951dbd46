/*
 * Receives SVGA decode results for CouponBannerController and shows them on its svgaCouponBanner
 * view. Playback starts only when the controller is not paused, and decode failures are only
 * reported.
 */
package com.galrator.tv.yst.ui.main.topBar

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vallevan.lib.util.TraceReports

class CouponSvgaCallback(private val controller: CouponBannerController): SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        controller.binding?.svgaCouponBanner?.setVideoItem(videoItem)
        if (!controller.paused) {
            controller.binding?.svgaCouponBanner?.startAnimation()
        }
    }

    override fun onError() {
        TraceReports.traceReport("The method onError() happens an error when loading svga.")
    }

}
