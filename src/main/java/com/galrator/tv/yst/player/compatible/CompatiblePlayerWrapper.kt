/*
 * Wraps a real ICompatiblePlayer to add previous and next episode stepping for multi-episode
 * auto-play cards, and passes almost every other call straight to it. goPlay takes the caller's
 * event bus off the param, remembers it and puts the wrapper's own bus on the param instead.
 * onEvent then relays each registered event back to the caller's bus. playNext and playPrev save
 * the current episode's position in seconds, move AutoPlayParams.itemIndex by one and restore that
 * episode's saved position. They then put the caller's bus back on the param and call goPlay
 * again. The position cache lasts until goPlay receives a card with a different cardId.
 */
package com.galrator.tv.yst.player.compatible

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback

/**
 * 多剧集播放包装类
 */
class CompatiblePlayerWrapper(
    private val eventList: List<Int>,
    private val realPlayer: ICompatiblePlayer
) : ICompatiblePlayer by realPlayer, PlayerEventReceiver,
    PlayerEventRegistrar {

    /**
     * Created by init, so the wrapper listens for eventList from construction onward; goPlay and
     * registEventBus register again with the same list.
     */
    private val eventBusLazy = lazy { PlayerEventBus() }
    /**
     * Read from the param in goPlay and setPlayParam; while it is null, onEvent forwards nothing.
     */
    private var playerEventBus: PlayerEventBus? = null //外部eventbus
    /**
     * Last param given to goPlay or setPlayParam; playNext and playPrev change and replay this
     * same object, and destroy clears it so both return false.
     */
    private var playParam: ACompatibleParam? = null

    // 保存每个剧集的播放进度，key是剧集index，value是进度(秒)
    private val epProgress = HashMap<Int, Int>()

    init {
        eventBusLazy.value.register(this, eventList.toMutableList())
    }

    private fun getEventBus(): PlayerEventBus = eventBusLazy.value

    /**
     * 适配 ICompatiblePlayer 接口的 buildParams 方法
     */
    override fun buildParams(builder: (ICompatiblePlayer) -> Unit) {
        // Hands the wrapper itself, not realPlayer, to the builder, so setup calls run through the
        // overrides here.
        builder(this)
    }

    override fun goPlay(param: ACompatibleParam) {
        BLog.i(TAG, "goPlay")
        // 保存旧参数用于比较
        val oldParam = playParam

        // 检查playParam是否发生改变，如果都是AutoPlayCard则比较cardId是否相同
        clearProgressIfCardChanged(oldParam, param)

        // 注册事件总线
        eventBusLazy.value.register(this, eventList.toMutableList())

        playParam = param
        // Order matters: the caller's bus must be read before the next statement overwrites it
        // with the wrapper's bus. If the param already carried the wrapper's bus, onEvent would
        // relay events into that same bus.
        playerEventBus = param.playerEventBus
        // 设置当前player的eventbus
        param.playerEventBus = getEventBus()
        // realPlayer therefore dispatches on the wrapper's bus, and that is how the registered
        // event types reach onEvent.
        realPlayer.goPlay(param)
    }

    override fun onEvent(eventType: Int, vararg args: Any?) {
        // 先转发给外部eventbus
        playerEventBus?.dispatchEvent(eventType, *args)

        // Event 10007 with an Int second argument resets autoPlay on realPlayer: 2 sets an empty
        // string and any other Int sets "6". Fewer than two args, or a non-Int second arg, changes
        // nothing.
        if (eventType == 10007) {
            if (args.size > 1 && args[1] is Int) {
                if (args[1] == 2) {
                    realPlayer.setAutoPlay("")
                } else {
                    realPlayer.setAutoPlay("6")
                }
            }
        }
    }

    /**
     * Records the param and its bus without starting playback or replacing param.playerEventBus,
     * so playNext and playPrev can run on a param that goPlay never received.
     */
    fun setPlayParam(param: ACompatibleParam, playIndex: Int) {
        playerEventBus = param.playerEventBus
        playParam = param
    }

    /**
     * Returns false when no param is set, when the param is not AutoPlayParams, or when the
     * current episode is the last. In the last two cases the current position is still saved.
     */
    override fun playNext(perfParams: BusinessPerfParams?): Boolean {
        BLog.i(TAG, "playNext()")
        if (playParam == null) {
            return false
        }

        // 切换前保存当前剧集的播放进度
        saveCurrentProgress()

        // 判断是否是AutoPlayParams且有下一集
        if (isAutoPlayParams() && hasNextEpisode()) {
            // epIndex comes from realPlayer, so the step starts from the episode actually playing;
            // for example, epIndex 1 in a 3-item cidList gives nextIndex 2.
            val nextIndex = epIndex + 1
            BLog.i(TAG, "playNext index=$nextIndex")

            // 设置playParam的index
            val autoPlayParams = playParam as? AutoPlayParams
            if (autoPlayParams != null) {
                autoPlayParams.itemIndex = nextIndex

                // 从缓存恢复下一集的播放进度，如果没有则使用0
                val nextProgress = getSavedProgress(nextIndex)
                // The saved value is in seconds: leaving episode 2 at 300000 ms stores 300 under
                // key 2, and returning to it sets progress to 300. An unvisited episode gets 0.
                autoPlayParams.progress = nextProgress.toLong()

                // Clears trackId, copies the current spmid into fromSpmid and attaches the
                // caller's perf params for the next report.
                autoPlayParams.reportData?.trackId = null
                autoPlayParams.reportData?.fromSpmid = autoPlayParams.reportData?.spmid
                autoPlayParams.reportData?.perfParams = perfParams

                // 多剧集自动切集时，autoPlay为6
                autoPlayParams.reportData?.autoPlay = "6"

                autoPlayParams.extraInfoParam?.fromOutSide = false
            }

            // 将playParam绑定回外部EventBus
            bindEventBusToParam()

            // goPlay receives the same object it saw last time, so the cardId comparison matches
            // and the progress cache is kept.
            goPlay(playParam!!)
            return true
        }
        return false
    }

    override fun playEpisode(index: Int, progress: Int?) {
        realPlayer.playEpisode(index, progress)
    }

    override fun refreshScore(playCard: AutoPlayCard?) {
        realPlayer.refreshScore(playCard)
    }

    /**
     * Mirrors playNext but steps toward index 0; unlike playNext, it leaves reportData.autoPlay
     * unchanged.
     */
    fun playPrev(perfParams: BusinessPerfParams?): Boolean {
        BLog.i(TAG, "playPrev()")
        if (playParam == null) {
            return false
        }

        // 切换前保存当前剧集的播放进度
        saveCurrentProgress()

        // 判断是否是AutoPlayParams且有上一集
        if (isAutoPlayParams() && hasPrevEpisode()) {
            // hasPrevEpisode ensures epIndex is at least 1 here, so prevIndex is never negative.
            val prevIndex = epIndex - 1
            BLog.i(TAG, "playPrev index=$prevIndex")

            // 设置playParam的index
            val autoPlayParams = playParam as? AutoPlayParams
            if (autoPlayParams != null) {
                autoPlayParams.itemIndex = prevIndex

                // 从缓存恢复上一集的播放进度，如果没有则使用0
                val prevProgress = getSavedProgress(prevIndex)
                autoPlayParams.progress = prevProgress.toLong()

                autoPlayParams.reportData?.fromSpmid = autoPlayParams.reportData?.spmid
                autoPlayParams.reportData?.perfParams = perfParams
                autoPlayParams.reportData?.trackId = null

                autoPlayParams.extraInfoParam?.fromOutSide = false
            }

            // 将playParam绑定回外部EventBus
            bindEventBusToParam()

            goPlay(playParam!!)
            return true
        }
        return false
    }

    override fun refreshPlayList(videoDetail: AutoPlayCard?) {
        realPlayer.refreshPlayList(videoDetail)
    }

    override fun replay(param: ACompatibleParam) {
        realPlayer.replay(param)
    }

    override fun showLiveMsg(msg: String) {
        realPlayer.showLiveMsg(msg)
    }

    override fun resetLongPlayTime() {
        realPlayer.resetLongPlayTime()
    }

    override fun disableLongPlayMsg(disable: Boolean) {
        realPlayer.disableLongPlayMsg(disable)
    }

    override fun hideLongTimePlayWidget(event: KeyEvent?) {
        realPlayer.hideLongTimePlayWidget(event)
    }

    override fun isLongTimePlayWidgetShowing(): Boolean? = realPlayer.isLongTimePlayWidgetShowing()
    override var playEnter: Int?
        get() = realPlayer.playEnter
        set(value) {
            realPlayer.playEnter = value
        }
    override val playableParams: TvPlayableParams?
        get() = realPlayer.playableParams
    override fun getPlayCardData(): AbstractPlayCard? = realPlayer.getPlayCardData()
    override fun getProgress(): Int = realPlayer.getProgress()
    override fun getDuration(): Int = realPlayer.getDuration()
    override val epIndex: Int
        get() = realPlayer.epIndex
    override fun getPlayerState(): Int = realPlayer.getPlayerState()
    override fun isPreparing(): Boolean = realPlayer.isPreparing()
    override fun isIdle(): Boolean = realPlayer.isIdle()
    override fun isCompleted(): Boolean = realPlayer.isCompleted()
    override fun isError(): Boolean = realPlayer.isError()
    override fun isPaused(): Boolean = realPlayer.isPaused()
    override fun isPlaying(): Boolean = realPlayer.isPlaying()
    override fun isPrepared(): Boolean = realPlayer.isPrepared()
    override fun isFullScreen(): Boolean = realPlayer.isFullScreen()
    override fun isHalfScreen(): Boolean = realPlayer.isHalfScreen()
    override fun canStartPlay(): Boolean {
        return realPlayer.canStartPlay()
    }

    override fun pause() {
        realPlayer.pause()
    }

    override fun resume() {
        realPlayer.resume()
    }

    override fun seekTo(mesc: Int) {
        realPlayer.seekTo(mesc)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return realPlayer.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return realPlayer.onKeyUp(keyCode, event)
    }

    override fun takeCapture(callback: OnCaptureCallback) {
        realPlayer.takeCapture(callback)
    }

    override fun changeQuality(quality: Int) {
        realPlayer.changeQuality(quality)
    }

    override fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener) {
        realPlayer.setOnPlayListSelectListener(listener)
    }

    override fun hideMediaControllers() {
        realPlayer.hideMediaControllers()
    }

    override fun setStartPlay(isAutoPlay: Boolean) {
        realPlayer.setStartPlay(isAutoPlay)
    }

    override fun hideTripleConnect() {
        realPlayer.hideTripleConnect()
    }

    override fun show4kWidget(quality: Int) {
        realPlayer.show4kWidget(quality)
    }

    override fun hideUniteWidget() {
        realPlayer.hideUniteWidget()
    }

    override fun setIsRecommendVideo(isRecommendVideo: Boolean) {
        realPlayer.setIsRecommendVideo(isRecommendVideo)
    }

    override fun onBackPressed():Boolean {
        return realPlayer.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        realPlayer.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unregisters from the wrapper's own bus and drops the param; the caller's bus reference is
     * kept, and a later goPlay registers again.
     */
    fun destroy() {
        unRegistEventBus()
        playParam = null
    }

    fun unRegistEventBus() {
        getEventBus().unregister(this)
    }
    /**
     * Registers again with the constructor's event list, for example after unRegistEventBus.
     */
    fun registEventBus() {
        getEventBus().register(this, eventList.toMutableList())
    }

    override fun replay(rebuildPlayer: Boolean, position: Int?) {
        realPlayer.replay(rebuildPlayer, position)
    }

    override fun isChronosHasFocus(): Boolean? = realPlayer.isChronosHasFocus()
    override fun isControllerShowing(): Boolean = realPlayer.isControllerShowing()
    override fun isTripleShowing(panelType: Int?): Boolean? {
        return realPlayer.isTripleShowing(panelType)
    }

    override fun syncQuickBtn(isLastEp:Boolean) {
        realPlayer.syncQuickBtn(isLastEp)
    }

    override fun showTripleConnect(data: TripleConnectData) {
        realPlayer.showTripleConnect(data)
    }

    override fun addProgressObserver(observer: IProgressObserver) {
        realPlayer.addProgressObserver(observer)
    }

    override fun removeProgressObserver(observer: IProgressObserver) {
        realPlayer.removeProgressObserver(observer)
    }

    override fun addRenderStartObserver(observer: IRenderStartObserver) {
        realPlayer.addRenderStartObserver(observer)
    }

    override fun releaseIfNeed() {
        realPlayer.releaseIfNeed()
    }

    override fun release() {
        realPlayer.release()
    }

    override fun stop() {
        realPlayer.stop()
    }

    override fun releaseNativePlayer() {
        realPlayer.releaseNativePlayer()
    }

    /**
     * Passes the bus to realPlayer only; the relay target the wrapper captured in goPlay stays the
     * same.
     */
    override fun setPlayerEventBus(eventBus: PlayerEventBus) {
        realPlayer.setPlayerEventBus(eventBus)
    }

    override fun getPlayerContext(): Context? = realPlayer.getPlayerContext()

    /**
     * 跳转投屏
     * @param context Context
     * @param param ACompatibleParam
     * @param data ProjectionBody
     * */
    override fun goProjection(
        context: Context,
        param: ACompatibleParam,
        data: ProjectionBody,
    ) {
        realPlayer.goProjection(context, param, data)
    }

    override fun setAutoPlay(autoPlay: String?) {
        realPlayer.setAutoPlay(autoPlay)
    }

    override fun setTrackId(trackId: String?) {
        realPlayer.setTrackId(trackId)
    }

    override fun setSectionId(sectionId: String?) {
        realPlayer.setSectionId(sectionId)
    }

    override fun setFromSpmid(spmid: String?) {
        realPlayer.setFromSpmid(spmid)
    }

    override fun getExtraInfoParam(): PlayerExtraInfoParam? = realPlayer.getExtraInfoParam()

    /**
     * 获取播放参数中的剧集总数
     */
    private fun getEpisodeCount(): Int {
        // The count is the size of cidList on the AutoPlayCard in videoDetail; any other param or
        // card type, or a missing list, gives 0 and disables stepping.
        return if (playParam is AutoPlayParams) {
            ((playParam as AutoPlayParams).videoDetail as? AutoPlayCard)?.autoPlay?.cidList?.size ?: 0
        } else {
            0
        }
    }

    /**
     * 判断是否有下一集
     */
    private fun hasNextEpisode(): Boolean {
        val count = getEpisodeCount()
        // A single episode never has a next one; for example, count 3 with epIndex 2 gives 3 < 3,
        // which is false.
        return count > 1 && epIndex + 1 < count
    }

    /**
     * 判断是否有上一集
     */
    private fun hasPrevEpisode(): Boolean {
        val count = getEpisodeCount()
        // Needs more than one episode and a current index of at least 1.
        return count > 1 && epIndex - 1 >= 0
    }

    /**
     * 判断当前播放参数是否是AutoPlayParams
     */
    private fun isAutoPlayParams(): Boolean {
        return playParam is AutoPlayParams
    }

    /**
     * 保存当前剧集的播放进度
     */
    private fun saveCurrentProgress() {
        // Positions are compared in milliseconds and stored divided by 1000. With a 600000
        // duration, 5000 stores 0, 300000 stores 300, and 595000 (past 590000) stores 0.
        val currentProgress = getProgress()
        // 只在播放超过10秒且不在最后10秒时才保存进度，否则保存0
        val savedProgress = if (currentProgress < 10*1000 || currentProgress > getDuration() - 10*1000) {
            0
        } else {
            currentProgress
        }
        // Keyed by realPlayer's epIndex at call time, so this must run before itemIndex changes
        // and goPlay starts another episode.
        epProgress[epIndex] = savedProgress / 1000
    }

    /**
     * 获取已保存的剧集播放进度
     */
    private fun getSavedProgress(epIdx: Int): Int {
        return epProgress[epIdx] ?: 0
    }

    /**
     * 将playParam绑定回外部EventBus
     */
    private fun bindEventBusToParam() {
        // Undoes the swap that goPlay made on the param, so the next goPlay captures the caller's
        // bus rather than the wrapper's own.
        playParam?.playerEventBus = playerEventBus
    }

    /**
     * 比较videoDetail是否相同，如果不同则清空剧集进度
     */
    private fun clearProgressIfCardChanged(oldParam: ACompatibleParam?, newParam: ACompatibleParam) {
        // The cache is kept when either side is not an AutoPlayCard, including the first goPlay,
        // where oldParam is null.
        val oldVideoDetail = oldParam?.videoDetail
        val newVideoDetail = newParam.videoDetail

        // 如果都是AutoPlayCard类型，比较cardId
        if (oldVideoDetail is AutoPlayCard && newVideoDetail is AutoPlayCard) {
            val oldSvlf = oldVideoDetail.cardId
            val newSvlf = newVideoDetail.cardId

            // 如果cardId不同，说明是新视频，清空进度缓存
            if (oldSvlf != newSvlf) {
                epProgress.clear()
            }
        }
    }

    companion object {
        const val TAG =  "CompatiblePlayerWrapper"

        /**
         * 创建CompatiblePlayerWrapper实例
         */
        fun create(eventList: List<Int>): ICompatiblePlayer {
            // Wraps a newly created ICompatiblePlayer as the real player.
            return CompatiblePlayerWrapper(eventList, ICompatiblePlayer.create())
        }
    }
}
