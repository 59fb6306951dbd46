/*
 * Receives a screen-projection request, turns it into ProjectionParams and hands playback to a
 * ProjectionController attached to the player container. Params come either from an internal
 * bundle (a cloud ProjectionV2Param plus body, or a parcelled DLNA ProjectionParams) or from a
 * third-party URI carrying a DLNA url or cloud JSON. startPlayback then either plays them at once
 * or first fetches card detail through DetailApiModel and merges the card into the params. The
 * params and the ids copied from them stay in fields that the destroy reports, the live-room exit
 * and the page-view extras read later. onCreate must attach the controller before starting
 * playback, and a stay flag fetched asynchronously decides whether finish routes back to the main
 * page.
 */
package com.vallevan.projection

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import app.core.getQueryParam
import app.core.getTitleFromMetaData

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.event.PlayerV2ExtraEventManager
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IDetailResponder
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.ResetClassLoadHelper
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import com.vallevan.projection.api.ProjectionApiService
import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.cloud.Extra
import com.vallevan.projection.cloud.createCompatibleParam
import com.vallevan.projection.dlna.DLNAProjectionParams
import com.vallevan.projection.dlna.ConnectionStatus

import tv.danmaku.android.log.BLog

class ProjectionPlayerActivityV2 : AppCompatActivity(), IPvTracker {

    /**
     * Owns all playback. It is attached to the layout container in onCreate before any params are
     * played, and it is released with clear = true in finish.
     */
    private val controller = ProjectionController()
    private val tag = "ProjectionPlayerActivityV2"

    /**
     * Set synchronously inside startPlayback's callback, so it is already filled when onCreate
     * checks the access key right after startPlayback. It is replaced on each new intent and stays
     * null while no params could be loaded.
     */
    private var currentParams: ProjectionParams? = null

    /**
     * Filled from param.description in startPlayback and sent with every start, end and danmaku
     * report.
     */
    private var sessionId: String = ""

    /**
     * Holds param.videoQuality and is reported as mobileVersion.
     */
    private var sourceType: Int = 0

    /**
     * These five hold, as text and in this order, param.startPosition, cid, duration,
     * currentPosition and endPosition. They feed the reports, the object_id of detail requests and
     * the cid match in bindCardToData.
     */
    private var ugcId: String = ""
    private var videoCid: String = ""
    private var pgcEpisodeId: String = ""
    private var seasonId: String = ""
    private var liveRoomId: String = ""

    /**
     * Written only by the requestStayStatus callback and read in finish. It stays false until a
     * successful response says otherwise, so a finish before that response never routes to the
     * main page.
     */
    private var stayEnabled: Boolean = false

    /**
     * Merges a loaded detail card into the params. For cloud params, a new CommonData is built
     * from the business type, the report data and the desc parsed from body.extra, then wrapped in
     * a ProjectionV2Param stored as v2Param. DLNA params reuse their existing commonData. Any
     * other params subclass is left untouched, and the card is not bound.
     */
    private fun applyProjectionData(
        card: AutoPlayCard,
        projectionParamsV2: ProjectionParams,
        mAccessKey: String
    ) {
        if (projectionParamsV2 is CloudProjectionParams) {
            val commonData = CommonData()
            commonData.mType = projectionParamsV2.businessType
            commonData.reportData = controller.buildReportData(projectionParamsV2)
            commonData.extraInfoParam = PlayerExtraInfoParam().apply {
                this.fromOutSide = true
            }
            val body = projectionParamsV2.getBody()
            val jsonStr = body.extra
            // A parse failure is logged and gives null, so desc falls back to 0 and no shuffle
            // happens.
            val extra = try {
                JSON.parseObject(jsonStr, Extra::class.java)
            } catch (e: Exception) {
                BLog.e("fromJson", "fromJson parse failed!!!", e)
                null
            }
            commonData.desc = extra?.desc ?: 0
            val mProjectionData = ProjectionV2Param()
            mProjectionData.commonData = commonData
            mProjectionData.mobileAccessKey = mAccessKey
            projectionParamsV2.v2Param = mProjectionData
            bindCardToData(card, projectionParamsV2, commonData, mAccessKey)
        } else if (projectionParamsV2 is DLNAProjectionParams) {
            // The DLNA path expects commonData to be set already; a null here throws.
            val commonData = projectionParamsV2.commonData!!
            bindCardToData(card, projectionParamsV2, commonData, mAccessKey)
        }
    }

    private fun bindCardToData(
        card: AutoPlayCard?,
        projectionParamsV2: ProjectionParams,
        commonData: CommonData,
        mAccessKey: String
    ) {
        // The outer access key is written onto the card object itself, so anything later reading
        // mPlayCard sees it.
        commonData.mPlayCard = card
        (commonData.mPlayCard as AutoPlayCard).mOuterAccessKey = mAccessKey

        // A desc of 3 asks for a random play order of the first playlist's cards, anchored on the
        // card that matches this one (on the first card when none matches).
        if (commonData.desc == 3) {
            // 只比较各卡片的第一个 cid
            val index = card?.playList?.get(0)?.listCards?.indexOfFirst {
                // A candidate matches on card type and id. Only when its cid list is non-empty is
                // its first videoId compared with this card's first videoId; the emptiness check
                // runs before the !! and first() calls.
                it.cardType == card.cardType && it.cardId == card.cardId &&
                    !it.autoPlay?.cidList.isNullOrEmpty() &&
                    it.autoPlay?.cidList!!.first().videoId == card.autoPlay?.cidList?.get(0)?.videoId
            } ?: -1
            val list = card?.playList?.get(0)?.listCards
            // indexOfFirst gives -1 when nothing matches, and the ?: gives -1 when the list path
            // is null; coerceAtLeast turns both into 0, anchoring the shuffle on the first card.
            // Example: cards [A, B, C] with B matching give index 1, so position 1 is placed
            // first.
            val listCards = shuffleListCards(list as ArrayList<AutoPlayCard>, index.coerceAtLeast(0))
            commonData.listRandomCards = listCards
        }

        if (card != null) {
            // Tags the card's origin as 4 for cloud params, 6 for DLNA params and -1 otherwise.
            card.cardFrom = when (projectionParamsV2) {
                is CloudProjectionParams -> 4
                is DLNAProjectionParams -> 6
                else -> -1
            }
        }
        // Each cid entry gets the matching source string, or an empty string for other params
        // types.
        card?.autoPlay?.cidList?.forEach {
            it.from = when (projectionParamsV2) {
                is CloudProjectionParams -> "cloud_projection"
                is DLNAProjectionParams -> "dlna_projection"
                else -> ""
            }
        }
        // Finds the entry to start from. UGC compares videoCid (param.cid) with each videoId as
        // text, PGC and PUGV compare seasonId (param.currentPosition), and other types never
        // match. Example: videoIds [11, 22, 33] with UGC and videoCid "22" give 1. A null card or
        // cid list yields 0.
        val cidIndex = card?.autoPlay?.cidList?.indexOfFirst {
            when (commonData.mType) {
                BusinessType.TYPE_PROJECTION_UGC -> videoCid == it.videoId.toString()
                BusinessType.TYPE_PROJECTION_PGC, BusinessType.TYPE_PROJECTION_PUGV -> seasonId == it.videoId.toString()
                else -> false
            }
        } ?: 0

        commonData.itemIndex = cidIndex
        // No match gives -1 from indexOfFirst. It is reset to 0 so playback starts at the first
        // entry rather than an invalid index.
        if (commonData.itemIndex == -1) {
            commonData.itemIndex = 0
        }
    }

    /**
     * Builds params from the current intent and passes them to function, which runs synchronously
     * and at most once. Bundle sources are tried first: cloud when compat_cloud is true, otherwise
     * a parcelled ProjectionParams. The intent's data URI is read only when those give nothing.
     * Without a data URI either, the method returns without calling function or finishing.
     */
    private fun loadProjectionParams(function: (ProjectionParams) -> Unit) {
        var projectionParams: ProjectionParams? = null
        val bundle = intent.getBundleExtra(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)

        // A missing bundle or flag counts as false, which selects the DLNA bundle path.
        val cloud = bundle?.getBoolean("compat_cloud", false) == true
        if (cloud) {
            BLog.i(tag, "内部 云投起播")
            val projectionV2Data = bundle!!.getParcelable<ProjectionV2Param>("projection")
            // Without a projection parcelable the params stay null and the URI path below is
            // tried. When that parcelable is present, the body parcelable must be present too, or
            // the !! throws.
            if (projectionV2Data != null) {
                val body = bundle.getParcelable<ProjectionBody>("body")!!
                projectionParams = CloudProjectionParams(projectionV2Data, body)
            }
        } else {
            BLog.i(tag, "内部 DLNA起播")
            projectionParams = bundle?.getParcelable<ProjectionParams>("projection")
        }

        // Internal starts are reported without a from value; the third-party starts below pass
        // theirs.
        if (projectionParams != null) {
            //内部投屏
            ProjectionReporter.reportThrowPlayEnter(projectionParams)

            function.invoke(projectionParams)
        } else {
            intent.data?.let { uri ->
                BLog.i(tag, "第三方起播 uri = [" + uri + "]")
                // Absent query values become "unknown" for from and empty strings for the others,
                // so the blank checks below pick the branch.
                val from = uri.getQueryParameter("from") ?: "unknown"
                val dlnaUrl = uri.getQueryParameter("dlna_url") ?: ""
                val dlnaMetaData = uri.getQueryParameter("dlna_metadata") ?: ""
                val cloud = uri.getQueryParameter("cloud") ?: ""
                BLog.i(tag, "getParams from=" + from)
                BLog.i(tag, "getParams dlnaUrl=" + dlnaUrl)
                BLog.i(tag, "getParams dlnaMetaData=" + dlnaMetaData)
                BLog.i(tag, "getParams cloud=" + cloud)

                ProjectionReporter.reportReceive(
                    from = from,
                    dlnaUrl = dlnaUrl,
                    dlnaMetadata = dlnaMetaData,
                    cloud = cloud,
                )

                // The receive broadcast goes out for every third-party URI before its contents are
                // checked, including ones that end in finish.
                sendFromBroadcast(from)

                // dlna_url wins over cloud when both are present.
                if (dlnaUrl.isNotBlank()) {
                    BLog.i(tag, "SDK DLNA起播")
                    // _nva_ext_ is read only from hierarchical URLs; an opaque URL leaves it null.
                    var nva_ext: String? = null
                    //获取参数
                    if (!Uri.parse(dlnaUrl).isOpaque) {
                        nva_ext = dlnaUrl.getQueryParam("_nva_ext_")
                        BLog.i(tag, "getParams _nva_ext_=" + nva_ext)
                    }

                    // A missing _nva_ext_ only shows a long toast; playback still proceeds with
                    // the DLNA params.
                    if (nva_ext == null) {
                        TvToastHelper.showToastLong(fapp, R.string.projection_nva_ext_missing)
                    }

                    val title = getTitleFromMetaData(dlnaMetaData)
                    val projectionParams = DLNAProjectionParams(dlnaUrl, dlnaMetaData, title, from)
                    ProjectionReporter.reportThrowPlayEnter(projectionParams, from)
                    function.invoke(projectionParams)
                } else if (cloud.isNotBlank()) {
                    BLog.i(tag, "SDK 云投起播")
                    var body: ProjectionBody? = null
                    try {
                        body = JSON.parseObject(cloud, ProjectionBody::class.java)
                    } catch (e: Exception) {
                        BLog.e("fromJson", "fromJson parse failed!!!", e)
                    }

                    // A null body, whether from a parse failure or JSON null, shows a toast and
                    // finishes. The return leaves loadProjectionParams entirely, because let and
                    // run are inline.
                    val projectionBody = body ?: run {
                        ToastHelper.showToastShort(fapp, "不支持的投屏类型")
                        finish()
                        return
                    }

                    val mCompatibleParam = createCompatibleParam(
                        projectionBody, this
                    )

                    val projectionData = ProjectionV2Param()

                    // When no compatible param can be built, the empty ProjectionV2Param is still
                    // passed on, so the params carry no commonData.
                    if (mCompatibleParam != null) {
                        // Cloud URI starts are always typed as PGC and begin at item 0 with
                        // progress 0.
                        val commonData = CommonData().also { commonData ->
                            commonData.mType = BusinessType.TYPE_PROJECTION_PGC
                            commonData.mPlayCard = mCompatibleParam.videoDetail
                            commonData.itemIndex = 0
                            commonData.progress = 0
                            commonData.reportData = mCompatibleParam.reportData
                            commonData.mPlayerEventBus = mCompatibleParam.playerEventBus
                        }
                        projectionData.commonData = commonData
                        projectionData.mobileAccessKey = mCompatibleParam.mobileAccessKey
                    }
                    val projectionParams =
                        CloudProjectionParams(projectionData, projectionBody)
                    ProjectionReporter.reportThrowPlayEnter(projectionParams, from)
                    function.invoke(projectionParams)
                } else {
                    // With neither a DLNA url nor cloud JSON, the failure is reported with code
                    // "1" and the still-null params before the activity finishes.
                    ProjectionReporter.reportProjectionFail(
                        "1",
                        projectionParams,
                        "can't find any url. from=[" + from + "]"
                    )
                    BLog.i(tag, "can't find any url, activity will finish. from = [" + from + "]")
                    finish()
                }
            }
        }
    }

    /**
     * Announces each received third-party request, with its from value, to any receiver registered
     * for this action.
     */
    private fun sendFromBroadcast(from: String) {
        val intent = Intent("com.galrator.tv.yst.ACTION_RECEIVE_PROJECTION")
        intent.putExtra("from", from)
        sendBroadcast(intent)
    }

    /**
     * Each launch starts a perf node that ends once playback setup has run synchronously. The
     * saved state is handed to ResetClassLoadHelper.intercept ahead of super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ResetClassLoadHelper.intercept(this, savedInstanceState)

        super.onCreate(savedInstanceState)
        val keyEventPerfReporter = BusinessPerfParams()
        keyEventPerfReporter.keyEventNode.start()

        setContentView(R.layout.activity_projection_player)
        // The controller must be attached before startPlayback, because the params callback may
        // call startPlaying synchronously.
        controller.attach(this, R.id.idPlayerContainer)

        // Fires the stay request before playback; its answer arrives later and is read only by
        // finish.
        requestStayStatus()
        startPlayback(keyEventPerfReporter)

        // Because the params callback runs synchronously, currentParams already reflects this
        // intent here. A non-empty access key while ConnectionStatus.connected is false shows the
        // mobile-only tip.
        currentParams?.accessKey?.let {
            if (it.isNotEmpty() && !ConnectionStatus.connected) {
                val showErrorTips = getString(R.string.tips_only_use_in_mobile, it)
                TvToastHelper.showToastLong(this, showErrorTips)
            }
        }
        keyEventPerfReporter.keyEventNode.end()
    }

    /**
     * Reuses the running activity and controller for a new request; currentParams and the id
     * fields are overwritten.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        BLog.d(tag, "$this onNewIntent")
        val keyEventPerfReporter = BusinessPerfParams()
        keyEventPerfReporter.keyEventNode.start()
        // setIntent must come before startPlayback, since loadProjectionParams reads the
        // activity's intent property.
        setIntent(intent)
        startPlayback(keyEventPerfReporter)
        keyEventPerfReporter.keyEventNode.end()
    }


    /**
     * Loads params, copies them into the activity's fields, then either plays directly or routes
     * by business type through requestDetailForType. Both branches send the start and danmaku
     * reports right after dispatching, without waiting for any detail response.
     */
    private fun startPlayback(perfReporter: BusinessPerfParams) {
        loadProjectionParams { param ->
            //记录当前信息
            currentParams = param

            sessionId = param.description
            sourceType = param.videoQuality

            val autoPlay = param.autoPlayEnabled

            ugcId = param.startPosition.toString()
            videoCid = param.cid.toString()
            pgcEpisodeId = param.duration.toString()
            seasonId = param.currentPosition.toString()
            liveRoomId = param.endPosition.toString()

            // Storing the perf reporter on the report data lets requestDetailForType pass it on to
            // the detail request.
            param.commonData?.reportData?.perfParams = perfReporter

            // && binds tighter than ||, so this reads isPrepared && ((startPosition and duration
            // both 0 and projectionMode not 3 or 4) || !isAutoNext). Example: isPrepared true with
            // isAutoNext false plays directly whatever the positions are. isPrepared false always
            // takes the else branch.
            if (param.isPrepared && (param.startPosition == 0L && param.duration == 0L && param.projectionMode != 3 && param.projectionMode != 4
                    || !param.isAutoNext)
            ) {
                BLog.i(tag, "不满足连播条件，降级播放")
                controller.startPlaying(param)

                ProjectionReporter.reportStart(
                    mobileVersion = sourceType,
                    sessionId = sessionId,
                    aid = ugcId,
                    cid = videoCid,
                    epid = pgcEpisodeId,
                    seasonId = seasonId,
                    roomId = liveRoomId,
                    protocol = param.spmid,
                    nvaVersion = param.fromTag,
                    url = param.mediaUrl
                )
                // autoPlayEnabled true reports status "1"; false or null reports "2".
                ProjectionReporter.reportDanmakuStatus(
                    mobileVersion = sourceType,
                    sessionId = sessionId,
                    aid = ugcId,
                    cid = videoCid,
                    epid = pgcEpisodeId,
                    seasonId = seasonId,
                    roomId = liveRoomId,
                    protocol = param.spmid,
                    nvaVersion = param.fromTag,
                    status = if (autoPlay == true) "1" else "2",
                    type = "1"
                )
            } else {
                // Single-item types send their own id as object_id, with card_type 1 to 4 and
                // titleText as access_key; PGC and PUGV both use pgcEpisodeId. List requests pass
                // the params' own extras map, which must carry card_type and object_id itself.
                when (param.businessType) {
                    BusinessType.TYPE_PROJECTION_UGC -> {
                        requestDetailForType(
                            mapOf(
                                "object_id" to ugcId,
                                "access_key" to param.titleText,
                                "card_type" to 1
                            ), param
                        )
                    }

                    BusinessType.TYPE_PROJECTION_PGC -> {
                        requestDetailForType(
                            mapOf(
                                "object_id" to pgcEpisodeId,
                                "access_key" to param.titleText,
                                "card_type" to 2
                            ), param
                        )
                    }

                    BusinessType.TYPE_PROJECTION_PUGV -> {
                        requestDetailForType(
                            mapOf(
                                "object_id" to pgcEpisodeId,
                                "access_key" to param.titleText,
                                "card_type" to 3
                            ), param
                        )
                    }

                    BusinessType.TYPE_PROJECTION_LIVE -> {
                        requestDetailForType(
                            mapOf(
                                "object_id" to liveRoomId,
                                "access_key" to param.titleText,
                                "card_type" to 4
                            ), param
                        )
                    }

                    BusinessType.TYPE_PROJECTION_LIST -> {
                        requestDetailForType(param.extras, param)
                    }

                    else -> {
                        // Other business types play the params unchanged.
                        controller.startPlaying(param)
                    }
                }

                ProjectionReporter.reportStart(
                    mobileVersion = sourceType,
                    sessionId = sessionId,
                    aid = ugcId,
                    cid = videoCid,
                    epid = pgcEpisodeId,
                    seasonId = seasonId,
                    roomId = liveRoomId,
                    protocol = param.spmid,
                    nvaVersion = param.fromTag,
                    url = param.mediaUrl
                )
                ProjectionReporter.reportDanmakuStatus(
                    mobileVersion = sourceType,
                    sessionId = sessionId,
                    aid = ugcId,
                    cid = videoCid,
                    epid = pgcEpisodeId,
                    seasonId = seasonId,
                    roomId = liveRoomId,
                    protocol = param.spmid,
                    nvaVersion = param.fromTag,
                    status = if (autoPlay == true) "1" else "2",
                    type = "1"
                )
            }
        }
    }

    // 连播或列表播放时请求卡片详情，否则直接播放
    private fun requestDetailForType(
        params: Map<String, Any?>,
        pendingParams: ProjectionParams,
    ) {
        // Recovers the perf reporter stored by startPlayback. It is null when the report data is
        // missing or holds another type.
        val keyEventPerfReporter = pendingParams.commonData?.reportData?.perfParams as? BusinessPerfParams
        // When called from startPlayback, currentParams is the same object as pendingParams, so
        // this checks the pending params' isAutoNext. Lists always request detail, whatever that
        // flag says.
        if (currentParams?.isAutoNext == true || pendingParams.businessType == BusinessType.TYPE_PROJECTION_LIST) {
            // Success merges the card and plays. Both failure callbacks go through fallbackToPlay,
            // which plays or finishes.
            val model = DetailApiModel(object : IDetailResponder {
                override fun detailResponseSuccess(
                    videoDetail: AutoPlayCard,
                    extraData: DetailApiModel.RequestExtraData?,
                ) {
                    onCardDataLoaded(videoDetail, pendingParams)
                }

                override fun detailResponseFail(
                    response: GeneralResponse<AutoPlayCard>?,
                    cardId: String?,
                    refreshPlayList: Boolean?
                ) {
                    fallbackToPlay(pendingParams)
                }

                override fun detailRequestError(cardId: String?, refreshPlayList: Boolean?) {
                    fallbackToPlay(pendingParams)
                }
            })

            val appId = ProjectionAppIds.getAppId(pendingParams)

            // Map values become text through toString, so a missing key becomes "null". Only card
            // types 1 to 4, 15 and 9 send a request; for any other value, neither a request nor
            // playback starts.
            val cardType = params["card_type"].toString()
            val objectId = params["object_id"].toString()
            val accessKey = pendingParams.titleText

            when (cardType) {
                "1", "2", "3", "4", "15" -> {
                    val extraData = DetailApiModel.RequestExtraData(appId)
                    model.requestProjectionDetail(cardType, objectId, accessKey, extraData, keyEventPerfReporter)
                }

                "9" -> {
                    // Type 9 also forwards the map's extra entry with the request.
                    val extraData = DetailApiModel.RequestExtraData(appId)
                    extraData.extra = params["extra"]
                    model.requestProjectionDetail(cardType, objectId, accessKey, extraData, keyEventPerfReporter)
                }
            }
        } else {
            // Without auto-next and outside lists, no detail is fetched and the params play as
            // loaded.
            controller.startPlaying(pendingParams)
        }
    }

    /**
     * Decides whether the fetched card can be merged into the pending params; a null card plays
     * the params as they are.
     */
    private fun onCardDataLoaded(
        card: AutoPlayCard?,
        pendingParams: ProjectionParams,
    ) {
        BLog.i(tag, "get data $card")
        if (card == null) {
            BLog.e(tag, "get data = null")
            controller.startPlaying(pendingParams)
            return
        }
        // Reads as (no cids and not live) || cardId <= 0. Example: a live card with an empty cid
        // list and cardId 5 is merged; any card with cardId 0 is not.
        val needPlay = card.autoPlay?.cidList.isNullOrEmpty() && !AutoPlayUtils.isLive(card.cardType) || card.cardId <= 0
        if (needPlay) {
            // When the card is unusable and the params carry no play card, nothing is left to
            // play, so the activity finishes. Otherwise the original params play.
            if (pendingParams.commonData?.mPlayCard == null) {
                ToastHelper.showToastShort(fapp, "没有找到播放的视频")
                finish()
            } else {
                BLog.e(tag, "get data $card ")
                controller.startPlaying(pendingParams)
            }
        } else {
            // titleText is passed as the access key, the same value sent as access_key with the
            // detail request.
            applyProjectionData(card, pendingParams, pendingParams.titleText)
            controller.startPlaying(pendingParams)
        }
    }

    /**
     * Lists have no content of their own to fall back on, so a failed detail request finishes the
     * activity. Other types are marked not playing and then played from the params already loaded.
     */
    private fun fallbackToPlay(pendingParams: ProjectionParams) {
        if (pendingParams.businessType == BusinessType.TYPE_PROJECTION_LIST) {
            ToastHelper.showToastShort(fapp, "网络开小差了，稍后重试下~")
            finish()
        } else {
            pendingParams.setPlaying(false)
            controller.startPlaying(pendingParams)
        }
    }

    /**
     * 随机列表
     *
     * @param listCards 随机列表
     * @param index     插入点
     */
    private fun shuffleListCards(
        listCards: ArrayList<AutoPlayCard>,
        index: Int,
    ): List<Int> {
        // Returns a play order of positions, not cards; the card list is used only for its size.
        val size = listCards.size
        val list = ArrayList<Int>()
        for (j in 0 until size) {
            list.add(j)
        }
        // Two or fewer cards keep their natural order, and the index is ignored.
        if (list.size <= 2) return list
        val v = 0
        // Swapping positions 0 and index puts the anchor card first. Example: size 4 with index 2
        // gives [2, 1, 0, 3].
        list[v] = index
        list[index] = v

        // A Fisher–Yates pass over positions 1 to size-1 only, so position 0 keeps the anchor.
        // Continuing the example, one possible result is [2, 3, 0, 1].
        for (i in 1 until size) {
            val current = list[i]
            val j = (i until size).random()
            list[i] = list[j]
            list[j] = current
        }

        return list
    }

    /**
     * The exit tip shows only if the controller was not already exiting, the connection is down
     * and the access key is non-empty.
     */
    override fun onDestroy() {
        if (!controller.isExiting() && !ConnectionStatus.connected) {
            currentParams?.accessKey?.let {
                if (it.isNotEmpty()) {
                    val showErrorTips = getString(R.string.tips_only_use_in_mobile_exit, it)
                    TvToastHelper.showToastLong(this, showErrorTips)
                }
            }
        }

        // The end and danmaku reports use the ids stored by the last startPlayback; nothing is
        // reported when no params were ever loaded.
        currentParams?.let {
            ProjectionReporter.reportProjectionEnd(
                mobileVersion = sourceType,
                sessionId = sessionId,
                aid = ugcId,
                cid = videoCid,
                epid = pgcEpisodeId,
                seasonId = seasonId,
                roomId = liveRoomId,
                protocol = it.spmid,
                nvaVersion = it.fromTag
            )
            ProjectionReporter.reportDanmakuStatus(
                mobileVersion = sourceType,
                sessionId = sessionId,
                aid = ugcId,
                cid = videoCid,
                epid = pgcEpisodeId,
                seasonId = seasonId,
                roomId = liveRoomId,
                protocol = it.spmid,
                nvaVersion = it.fromTag,
                status = if (controller.isDanmakuShown()) "1" else "2",
                type = "1"
            )
        }

        // Set only after the isExiting check above has been read for the exit tip.
        controller.setExiting(true)
        BLog.i(tag, "ProjectionPlayerActivityV2 onDestroy")
        super.onDestroy()
    }


    /**
     * An IllegalStateException from the default back handling falls back to finish, which still
     * releases the controller.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            finish()
        }
    }

    /**
     * Lets the controller handle each key first. The perf node is ended only when DPAD up or down
     * moves to another item.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyEventPerfReporter = BusinessPerfParams()
        keyEventPerfReporter.keyEventNode.start()
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        BLog.d("ProjectionPlayerActivityV2 dispatchKeyEvent event = [$event]")
        val handled = controller.dispatchKeyEvent(event)
        // This extra event is dispatched for every non-null key, handled or not.
        PlayerV2ExtraEventManager.dispatchExtraEvent(10041)
        if (handled) {
            return true
        }

        // Only key releases the controller did not consume can switch items: DPAD_DOWN tries the
        // next item and DPAD_UP the previous one. When the controller cannot move, the key goes to
        // the default handling.
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (controller.playNext(true, keyEventPerfReporter)) {
                    keyEventPerfReporter.keyEventNode.end()
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (controller.playPrev(true, keyEventPerfReporter)) {
                    keyEventPerfReporter.keyEventNode.end()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * Leaves any live room on each pause and turns off the transition animation.
     */
    override fun onPause() {
        super.onPause()
        leaveLiveRoomIfNeeded()
        overridePendingTransition(0, 0)
    }

    private fun leaveLiveRoomIfNeeded() {
        val params = currentParams ?: return
        // endPosition is the same value stored as liveRoomId; only positive values name a room to
        // leave.
        if (params.endPosition > 0) {
            BbcLiveClient.leaveLiveRoom("livedm://${params.endPosition}")
        }
    }

    override fun onResume() {
        super.onResume()
        // resume is posted rather than called inline, so it runs after onResume has returned.
        HandlerThreads.getHandler(0).post {
            controller.resume()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9998 resumes playback; other results are ignored.
        when (requestCode) {
            9998 -> {
                controller.resume()
            }
        }
    }

    override fun finish() {
        // Released before super.finish, so playback stops even when the route below opens another
        // screen.
        controller.release(clear = true)
        super.finish()

        // When this is the last tracked activity and the server allowed staying, the main page is
        // opened with backHome and showExit set instead of the app simply closing.
        if (ActivityStackManager.getInstance()
                .stackSize() <= 1 && stayEnabled
        ) {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/main"))
                    .extras {
                        put("backHome", "true")
                        put("showExit", "true")
                        put("zoneId", "0")
                        put("from", "")
                    }.build(), this
            )
        }
    }

    private fun requestStayStatus() {
        // Asynchronous. A null response or a missing or false stay field leaves the flag false,
        // and errors are only logged.
        ServiceGenerator.createService(ProjectionApiService::class.java).getStayStatus().enqueue(object :
            BiliApiDataCallback<JSONObject?>() {
            override fun onDataSuccess(data: JSONObject?) {
                stayEnabled = data?.getBoolean("stay") == true
            }

            override fun onError(t: Throwable?) {
                BLog.e("getStayStatus", t?.message)
            }
        })
    }

    /**
     * Builds the page-view extras from the current params: type 2 for cloud params and 1
     * otherwise, the media url or an empty string, an avid made of a type prefix plus the matching
     * numeric field, and the data URI's from value. Example: UGC params with startPosition 123
     * give avid "ugc123". Internal starts have no data URI, so from is empty.
     */
    override fun getPvExtra(): Bundle {
        var urlString = ""
        val type = if (currentParams is CloudProjectionParams) 2 else 1
        currentParams?.let { it ->
            urlString = it.mediaUrl ?: ""
        }
        val avid = when (currentParams?.businessType) {
            BusinessType.TYPE_PROJECTION_UGC -> {
                "ugc${currentParams?.startPosition}"
            }

            BusinessType.TYPE_PROJECTION_PGC -> {
                "pgc${currentParams?.duration}"
            }

            BusinessType.TYPE_PROJECTION_PUGV -> {
                "pugv${currentParams?.duration}"
            }

            BusinessType.TYPE_PROJECTION_LIVE -> {
                "live${currentParams?.endPosition}"

            }

            BusinessType.TYPE_PROJECTION_LIST -> {
                "list"
            }

            else -> ""
        }
        val fromUri = intent.data?.getQueryParameter("from") ?: ""
        val bundle = Bundle();
        bundle.putInt("type", type)
        bundle.putString("url", urlString)
        bundle.putString("avid", avid)
        bundle.putString("from", fromUri)
        return bundle
    }

    /**
     * Fixed page-view event id reported for this screen.
     */
    override fun getPvEventId(): String = "ott-screencast.throw-play.0.0.pv"

    override fun attachBaseContext(base: Context) {
        // The base context is passed through Hooks.hookAttachContext before the activity attaches
        // it.
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
