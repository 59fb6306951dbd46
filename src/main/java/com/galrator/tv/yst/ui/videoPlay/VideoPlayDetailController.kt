/*
 * Declares the detail-loading contract for the video play screen on top of ISecondaryController:
 * fetching detail for an aid and cid, applying player style and exposing the resulting auto-play
 * card.
 */
package com.galrator.tv.yst.ui.videoPlay

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.ISecondaryController

interface VideoPlayDetailController : ISecondaryController {
    fun getAutoPlayCard(): AutoPlayCard?

    fun acquireDetail(aid: String, cid: String, data: DetailApiModel.RequestExtraData, params: BusinessPerfParams?, playerStyleController: IPlayerStyleController? = null)

    fun applyPlayerStyle(perfParams: BusinessPerfParams?, playerStyleController: IPlayerStyleController?)

    fun updateRequestExtraData(data: DetailApiModel.RequestExtraData)

    fun update(value: String)
}
