/*
 * Declares the callbacks a presenter drives on the video play view: showing or playing a card,
 * refreshing playback, delivering a response, load errors, hiding loading and finishing.
 */
package com.galrator.tv.yst.ui.videoPlay

import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.base.mvp.BaseView

import kotlin.Pair

interface VideoPlayView : BaseView {
    val isRunning: Boolean

    fun showCard(card: AutoPlayCard, position: Int)

    fun showAndPlay(card: AutoPlayCard, fromTo: Pair<Int?, Long?>?, from: String? = null)

    fun onRefresh(playNow: Boolean, speed: String?, style: Int?)

    fun onResponse(resultCnt: GeneralResponse<Any>?)

    fun onLoadError()

    fun hideLoading()

    fun onFinish()
}
