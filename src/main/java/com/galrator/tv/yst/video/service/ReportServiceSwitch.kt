/*
 * Picks one of two report service implementations from the "player.enable_reportv2" AB config when
 * bound, then forwards every lifecycle call and refresh to it. mImpl is lateinit, so onStart,
 * onStop or refresh before bindPlayerContainer throws.
 */
package com.galrator.tv.yst.video.service

import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle

class ReportServiceSwitch : RefreshableService {
    private lateinit var mImpl: RefreshableService

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        // Only a Boolean true selects V2; a missing or non-Boolean value selects
        // PlayReportService.
        val enableReportV2 = ConfigManager.ab().get("player.enable_reportv2") == true
        mImpl = if (enableReportV2) PlayReportServiceV2() else PlayReportService()
        mImpl.bindPlayerContainer(playerContainer)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        mImpl.onStart(bundle)
    }

    override fun onStop() {
        mImpl.onStop()
    }

    override fun refresh() {
        mImpl.refresh()
    }
}
