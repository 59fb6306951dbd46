/*
 * Mutable parameter bag passed to goPlay, goProjection and replay. Each instance starts with its
 * own fresh PlayerParamsV2, and the other fields stay null until they are set.
 */
package com.galrator.tv.yst.player.facade

import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PlayerEventBus

abstract class ACompatibleParam {
    var playerEventBus: PlayerEventBus? = null
    var param: PlayerParamsV2 = PlayerParamsV2()
    var reportData: CommonData.ReportData? = null
    var videoDetail: AbstractPlayCard? = null
    var mobileAccessKey: String? = null
}
