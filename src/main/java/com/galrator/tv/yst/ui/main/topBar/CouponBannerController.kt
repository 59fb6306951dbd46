/*
 * Shows the top bar coupon banner for one TopbarItem and swaps its artwork between icon and
 * focusedIcon as the coupon view gains or loses focus. show() hides the view when the coupon is
 * unavailable. Otherwise it reports an exposure, loads the banner for the current focus state and
 * installs rxCouponIcon as the focus listener. Each load either decodes SVGA, with the result
 * arriving in CouponSvgaCallback, or loads a plain image, and setBannerMode keeps only the
 * matching view visible.
 */
package com.galrator.tv.yst.ui.main.topBar

import android.view.View
import com.bilibili.api.BiliConfig
import com.bilibili.lib.image.TvImageLoader
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.main.TopbarItem
import com.galrator.tv.yst.databinding.CommonMainDetailTopBarBinding
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.vallevan.lib.util.TraceReports
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible
import java.net.URL

class CouponBannerController(
    private val couponItem: TopbarItem?,
    internal var binding: CommonMainDetailTopBarBinding?,
) {
    /**
     * Set by pause and cleared by resume. CouponSvgaCallback reads it, so a decode that finishes
     * while paused sets the frames without starting playback.
     */
    internal var paused = false
        private set

    /** 优惠券是否可用 */
    private val isCouponAvailable: Boolean
        get() = couponItem != null && !BiliConfig.isTeenagerMode() &&
                !couponItem.focusedIcon.isNullOrBlank() && !couponItem.icon.isNullOrBlank()

    /**
     * Lazy, so one callback is created on the first SVGA load and reused by every later load.
     */
    private val svgaCallback = lazy {  CouponSvgaCallback(this) }

    /**
     * Focus listener: gaining focus loads focusedIcon and losing it loads icon.
     */
    private val rxCouponIcon = { _: View, hasFocus: Boolean ->
        refreshBanner(hasFocus)
    }

    /**
     * 获取 SVGA 回调。
     */
    private fun createSvgaCallback() = svgaCallback.value

    /** 判断是否为 SVGA 图标 */
    private fun isSvgaIcon(url: String?) = url?.endsWith("svga") == true || couponItem?.iconType == 3

    /**
     * 根据图标类型加载 Banner。
     */
    private fun loadBanner(bannerUrl: String?) {
        // A null URL loads nothing and leaves whatever banner is already shown.
        bannerUrl ?: return

        // A URL ending in svga, or an item whose iconType is 3, goes through the SVGA parser
        // whatever the URL's extension.
        if (isSvgaIcon(bannerUrl)) {
            loadSvga(bannerUrl, createSvgaCallback())
        } else {
            // 图片图标
            binding?.let {
                TvImageLoader.get().displayImage(bannerUrl, it.imageCouponBanner)
                setBannerMode(false)
            }
        }
    }

    private fun refreshBanner(hasFocus: Boolean) {
        loadBanner(if (hasFocus) couponItem?.focusedIcon else couponItem?.icon)
    }

    /**
     * 加载 SVGA 动画。
     */
    private fun loadSvga(
        bannerUrl: String?,
        callback: SVGAParser.ParseCompletion?,
    ) {
        bannerUrl ?: return

        // Exceptions from the parser, or from URL() on a malformed address, are reported through
        // TraceReports instead of propagating.
        try {
            SVGALogger.setLogEnabled(true)
            // The view switch happens before decoding, so the image view is already hidden while
            // the animation is fetched.
            setBannerMode(true)

            SVGAParser.shareParser().apply {
                // The decode frame size comes from the px_400 and px_60 dimension resources.
                setFrameSize(res2Dimension(R.dimen.px_400), res2Dimension(R.dimen.px_60))
            }.decodeFromURL(URL(bannerUrl), callback)
        } catch (e: Exception) {
            TraceReports.traceReport("Here happens an error when loading svga.", e)
        }
    }

    /**
     * 更新优惠券区域。
     */
    private fun updateCouponIcon() {
        val hasFocus = binding?.viewCoupon?.hasFocus() == true
        val iconUrl = if (hasFocus) {
            couponItem?.focusedIcon
        } else {
            couponItem?.icon
        }
        if (isSvgaIcon(iconUrl)) {
            loadSvga(iconUrl, null)
        }
    }

    /**
     * 设置 Banner 模式 (SVGA 或 图片)。
     */
    private fun setBannerMode(isSvga: Boolean) {
        binding?.imageCouponBanner?.setVisible(!isSvga)
        binding?.svgaCouponBanner?.setVisible(isSvga)
    }

    private fun reportCouponExposure(item: TopbarItem?) {
        item ?: return

        val resource = TransitionHandler.instance.resource

        // Missing fields are sent as empty strings, so the reported map holds no nulls.
        NeuronReportHelper.reportExposure(
            "ott-platform.top-navigation.notification-bubble.0.show",
            mapOf(
                "txt" to (item.name ?: ""),
                "url" to (item.uri ?: ""),
                "internal_link_id" to (item.cmsId ?: ""),
                "resource_id" to (resource ?: "")
            )
        )
    }

    /**
     * 显示优惠券
     */
    fun show() {
        // The coupon is unavailable when the item is null, teenager mode is on, or either icon is
        // blank, and the view is then hidden.
        if (!isCouponAvailable) {
            binding?.viewCoupon?.setVisible(false)
            return
        }

        binding?.viewCoupon?.setVisible(true)
        reportCouponExposure(couponItem)
        // This uses the focus state the view already has, because no focus change event will fire
        // for it.
        refreshBanner(binding?.viewCoupon?.hasFocus() == true)
        updateCouponIcon()
        binding?.viewCoupon?.setOnFocusChangeListener(rxCouponIcon)
    }

    /** 暂停动画。 */
    fun pause() {
        paused = true
        binding?.svgaCouponBanner?.pauseAnimation()
    }

    /** 释放资源。 */
    fun release() {
        binding?.svgaCouponBanner?.stopAnimation(true)
        // With the binding gone, later calls, including a late SVGA callback, do nothing.
        binding = null
    }

    /** 恢复动画。 */
    fun resume() {
        // Playback restarts only if pause ran first, so resume on its own never starts an
        // animation.
        if (paused) {
            binding?.svgaCouponBanner?.startAnimation()
            paused = false
        }
    }
}
