/*
 * Fetches playback detail for a card from the view API, passes success or failure to the
 * responder, and picks the next card to play from the returned play lists. requestDetail and
 * requestProjectionDetail both go through requestView. It cancels any running call and pending
 * retry, enqueues a new call behind a DetailCallback, sometimes wrapped in a RetryCallback, and
 * records the resolved type and id plus the arguments. Replies come back through onDetailResponse
 * or onDetailRequestError, which store currentDetail, adjust the cached play list and clear
 * isRequesting. getContinuousDetail and retryRequestViewIfNeeded then read that stored state, so
 * they only give useful results after a reply has arrived.
 */
package com.galrator.tv.yst.player.secondary

import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.api.VideoPlayApiService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.SearchCache
import tv.danmaku.android.log.BLog

class DetailApiModel(private val responder: IDetailResponder) {

    /**
     * The latest enqueued call and its callback, kept so the next requestView or stopRequest can
     * cancel them; the callback is checked for RetryCallback so that a pending delayed retry is
     * dropped too.
     */
    private var call: BiliCall<GeneralResponse<AutoPlayCard>>? = null
    private var callback: BiliApiCallback<GeneralResponse<AutoPlayCard>>? = null

    // 记录全屏播放的是哪个playList，处理选集时只取播放的这一个playList
    private var cachedPlay: Play? = null

    /**
     * 当前播放信息
     */
    var currentDetail: AutoPlayCard? = null
        private set
    /**
     * Set true just after a call is enqueued and set false only when a reply or an error reaches
     * onDetailResponse or onDetailRequestError.
     */
    var isRequesting = false

    /**
     * 获取最后一次请求
     * @return Pair<String, String> cardType id
     */
    val currentRequest: Pair<String?, String?>
        get() = currentType to currentId

    /**
     * Cleared at the start of requestView, so an early return leaves it null; otherwise it holds
     * the caller's own type and id, not the fallback values.
     */
    private var lastRequest: RetryBean? = null

    /**
     * 寻找下一个可播放的video
     * @return AutoPlayCard? 下一个video的详情
     */
    private fun findNextCard(): AutoPlayCard? {
        var nextCard: AutoPlayCard? = null
        // The new style takes the first play list whose listType is in the filter; serial cards
        // also accept listType 4.
        if (BiliConfig.isNewFullScreenStyle){
            // 新版UI：按列表类型过滤playList，取第一个命中的playList
            var filterTypes = if (AutoPlayUtils.isSerial(currentDetail?.cardType)){
                listOf(1, 4, 11)
            }else{
                listOf(1, 11)
            }
            val filterList: ArrayList<Play>? = currentDetail?.playList?.filterTo(ArrayList()) {
                filterTypes.contains(it.listType)
            }
            if (!filterList.isNullOrEmpty()){
                val firstPlay = filterList[0]
                val cardList = filterList[0].listCards
                val serialId = firstPlay.serialId
                var playIndex = -1
                cardList?.let{ list ->
                    // 获取到当前播放的卡片位置，取下一张播放卡片
                    for (i in list.indices){
                        // For listType 4 the match is on the objectId of the first cid of the
                        // current autoPlay, and no wrap-around applies: the last card gives null.
                        if (firstPlay.listType == 4){//命中playList，为合集列表，取+1
                            if (list[i].cardId == currentDetail?.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId){
                                nextCard = if (i < list.size - 1){
                                    list[i+1]
                                }else null
                                // This changes the card object inside currentDetail's list as
                                // well; 17 is the same value as SERIAL_TYPE and UNION_TYPE.
                                nextCard?.cardType = 17
                                nextCard?.bottomListSerialId = serialId
                                return nextCard
                            }
                        }else if (firstPlay.listType == 1){//命中playList，为分p列表，不取下一张
                            // A listType 1 list returns null on its first element, so no next card
                            // comes from it.
                            return null
                        }
                        // The cardId check also runs for listType 4, so a type 4 list whose
                        // current cardId appears before an objectId match falls through to the
                        // index logic below.
                        if (list[i].cardId == currentDetail?.cardId){
                            playIndex = i
                            break
                        }
                    }
                    // Example with three cards: playIndex 0 or 1 gives the next card; playIndex 2
                    // wraps to list[0] only when the loop strategy is 1; playIndex -1 (not found)
                    // gives null.
                    if (playIndex in 0 until list.size - 1) {
                        nextCard = list[playIndex + 1]
                    } else if (playIndex >= 0 && TvPreferenceHelper.getPlayLoopStrategy(fapp) == 1) {
                        nextCard = list[0]
                    }
                }
            }
        }else{
            // The old style takes the first season, serial or up-space list. Unlike the new style,
            // a serial list here also wraps to its first card when the loop strategy is 1.
            var filterListType = currentDetail?.playList?.filterTo(ArrayList()) {
                it.isUgcSeasonType() || it.isSerialType() || it.isUpSpaceType()
            }
            if (filterListType != null && filterListType.isNotEmpty()) {
                //从list中获取当前播放卡片的下一张卡需在正在播放的list中获取
                filterListType[0].listCards?.let { list ->
                    var playIndex = -1
                    for (i in list.indices) {
                        if (filterListType[0].isSerialType()) {
                            if (list[i].cardId == currentDetail?.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId) {
                                playIndex = i
                                nextCard = if (playIndex < list.size - 1) {
                                    list[playIndex + 1]
                                } else if (TvPreferenceHelper.getPlayLoopStrategy(fapp) == 1) {
                                    list[0]
                                } else {
                                    null
                                }
                                nextCard?.cardType = 17
                                break
                            }
                        } else {
                            if (list[i].cardId == currentDetail?.cardId) {
                                playIndex = i
                                nextCard = if (playIndex < list.size - 1) {
                                    list[playIndex + 1]
                                } else if (TvPreferenceHelper.getPlayLoopStrategy(fapp) == 1) {
                                    list[0]
                                } else {
                                    null
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
        return nextCard
    }

    private fun onDetailResponse(
        response: GeneralResponse<AutoPlayCard>?,
        originId: String?,
        extraData: RequestExtraData?
    ) {
        BLog.d(TAG,"get data onDetailResponse $response $extraData")
        // Ends the perf node that requestView started; DetailCallback put this request's
        // perfParams on the data just before this call.
        response?.data?.perfParams?.apply { viewApiNode?.end() }
        // Runs before currentDetail is set and before the responder is called, so both see the
        // play list after any cached entry has been swapped in.
        cacheListPlay(extraData?.listContinuousPlay, response?.data)
        // Stored even when the reply is treated as a failure below, so currentDetail can hold data
        // from a rejected reply, or null.
        currentDetail = response?.data
        if (response?.data != null && response.code != -403 && response.code != -689) {
            responder.detailResponseSuccess(response.data!!, extraData)
        } else {
            BLog.i(TAG, "onDetailResponse response: $response")
            // The last argument is the negated playDetail: a null extraData or playDetail true
            // gives false, and playDetail false gives true.
            responder.detailResponseFail(response, originId, !(extraData?.playDetail ?: true))
        }
        isRequesting = false
    }

    private fun onDetailRequestError(originId: String?, play: Boolean?) {
        // Clearing the detail makes getContinuousDetail return null and lets
        // retryRequestViewIfNeeded replay the last request.
        currentDetail = null
        responder.detailRequestError(originId, play)
        isRequesting = false
    }

    /**
     * 首次请求全屏播放，从list中拿到play对象，区分ugc合集和多p类型；
     * 选集时只从缓存的合集或者多p里面去取数据
     * @param isListPlay Boolean
     * @param data AutoPlayCard?
     */
    private fun cacheListPlay(isListPlay: Boolean?, data: AutoPlayCard?) {
        val play = cachedPlay
        // A list-play request with a cached play keeps the list the fullscreen player started
        // from; any other reply may refill the cache below.
        if (isListPlay == true && play != null) {
            //选集列表请求，缓存过playlist内容
            if (data != null) {
                val result = data.playList?.firstOrNull()
                if (result != null && (result.isUgcSeasonType() || result.isSerialType() || result.isUpSpaceType())) {
                    //合集和多P
                    val mixed = result.listType
                    if (cachedPlay == null || mixed != this.cachedPlay!!.listType) {
                        //缓存的类型不一致，替换为缓存的playList
                        data.playList?.apply {
                            // The swap only happens when the play list is an ArrayList at runtime;
                            // otherwise the reply keeps its own first entry.
                            if (this is ArrayList<Play>) {
                                this[0] = play
                            }
                        }
                    }
                }
            }
        } else {
            // Only UGC cards refill the cache. requestView clears it when a non-list request is
            // sent, and the reply to that request fills it again here.
            if (AutoPlayUtils.isUGC(data?.cardType) && data != null) {
                val result = data.playList?.firstOrNull()
                if (result != null && (result.isUgcSeasonType() || result.isSerialType() || result.isUpSpaceType())) {
                    //合集和多P
                    cachedPlay = result
                }
            }
        }
    }

    /**
     * 请求播放信息
     */
    private fun requestView(
        pageType: String,
        type: String?,
        id: String?,
        accessKey: String?,
        extraData: RequestExtraData?,
        maxRetry: Boolean,
        perfParams: BusinessPerfParams?,
        playerController: IPlayerStyleController?,
    ) {
        BLog.e(TAG, "requestView() called with: pageType = $pageType, type = $type, id = $id, extraData = $extraData")
        lastRequest = null
        var requestType = type
        var requestId = id
        // The stored type and id are used only when both arguments are empty; one non-empty
        // argument is enough to send the request.
        if (type.isNullOrEmpty() && id.isNullOrEmpty()) {
            requestType = currentType
            requestId = currentId
        }
        if (requestType.isNullOrEmpty() && requestId.isNullOrEmpty()) {
            return
        }
        // The old call and any delayed retry are stopped before the new call is created, so a late
        // reply from an earlier request does not reach onDetailResponse.
        call?.cancel()
        (callback as? RetryCallback)?.cancelRetry()

        // The node is ended only in onDetailResponse; the error path leaves it open.
        val perfParams = perfParams ?: BusinessPerfParams()
        perfParams.viewApiNode.start()

        val service = ServiceGenerator.createService(VideoPlayApiService::class.java)
        // 是否支持4K、是否支持8K
        val is4KSupport = if (BiliConfig.isNewFullScreenStyle) if (TvUtils.isSupport4K()) "1" else "0" else null
        val is8KSupport = if (BiliConfig.isNewFullScreenStyle) if (TvUtils.isSupport8K()) "1" else "0" else null
        // Example: new style with pageType "1" gives 2, but the controller or extraData.forbid can
        // force it back to 1; a projection request (pageType "2") always gives 1.
        var styleMode = if (BiliConfig.isNewFullScreenStyle && pageType != "2") 2 else 1
        styleMode = if (playerController?.forbidNewStyle() == true) 1 else styleMode
        styleMode = if (extraData?.forbid == true) 1 else styleMode
        val call = service.requestView(
            pageType,
            requestType, requestId, accessKey, extraData?.fromSpmid,
            extraData?.autoPlay, extraData?.searchTrace, extraData?.keyword, extraData?.term,
            extraData?.keywordFrom,
            if (extraData?.keywordFrom == "suggest") SearchCache.getInstance().sugFromMap[extraData?.keyword] else "",
            TvUtils.getBuvid(), extraData?.extraToString(),
            extraData?.epId, extraData?.progress,
            extraData?.isAd ,extraData?.serialAid,is4KSupport, is8KSupport,
            extraData?.mid?.toLongOrNull(), styleMode
        )
        // Retries are used only when the caller asks for them and the config switch is "1"; both
        // callbacks get the caller's original id, which may be null after the fallback.
        val callback = if (maxRetry && ConfigManager.config().get("yst.enable_view_api_retry2") == "1") {
            val listener = DetailCallback(this, id, extraData, perfParams)
            RetryCallback(call, listener)
        } else {
            DetailCallback(
                this,
                id,
                extraData,
                perfParams
            )
        }
        call.enqueue(callback)

        // The resolved values are stored after enqueue, so currentRequest reports what was
        // actually sent.
        currentType = requestType
        currentId = requestId
        isRequesting = true
        lastRequest = RetryBean(pageType, type, id, accessKey, extraData, perfParams)

        this.call = call
        this.callback = callback
        if (extraData == null || !extraData.listContinuousPlay) {
            //非选集列表请求，清除缓存的playList
            cachedPlay = null
        }
    }

    private var currentType: String? = null
    private var currentId: String? = null

    /**
     * Passes replies from the call back into the owning model, together with the arguments of the
     * request that made them.
     */
    private class DetailCallback(
        private val model: DetailApiModel,
        private val cardId: String?,
        private val extraData: RequestExtraData?,
        private val perfParams: BusinessPerfParams?
    ) : BiliApiCallback<GeneralResponse<AutoPlayCard>>() {
        override fun onSuccess(result: GeneralResponse<AutoPlayCard>?) {
            BLog.i(TAG, "get data onSuccess $result")
            result?.data?.perfParams = perfParams

            model.onDetailResponse(result, cardId, extraData)
        }

        override fun onError(t: Throwable?) {
            BLog.e(TAG, "DetailCallback onError: $t")
            model.onDetailRequestError(cardId, !(extraData?.playDetail ?: true))
        }
    }

    /**
     * 获取当前播放的video的下一个可播放的video
     */
    fun getContinuousDetail(): Pair<AutoPlayCard?, Boolean>? {
        //先判断是否为ugc合集或者分p视频，处理合集逻辑
        if (AutoPlayUtils.isUGC(currentDetail?.cardType) || AutoPlayUtils.isSerial(currentDetail?.cardType)) {
            val v = findNextCard()
            if (v != null) {
                return v to !BiliConfig.isNewFullScreenStyle
            }
        }
        //判断是否是猜你想看数据
        currentDetail?.playList?.forEach {
            if (it.isRecommendType() == true) {
                if (it.listCards?.isNotEmpty() == true){
                    it.listCards?.get(0)?.isRecommend = true
                    return it.listCards?.get(0) to false
                }
            }
        }
        return null
    }

    /**
     * 请求视频播放数据
     */
    fun requestDetail(
        type: String?,
        id: String?,
        extraData: RequestExtraData? = null,
        needRetry: Boolean = false,
        perfParams: BusinessPerfParams?,
        playerStyleController: IPlayerStyleController?,
    ) {
        // Uses the common page type and the signed-in account's access key.
        requestView(COMMON_TYPE, type, id, BiliAccount.get(fapp).accessKey, extraData, needRetry, perfParams, playerStyleController)
    }

    fun requestProjectionDetail(
        cardType: String,
        id: String?,
        accessKey: String?,
        extraData: RequestExtraData? = null,
        perfParams: BusinessPerfParams?,
    ) {
        // Projection requests never use the retry wrapper or a style controller.
        requestView(PROJECTION_TYPE, cardType, id, accessKey, extraData, false, perfParams, null)
    }

    /**
     * 请求视频播放数据
     * 当前详情与上次请求不一致时重新请求
     */
    fun retryRequestViewIfNeeded() {
        val contract = ConfigManager.config()
        if (contract.get("yst.enable_view_api_retry") == "1") {
            lastRequest?.let {
                // Compares the stored cardId with the recorded id parsed as a Long. The replay
                // records itself again, so it can be repeated, but it runs without retries or a
                // style controller.
                if (currentDetail == null || currentDetail?.cardId != it.id?.toLongOrNull()) {
                    requestView(it.pageType, it.type, it.id, it.accessKey, it.extraData, false, it.perfParams, null)
                }
            }
        }
    }

    /**
     * Cancels the call and any delayed retry, but leaves isRequesting and lastRequest unchanged.
     */
    fun stopRequest() {
        call?.cancel()
        (callback as? RetryCallback)?.cancelRetry()
    }

    /**
     * Some values repeat: CLASS_TYPE and PUGV_TYPE are both "3", and UNION_TYPE and SERIAL_TYPE
     * are both "17".
     */
    companion object {
        const val TAG = "DetailApiModel"

        // pageType
        const val COMMON_TYPE = "1"
        const val PROJECTION_TYPE = "2"

        // video type
        const val UGC_TYPE = "1"
        const val PGC_TYPE = "2"
        const val PUGV_TYPE = "3"
        const val NORMAL_LIVE_TYPE = "4"
        const val LIST_TYPE = "9"
        const val EG_LIVE_TYPE = "15"
        const val UNION_TYPE = "17"
        const val CLASS_TYPE = "3"
        const val SERIAL_TYPE = "17"
    }

    /**
     * Optional request arguments; requestView passes them as query values, and listContinuousPlay
     * and forbid also change how the model behaves.
     */
    class RequestExtraData {
        var playDetail = true
        var fromSpmid: String? = null
        var searchTrace: String? = null
        var keyword: String? = null
        var keywordFrom: String? = null
        var autoPlay: String? = "0"
        /**
         * for pgc
         */
        var epId: String? = null
        /**
         * 进度
         */
        var progress: Long? = null

        /**
         * 额外参数，请求时转为JSON
         */
        var extra: Any? = null

        /**
         * 是否是从全屏播放的选集列表发起的请求，区分与其他界面发起的
         */
        var listContinuousPlay = false

        var isAd = false
        var serialAid:String? = null

        var term: String? = null
        /**
         * UP主mid
         **/
        var mid: String? = null
        var forbid = false

        constructor()

        constructor(playDetail: Boolean) {
            this.playDetail = playDetail
        }

        constructor(fromSpmid: String?) {
            this.fromSpmid = fromSpmid
        }

        /**
         * The extra object is sent as a JSON string using fastjson; a null extra sends null.
         */
        fun extraToString(): String?{
            return if (extra==null) null else JSON.toJSONString(extra)
        }

        override fun toString(): String {
            // The log text leaves out listContinuousPlay, isAd, serialAid, mid and forbid.
            return "RequestExtraData(playDetail=$playDetail, fromSpmid=$fromSpmid, searchTrace=$searchTrace, keyword=$keyword, term=$term, keywordFrom=$keywordFrom, autoPlay=$autoPlay, epId=$epId, progress=$progress, extra=$extra)"
        }


    }


    /**
     * Wraps a DetailCallback and resends the request after a delay until the retries run out;
     * after that it passes the last reply or error on.
     */
    private class RetryCallback(
        private val originalCall: BiliCall<GeneralResponse<AutoPlayCard>>,
        private val delegate: DetailCallback
    ) : BiliApiCallback<GeneralResponse<AutoPlayCard>>() {

        private var retryCall: BiliCall<GeneralResponse<AutoPlayCard>>? = null

        /**
         * Three clones after the first attempt, so at most four requests. Code 0 is passed on at
         * once. Other codes are retried, and the last reply is passed on.
         */
        private var retriesLeft = 3

        override fun onSuccess(result: GeneralResponse<AutoPlayCard>?) {

            if (result?.code == 0) {
                delegate.onSuccess(result)
            } else {
                if (retriesLeft > 0) {
                    scheduleRetry()
                } else {
                    delegate.onSuccess(result)
                }
            }
        }

        override fun onError(t: Throwable?) {
            if (retriesLeft > 0) {
                scheduleRetry()
            } else {
                delegate.onError(t)
            }
        }

        /**
         * Each retry clones the first call rather than the previous retry, and uses this object as
         * the callback again.
         */
        private fun retryRequest() {
            retriesLeft -= 1
            retryCall = getCall().clone()
            retryCall?.enqueue(this)
        }

        private fun scheduleRetry() {
            // The delay comes from config and defaults to 300 ms when the value is missing or not
            // a number; with 500, the worst case is four requests separated by three 500 ms waits.
            HandlerThreads.postDelayed(
                2,
                retryTask,
                ConfigManager.config().get("yst.view_api_retry_delay")?.toLongOrNull() ?: 300L
            )
        }

        fun cancelRetry() {
            // Removes the pending task and cancels only the latest clone; the owning model cancels
            // the first call itself.
            HandlerThreads.remove(2, retryTask)
            retryCall?.cancel()
        }

        /**
         * A single Runnable instance, so remove can find the posted task by identity.
         */
        private val retryTask = Runnable { retryRequest() }

        fun getCall(): BiliCall<GeneralResponse<AutoPlayCard>> {
            return originalCall
        }
    }

    /**
     * A snapshot of requestView's arguments without maxRetry and the controller, used to replay
     * the request.
     */
    private data class RetryBean(
        val pageType: String,
        val type: String?,
        val id: String?,
        val accessKey: String?,
        val extraData: RequestExtraData?,
        val perfParams: BusinessPerfParams?,
    )

}
