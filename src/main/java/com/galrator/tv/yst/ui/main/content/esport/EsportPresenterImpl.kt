/*
 * Drives the esport screen: it builds AutoPlayCards from an EgDetail, requests play details for a
 * replay, and turns each outcome into one EsportView call (card, failed response or empty state).
 * loadDetail calls release first, so only the newest detail request stays pending. The private
 * callback sorts responses into success or failure, and the anonymous responder forwards them to
 * the view while timing the request. getBroadcastBody parses broadcast JSON and keeps it only when
 * its status is positive.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.alibaba.fastjson.JSON
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.EsportExt
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.api.VideoPlayApiService
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IDetailResponder
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import tv.danmaku.android.log.BLog

class EsportPresenterImpl(override var view: EsportView) : BasePresenter<EsportView>, EsportPresenter {

    private var channelVideoCall: BiliCall<GeneralResponse<ChannelVideo>>? = null
    /**
     * Pending detail request; loadDetail replaces it each time and release cancels it.
     */
    private var autoPlayCardCall: BiliCall<GeneralResponse<AutoPlayCard>>? = null

    override fun buildAutoPlayCard(egDetail: EgDetail, roomId: Long): AutoPlayCard =
        AutoPlayCard().apply {
            cardType = 15
            // A roomId of -1 means no room was given, so the detail's own live room is used; for
            // example, roomId 42 gives cardId 42 and -1 gives egDetail.liveRoom.
            cardId = if (roomId == -1L) egDetail.liveRoom.toLong() else roomId
            title = egDetail.seasonTitle
            esportExt = EsportExt().also { ext ->
                ext.roomId = egDetail.roomStatus.liveRoom.toLong()
                ext.status = egDetail.roomStatus.live_status
                ext.message = egDetail.msg
                ext.liveKey = egDetail.liveKey
                ext.subSessionKey = egDetail.subSessionKey
            }
            fromPage = 22
        }

    override fun release() {
        // Cancel errors are swallowed, so release can be called whether or not a request exists.
        try {
            autoPlayCardCall?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun loadDetail(egDetail: EgDetail, params: BusinessPerfParams?) {
        val aid = egDetail.replay.toString()
        // Cancel the earlier request before starting a new one, so a stale response cannot
        // overwrite the newer one.
        release()
        val cid = "1"
        if (cid.isEmpty() && aid.isEmpty()) {
            return
        }
        // When no params are passed, fresh ones are created, so the timing is still recorded and
        // attached to the card.
        val logParams = params ?: BusinessPerfParams()
        logParams.viewApiNode.start()

        autoPlayCardCall = ServiceGenerator.createService(VideoPlayApiService::class.java)
            .requestView(
                cid, cid, aid,
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                null, null, null, null, null, null, null, TvUtils.getBuvid(),
                null, null, 0, false, null, null, null, 0, 1
            )
        // The callback gets the replay id as cardId and no extra data, so every failure reports
        // refreshPlayList as false.
        autoPlayCardCall?.enqueue(
            DetailResponseCallback(
                object : IDetailResponder {
                    override fun detailResponseSuccess(
                        card: AutoPlayCard,
                        extraData: DetailApiModel.RequestExtraData?
                    ) {
                        // The view-API timer is ended only here; the failure paths leave it
                        // unended.
                        logParams.viewApiNode.end()
                        card.perfParams = logParams
                        view.showAutoPlayCard(card, extraData)
                    }

                    override fun detailResponseFail(
                        response: GeneralResponse<AutoPlayCard>?,
                        cardId: String?,
                        refreshPlayList: Boolean?
                    ) {
                        view.showAutoPlayResponse(response)
                    }

                    override fun detailRequestError(cardId: String?, refreshPlayList: Boolean?) {
                        view.showEmpty()
                    }
                },
                egDetail.replay.toString(),
                null
            )
        )

    }

    override fun refresh() {
        // Cancels only the channel video request; a pending detail request is left alone.
        try {
            channelVideoCall?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onAttach() {
        // The qualified super selects BasePresenter's implementation among the supertypes.
        super<BasePresenter>.onAttach()
    }

    override fun onDetach() {
        super<BasePresenter>.onDetach()
    }

    override fun getBroadcastBody(bodyString: String): EgBroadcastBody? {
        try {
            val body: EgBroadcastBody = JSON.parseObject(bodyString, EgBroadcastBody::class.java)
            // A status of zero or below counts as no broadcast: status 0 returns null, status 1
            // returns the body.
            if (body.status <= 0) {
                return null
            }
            return body
        } catch (e: Exception) {
            BLog.e("hecp", "onReceive = parse Error")
            e.printStackTrace()
            return null
        }
    }

    companion object

    /**
     * Adapts the raw API callback to IDetailResponder: a transport error goes to
     * detailRequestError, while a null card or code -403/-689 goes to detailResponseFail.
     */
    private class DetailResponseCallback(
        private val responder: IDetailResponder,
        private val cardId: String?,
        private val extraData: DetailApiModel.RequestExtraData?
    ) : BiliApiCallback<GeneralResponse<AutoPlayCard>>() {
        override fun onError(t: Throwable?) {
            responder.detailRequestError(cardId, null)
        }


        override fun onSuccess(response: GeneralResponse<AutoPlayCard>?) {
            val card = response?.data
            if (card == null || (response?.code == -403 || response?.code == -689)) {
                // no card or a rejected response code: report the failure
                BLog.i("DetailApiModel", "onDetailResponse response: $response")
                // refreshPlayList is true only when extra data exists and its playDetail flag is
                // false.
                responder.detailResponseFail(
                    response,
                    cardId,
                    extraData != null && !extraData.playDetail
                )
                return
            }
            // Reached only with a non-null card and an accepted code.
            responder.detailResponseSuccess(card, extraData)
        }
    }
}
