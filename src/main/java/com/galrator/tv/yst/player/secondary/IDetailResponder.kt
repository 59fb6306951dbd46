/*
 * Receives the outcome of a card detail request: the card and extra data on success, the card id
 * and refresh flag on error, plus the response on fail.
 */
package com.galrator.tv.yst.player.secondary

import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard

interface IDetailResponder {
    fun detailResponseSuccess(videoDetail: AutoPlayCard, extraData: DetailApiModel.RequestExtraData?)
    fun detailRequestError(cardId: String?, refreshPlayList: Boolean?)
    fun detailResponseFail(response: GeneralResponse<AutoPlayCard>?, cardId: String?, refreshPlayList: Boolean?)
}
