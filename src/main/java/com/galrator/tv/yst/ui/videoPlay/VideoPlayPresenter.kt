/*
 * Declares the presenter side of the video play screen, paired with VideoPlayView. It takes a
 * player, handles play requests, previous-video and auto-play queries, activity results and state
 * restore, and exposes the auto-play card, playing state and report data.
 */
package com.galrator.tv.yst.ui.videoPlay

import android.content.Intent
import android.os.Bundle

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface VideoPlayPresenter : BasePresenter<VideoPlayView> {
    val autoPlayCardInfo: AutoPlayCard?

    fun setPlayer(player: ICompatiblePlayer?)

    fun attachPlayer(player: ICompatiblePlayer?)

    fun onPlayRequest(from: String?)

    fun onActResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun playPrev(perfParams: BusinessPerfParams?)

    fun setAid(aid: String?)

    val isPlaying: Boolean

    fun isAutoPlayEnabled(perfParams: BusinessPerfParams?): Boolean

    fun hasNextVideo(): Boolean

    fun getReportData(): CommonData.ReportData

    fun restoreState(savedInstanceState: Bundle)
}
