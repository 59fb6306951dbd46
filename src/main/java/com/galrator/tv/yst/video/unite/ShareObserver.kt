/*
 * Turns each non-null value from a LiveData into a request to open the share view on the host's
 * chronos controller. The host's data fills the QR share parameters. The observer passes itself as
 * the controller callback, so hideWidget calls come back and hide the host's widget.
 */
package com.galrator.tv.yst.video.unite

import androidx.lifecycle.Observer

import tv.danmaku.biliplayerv2.service.chronos.DanmakuQrParam
import tv.danmaku.biliplayerv2.service.chronos.IChronosVc

/**
 * The constructor is private; create fixes T to Long.
 */
class ShareObserver<T> private constructor(private val playerFragment: WidgetHost): Observer<T>, IChronosVc {
    override fun hideWidget() {
        playerFragment.hideWidget()
    }

    override fun onChanged(t: T?) {
        t ?: return
        // Values that arrive while the host is not resumed are dropped, not queued.
        if (playerFragment.isResumed) {
            // If the host has no data, demoParam is null and null is what gets passed on.
            val demoParam = playerFragment.data?.let {
                DanmakuQrParam().apply {
                    share_login = it.shareToPhone
                    title = it.title
                    qr_title = it.qrTitle
                    qr_url = it.qrUrl
                    qr_img = it.qrImg
                    user_name = it.userName
                    user_face = it.userFace
                    share_style = it.shareStyle
                    share_login_tip = it.shareLoginTip
                }
            }
            playerFragment.chronos?.openShareViewController(demoParam, this)
        }
    }
    companion object {
        fun create(playerFragment: WidgetHost) = ShareObserver<Long>(playerFragment)
    }
}
