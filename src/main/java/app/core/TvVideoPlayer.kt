/*
 * Wraps a lazily created IPlayerController behind the IVideoPlayer interface, turning CommonData
 * play requests into player parameters and forwarding most other calls straight to the controller.
 * A play goes through onAttachView (which must run first to set the container, activity and
 * repository), then play and playInternal, updateBusinessType, a repository fill from the
 * AutoPlayCard, a new ProgressSink data source, and finally playWithParams, which creates the
 * controller if needed, prepares it and starts preloading. The controller, business type and
 * auto-next flag are shared state; the controller is null until the first play and again after
 * release, and forwarding methods then do nothing or return a default. Registered
 * INormalPlayerObserver instances are told when a controller is created, becomes ready or is
 * destroyed.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.event.PlayerV2EventManager
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.transition.IVideoPlayer
import com.galrator.tv.yst.player.utils.postConsumed
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import java.util.LinkedList
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.utils.DanmakuNewFeatureAbTest

class TvVideoPlayer : IVideoPlayer {
    /**
     * Read only in scheduleAutoFullPlay, which resets it before posting, so each time it is set at
     * most one full-play request is sent.
     */
    private var autoFullPlayPending = false

    /**
     * Kept here so that a controller created later by ensureController receives the same setting.
     */
    private var autoNext      = true
    /**
     * Raw type of the last data played; picks the branch in playInternal and updateDataSource and
     * is the type handed to IPlayerController.create.
     */
    private var businessType  = BusinessType.TYPE_UGC
    private var fragment: Fragment? = null
    private var currentData: CommonData? = null

    /**
     * Receives onPlayerCreate, onReady and onPlayerDestroy; addNormalPlayerObserver keeps
     * duplicates out.
     */
    private val observers = Collections.safeIteratorList(LinkedList<INormalPlayerObserver>())

    /**
     * Null until ensureController runs and set back to null by releaseController, which is why
     * nearly every method uses a safe call.
     */
    private var controller: IPlayerController? = null

    /**
     * Set by onAttachView; reading these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var videoContainer: ViewGroup

    private lateinit var playerDataRepository: PlayerDataRepository

    override fun release() {
        if (controller == null) return

        // The release is queued through HandlerThreads rather than run inline, so the controller
        // stays in place until the queued block executes.
        HandlerThreads.runOn(0) {
            releaseController(this@TvVideoPlayer)
        }
    }

    fun setFragment(f: Fragment?) {
        this.fragment = f
    }

    /**
     * Must be called before any play, hideDanmaku or showDanmaku. The cast throws if the wrapped
     * context is not a FragmentActivity.
     */
    override fun onAttachView(container: ViewGroup) {
        this.videoContainer = container
        this.activity = TvUtils.getWrapperActivity(container.context) as FragmentActivity
        this.playerDataRepository = PlayerViewModel.get(activity).playerDataRepository
    }

    /**
     * Starts at index 0 and at the item index the data carries.
     */
    override fun play(data: CommonData, playerParamsV2: PlayerParamsV2) {
        playInternal(data, index = 0, itemIndex = data.itemIndex, params = playerParamsV2)
    }

    /**
     * Only autoplay and projection types build a data source and start playback; any other type
     * updates currentData and businessType and then does nothing.
     */
    fun playInternal(data: CommonData, index: Int, itemIndex: Int, params: PlayerParamsV2) {
        currentData = data
        updateBusinessType(data)
        BLog.i(TAG, "play -> data:$data，itemIndex:$itemIndex")


        when (businessType) {
            BusinessType.TYPE_AUTOPLAY,
            BusinessType.TYPE_PROJECTION_LIVE,
            BusinessType.TYPE_PROJECTION_UGC,
            BusinessType.TYPE_PROJECTION_PUGV,
            BusinessType.TYPE_PROJECTION_PGC,
            BusinessType.TYPE_PROJECTION_LIST -> {
                // The card cast fails if mPlayCard is missing or not an AutoPlayCard. The
                // repository is refilled before the new data source is built.
                updateRepositoryFromCard(data.mPlayCard as AutoPlayCard)

                // A new ProgressSink per play takes the report data and bound data, then becomes
                // params.playerDataSource, which playWithParams later reads to build the preload
                // strategy.
                ProgressSink(businessType).apply {
                    reportData = data.reportData
                    bindData(data)
                    params.playerDataSource = this
                    playWithParams(params, index, itemIndex, data)
                }
            }

            else -> Unit
        }
    }

    /**
     * Runs when the type changes or stays TYPE_AUTOPLAY, because an autoplay card can map to a
     * different type each time. The field keeps the raw mType while the controller gets the
     * transferred type. Example: TYPE_UGC followed by TYPE_UGC changes nothing; TYPE_AUTOPLAY
     * followed by TYPE_AUTOPLAY recomputes the type each call. With no controller yet, only the
     * field changes.
     */
    fun updateBusinessType(data: CommonData) {
        if (this.businessType != data.mType || this.businessType == BusinessType.TYPE_AUTOPLAY) {
            this.businessType = data.mType
            var businessType = data.mType
            if (data.mType == BusinessType.TYPE_AUTOPLAY && data.mPlayCard != null) {
                businessType = AutoPlayUtils.transferBussinessType(data.mPlayCard as AutoPlayCard)
            }
            controller?.changeBusinessType(businessType)
        }
    }

    /**
     * The OGV check comes first, so a card matching both OGV and UGC gets the OGV fill. A card
     * type value of 4 also takes the UGC path.
     */
    private fun updateRepositoryFromCard(card: AutoPlayCard) {
        playerDataRepository.clear()
        when {
            AutoPlayUtils.isOGV(card.cardType) -> fillOgvRepository(playerDataRepository, card)
            AutoPlayUtils.isUGC(card.cardType) || AutoPlayUtils.isUgcAd(card) || card.cardType == 4 ->
                fillUgcRepository(playerDataRepository, card)
            else -> clearRepository(playerDataRepository)
        }
    }

    /**
     * Writes explicit empty values after clear(): null author, empty bought and dialog strings,
     * and a price of 0.
     */
    private fun clearRepository(playerDataRepository: PlayerDataRepository) {
        playerDataRepository.apply {
            setAuthorInfo(null)
            setHasBought("")
            setSeasonDialogDesc("")
            setTvPrice(0.0f)
        }
    }

    /**
     * OGV cards get the UGC author info plus purchase state ("1" when paid, "-1" otherwise), the
     * season dialog text and the price.
     */
    private fun fillOgvRepository(playerDataRepository: PlayerDataRepository, card: AutoPlayCard) {
        fillUgcRepository(playerDataRepository, card)
        playerDataRepository.apply {
            setHasBought(if (AutoPlayUtils.isPaid(card)) PAID else FREE)
            setSeasonDialogDesc(AutoPlayUtils.getDialogDesc(card))
            setTvPrice(AutoPlayUtils.getPriceFloat(card))
        }
    }

    /**
     * Author info is built only when the card has an uploader. Archive count falls back to 0 and
     * the other counters and flags are fixed at 0 or false.
     */
    private fun fillUgcRepository(playerDataRepository: PlayerDataRepository, card: AutoPlayCard) {
        playerDataRepository.apply {
            val uploader = card.uploader
            setAuthorInfo(if (uploader != null) {
                AuthorContent(
                    uploader.upMid,
                    uploader.upName,
                    uploader.upFace,
                    card.uploader?.archiveCount ?: 0L,
                    0L,
                    uploader.hasFollow,
                    0, false, false
                )
            } else {
                null
            })
        }
    }

    /**
     * The controller must exist before the event bus sync and the ready observer, so
     * ensureController runs first. The ready observer is registered before prepare is called.
     */
    private fun playWithParams(params: PlayerParamsV2, index: Int, itemIndex: Int, data: CommonData?) {
        ensureController()
        syncEventBus(data)

        controller!!.observePlayerReady(object : IPlayerController.OnPlayerReadyObserver {
            // Re-reads the controller because it may have been released between prepare and
            // readiness. Observers hear onReady before the container observer is added and auto
            // full play is scheduled.
            override fun onReady() {
                controller?.let { ctrl ->
                    observers.forEach { it.onReady(ctrl) }
                    observeControlContainer(ctrl)
                    scheduleAutoFullPlay()
                    ctrl.setDanmakuMaskVisible(false)
                }
            }
        })
        // Reapplied from the AB test on every play, so the result follows the test value at play
        // time.
        params.config.setDanmakuInteractNewFeatureEnable(DanmakuNewFeatureAbTest.enableNewFeature())
        // The container is passed by view id. When data is null, the bottom progress stays visible
        // (false).
        controller!!.prepare(params, videoContainer.id, activity, index, itemIndex, true, fragment, data?.hideBottomProgress ?: false)

        // Preloading starts only when the params carry a data source and a strategy is chosen. A
        // CommonPlayerDataSource also keeps the strategy; other sources only trigger the cache
        // preload.
        params.playerDataSource?.let { src ->
            createPreloadStrategy(src, data)?.let { strategy ->
                if (src is CommonPlayerDataSource) src.setPreloadStrategy(strategy)
                IMediaCacheManager.Factory.INSTANCE.preload(strategy)
            }
        }
    }

    /**
     * Returns Unit when there is no controller.
     */
    override fun stop() = controller?.stop() ?: Unit

    /**
     * Replaces the controller's bus only when the data carries one; otherwise the current bus
     * stays.
     */
    private fun syncEventBus(data: CommonData?) {
        data?.mPlayerEventBus?.let { controller?.setPlayerEventBus(it) }
    }

    /**
     * A null progress leaves the controller's position untouched, and nothing happens without a
     * controller.
     */
    private fun applyProgress(progress: Int?) {
        progress?.let { controller?.updateProgress(it) }
    }

    /**
     * Observers get onPlayerCreate before the field is assigned. setAutoNext then pushes the
     * stored flag into the new controller.
     */
    private fun ensureController() {
        if (controller != null) return

        val newCtrl = IPlayerController.create(businessType)
        observers.forEach { it.onPlayerCreate(newCtrl) }
        controller = newCtrl
        setAutoNext(autoNext)
    }

    /**
     * A supplied provider wins for any type. Otherwise the default strategy is used only when it
     * is enabled and the type is in the list. Example: no provider, enabled, TYPE_PROJECTION_LIVE
     * gives null. Null data gives type UGC but disabled, so null.
     */
    private fun createPreloadStrategy(source: PlayerDataSource, data: CommonData?): IMediaPreloadStrategy? {
        val provider = data?.mVideoPreloadProvider
        val type = data?.mType ?: BusinessType.TYPE_UGC
        val enableDefault = data?.mEnableDefaultPreloadStrategy ?: false

        BLog.i(TAG, "provider: $provider, type:$type, enableDefault:$enableDefault")

        return when {
            provider != null -> TvPreloadStrategy(provider)
            enableDefault &&
                    (type == BusinessType.TYPE_UGC ||
                            type == BusinessType.TYPE_PGC ||
                            type == BusinessType.TYPE_AUTOPLAY ||
                            type == BusinessType.TYPE_PROJECTION_PGC ||
                            type == BusinessType.TYPE_PROJECTION_UGC ||
                            type == BusinessType.TYPE_PROJECTION_PUGV) ->
                PreloadStrategy(source)

            else -> null
        }
    }

    /**
     * Posted instead of called directly, so it runs after the current onReady callback returns.
     */
    private fun scheduleAutoFullPlay() {
        if (!autoFullPlayPending) return
        autoFullPlayPending = false
        HandlerThreads.post(0) { controller?.setAutoFullPlay() }
    }

    /**
     * Null without a controller, so isFullScreen and isHalfScreen both report false then.
     */
    private fun getControlContainerType(): ControlContainerType? = controller?.containerType

    /**
     * Registers a container-change observer whose callback takes no action.
     */
    private fun observeControlContainer(ctrl: IPlayerController) {
        ctrl.observeControllerTypeChanged(object : ControlContainerObserver {
            override fun onControlContainerChanged(
                state: ControlContainerType,
                screenType: ScreenModeType
            ) {}
        })
    }


    /**
     * The current video is stopped before stepping. With no controller, both calls are skipped.
     */
    override fun playNext(loop: Boolean)       { stop(); controller?.playNext(loop) }
    override fun playPrev(loop: Boolean)       { stop(); controller?.playPrev(loop) }

    override fun playNext(progress: Int?)      { stop(); controller?.playNext(progress) }
    override fun playPrev(progress: Int?)      { stop(); controller?.playPrev(progress) }

    /**
     * A null progress becomes 0, so the episode starts from the beginning. The episode index goes
     * in the second argument of play.
     */
    override fun playEpisode(index: Int, progress: Int?) {
        applyProgress(progress ?: 0)
        controller?.play(0, index)
    }
    override fun pause()  {controller?.pause()}

    override fun resume() {controller?.resume()}

    override fun replay() {controller?.replay()}

    override fun seekTo(pos: Int){controller?.seekTo(pos)}

    /**
     * Without a controller these getters return fixed defaults: position 0, speed 1.0f, state -1,
     * duration 0.
     */
    override fun getProgress(): Int =  controller?.currentPosition ?: 0

    override val speed: Float get() =  controller?.speed ?: 1.0f

    override fun getPlayerState() : Int =  controller?.playerState ?: -1

    override val isFullScreen: Boolean get() = getControlContainerType() == ControlContainerType.LANDSCAPE_FULLSCREEN
    override fun isHalfScreen(): Boolean = getControlContainerType() == ControlContainerType.HALF_SCREEN

    override fun hasPrev(): Boolean =  controller?.hasPrev() ?: false

    override fun hasNext(): Boolean = controller?.hasNext() ?: false

    override val playerContext:Context? get() = controller?.playerContext

    override fun show4kWidget(qn: Int){controller?.show4kWidget(qn)}

    override fun showTripleConnect(data: TripleConnectData){controller?.showTripleConnect(data)}

    override fun changeQuality(qn: Int){controller?.changeQuality(qn)}

    override fun switchCurrentQuality(index: Int){controller?.switchCurrentQuality(index)}

    override fun switchRealQualityByUser(qn: Int){controller?.switchRealQualityByUser(qn)}

    /**
     * Sent as a global player event instead of through the controller, so it is dispatched even
     * when no controller exists.
     */
    override fun switchPage() {
        PlayerV2EventManager.dispatchEventV2("BasePlayerEventSwitchPage", 0)
    }

    fun dispatchHideMediaControllers() {
        PlayerV2EventManager.dispatchEventV2("BasePlayerEventHideMediaControllers", 0)
    }

    override val mediaResource: MediaResource? get() = controller?.getMediaResource()

    override val isChronosHasFocus: Boolean get() = controller?.isChronosHasFocus() ?: false

    override fun focusInEp() {controller?.focusInEp()}

    /**
     * Edits the existing report data object and writes it back; it does nothing when there is no
     * controller or no report data.
     */
    fun setAutoPlayReport(autoPlay: String?) {
        BLog.i(TAG,"setAutoPlay:$autoPlay")
        val source = controller?.getDataSource()
        val data = source?.reportData
        data?.autoPlay = autoPlay
        source?.reportData = data
    }

    fun setSectionId(sectionId: String?){
        controller?.currentPlayableParams?.sectionId = sectionId
    }

    /**
     * Builds a new ReportData copying only from, spmid, playMode and autoPlay, so fields such as
     * launchTrackId and the compilation values take a new ReportData's defaults.
     */
    fun setFromSpmid(fromSpmid: String?){
        controller?.getDataSource()?.let { source ->
            val old = source.reportData ?: return
            source.reportData = CommonData.ReportData().apply {
                this.fromSpmid = fromSpmid
                from = old.from
                spmid = old.spmid
                playMode = old.playMode
                autoPlay = old.autoPlay
            }
        }
    }

    /**
     * Copies every field that setFromSpmid copies plus the compilation values, and replaces only
     * launchTrackId.
     */
    fun setLaunchTrackId(trackId: String?){
        controller?.getDataSource()?.let { source ->
            val old = source.reportData ?: return
            source.reportData = CommonData.ReportData().apply {
                fromSpmid = old.fromSpmid
                from = old.from
                spmid = old.spmid
                playMode = old.playMode
                autoPlay = old.autoPlay
                launchTrackId = trackId
                compilationsType = old.compilationsType
                compilationsId = old.compilationsId
            }
        }
    }

    fun disableLongPlayMessage(disable: Boolean){
        controller?.disableLongPlayMsg(disable)
    }

    fun resetLongPlayTime(){
        controller?.resetLongPlayTime()
    }

    override fun syncQuickBtn(isTripleShow: Boolean){ controller?.syncQuickBtn(isTripleShow)}

    fun isLongTimePlayWidgetShowing(): Boolean? = controller?.isLongTimePlayWidgetShowing()

    fun hideLongTimePlayWidget(event: KeyEvent?){controller?.hideLongTimePlayWidget(event)}

    override fun isTripleShowing(type: Int?): Boolean? = controller?.isTripleShowing(type)

    fun hideTripleConnect(){controller?.hideTripleConnect()}
    override val isControllerShowing: Boolean get() = controller?.isControllerVisible() ?: false

    override fun registerBufferingState(observer: BufferingObserver){controller?.registerBufferingState(observer)}

    override fun unregisterBufferingState(observer: BufferingObserver){controller?.unregisterBufferingState(observer)}

    override fun observeRenderStart(ob: IRenderStartObserver){controller?.observeRenderStart(ob)}

    override fun observeDanmakuVisibleChange(observer: DanmakuVisibleObserver){controller?.observeDanmakuVisibleChange(observer)}

    override fun removeDanmakuVisibleObserver(observer: DanmakuVisibleObserver){controller?.removeDanmakuVisibleObserver(observer)}

    override fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean){controller?.onCommandDanmakuVisibleChange(visible, clearDanmaku)}

    /**
     * An observer added after creation or readiness gets those callbacks replayed at once. The
     * replay runs before the duplicate check, so re-adding an observer repeats its callbacks
     * without adding a second entry.
     */
    override fun addNormalPlayerObserver(observer: INormalPlayerObserver) {
        controller?.let { observer.onPlayerCreate(it) }
        controller?.let { if (it.isReady()) observer.onReady(it) }
        if (!observers.contains(observer)) observers.add(observer)
    }

    override val isReady: Boolean get() = controller?.isReady() ?: false

    override val playerDataSource: PlayerDataSource? get() = controller?.getPlayerDataSource()

    /**
     * Reuses the existing controller instead of preparing a new one, and stops it first. Unlike
     * playInternal, an unsupported type throws IllegalArgumentException. With no controller, the
     * data source is built but nothing plays.
     */
    override fun updateDataSource(data: CommonData) {
        stop()
        currentData = data
        updateBusinessType(data)
        BLog.i(TAG, "updateDataSource -> data:$data")
        syncEventBus(data)

        when (businessType) {
            BusinessType.TYPE_AUTOPLAY,
            BusinessType.TYPE_PROJECTION_LIVE,
            BusinessType.TYPE_PROJECTION_UGC,
            BusinessType.TYPE_PROJECTION_PUGV,
            BusinessType.TYPE_PROJECTION_PGC,
            BusinessType.TYPE_PROJECTION_LIST -> {

                // Same card cast as in playInternal; it fails for a missing or non-AutoPlayCard
                // card.
                updateRepositoryFromCard(data.mPlayCard as AutoPlayCard)

                ProgressSink(businessType).apply {
                    reportData = data.reportData
                    bindData(data)
                    controller?.setDataSource(this)
                    // The progress is applied and the data set change announced before play
                    // starts, so playback begins at data.progress on data.itemIndex.
                    applyProgress(data.progress)
                    notifyDataSetChanged(true)
                    controller?.play(0, data.itemIndex)

                    // Here the strategy is attached to the ProgressSink itself, because no params
                    // object is involved.
                    createPreloadStrategy(this, data)?.let { preload ->
                        setPreloadStrategy(preload)
                        IMediaCacheManager.Factory.INSTANCE.preload(preload)
                    }

                }
            }

            else -> {
                throw IllegalArgumentException("invalid business type: $businessType")
            }
        }
    }

    override fun showLiveMsg(msg: String){controller?.showLiveMsg(msg)}

    override fun removeNormalPlayerObserver(observer: INormalPlayerObserver) {
        observers.remove(observer)
    }
    companion object {
        /**
         * Values written to setHasBought for paid and free OGV cards.
         */
        private const val PAID = "1"
        private const val FREE = "-1"

        // Releases the controller and tells every observer it is gone.
        private fun releaseController(self: TvVideoPlayer) {
           // Checked again because release is queued; a second queued release finds null and
           // returns.
           val ctrl = self.controller ?: return
            // The controller is released before observers get onPlayerDestroy, and the field is
            // cleared last.
            ctrl.release()
            self.observers.forEach { it.onPlayerDestroy(ctrl) }
            self.controller = null
        }

        private const val TAG = "VideoPlayer"
    }

    /**
     * Returns false when there is no controller, so the caller can handle the key itself.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = controller?.dispatchKeyEvent(event) ?: false

    override fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener){controller?.setOnPlayListSelectListener(listener)}

    override fun refreshPlayList(videoDetail: AutoPlayCard?){controller?.refreshPlayList(videoDetail)}

    override fun refreshScore(playCard: AutoPlayCard?){controller?.refreshScore(playCard)}

    override fun onBackPressed(): Boolean = controller?.onBackPressed() ?: false

    override fun addSeekOb(listener: (Int?) -> Unit){controller?.addSeekOb { listener(it) }}

    override fun removeUserSeekEventListener(){controller?.removeUserSeekEventListener()}

    override fun sendFakeDanmaku(damaku: String, danmakuType: Int, danmakuSize: Int, danmakuColor: Int, danmakuId: String, action: String) {
        controller?.sendFakeDanmaku(damaku, danmakuType, danmakuSize, danmakuColor, danmakuId, action)
    }

    override fun setIsRecommendVideo(danmakuOpen: Boolean){controller?.setIsRecommendVideo(danmakuOpen)}

    override fun addProgressObserver(observer: IProgressObserver){controller?.addProgressObserver(observer)}

    override fun removeProgressObserver(observer: IProgressObserver){controller?.removeProgressObserver(observer)}

    override fun addOnInfoObserver(observer: IOnInfoObserver){controller?.addOnInfoObserver(observer)}

    override fun removeOnInfoObserver(observer: IOnInfoObserver){controller?.removeOnInfoObserver(observer)}

    override fun addRenderStartObserver(observer: IRenderStartObserver){controller?.addRenderStartObserver(observer)}

    override fun removeRenderStartObserver(observer: IRenderStartObserver){controller?.removeRenderStartObserver(observer)}

    override fun addPlayStateObserver(ob: PlayerStateObserver){controller?.observePlayerState(ob)}

    override fun removePlayStateObserver(observer: PlayerStateObserver){controller?.removePlayerStateObserver(observer)}

    override fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver){controller?.addMediaResourceUpdateObserver(observer)}

    override fun danmakuIsShown(): Boolean = controller?.danmakuIsShown() ?: false
    /**
     * Updates both the controller and the shared view model's danmakuShown value. It needs
     * activity from onAttachView even when there is no controller.
     */
    override fun hideDanmaku() {
        BLog.i("VideoPlayer", "hideDanmaku=$controller")
        controller?.hideDanmaku()
        PlayerViewModel.get(activity).danmakuShown.postConsumed(false)
    }

    override fun showDanmaku() {
        BLog.i("VideoPlayer", "showDanmaku=$controller")
        controller?.showDanmaku()
        PlayerViewModel.get(activity).danmakuShown.postConsumed(true)
    }

    override fun getPlayerEventBus(): PlayerEventBus? = controller?.getPlayerEventBus()

    override fun addObservePlayerReady(playerReadyObserver: IPlayerController.OnPlayerReadyObserver){controller?.observePlayerReady(playerReadyObserver)}

    override fun getDuration(): Int = controller?.duration ?: 0

    override fun getVideoPlayEventCenter(): IVideoPlayEventCenter? = controller?.getVideoPlayEventCenter()

    fun hideMediaControllers(){controller?.hideMediaControllers()}

    /**
     * Reuses the existing controller with a given data source and always starts at item 0. The
     * business type changes only when data is given.
     */
    override fun updateSimplePlay(dataSource: CommonPlayerDataSource, data: CommonData?) {
        data?.let { updateBusinessType(it) }
        controller?.setDataSource(dataSource)
        applyProgress(data?.progress)
        dataSource.notifyDataSetChanged(true)
        controller?.play(0, 0)
    }

    override val playCardData: AbstractPlayCard? get() = currentData?.mPlayCard

    override fun hideProgressBar(){controller?.hideProgressBar()}

    /**
     * Builds fresh params that open in landscape fullscreen. applyProgress only reaches an
     * existing controller. playWithParams creates one if absent and syncs the event bus again.
     */
    override fun simplePlay(dataSource: PlayerDataSource, data: CommonData?) {
        data?.let { updateBusinessType(it) }

        val params = PlayerParamsV2().apply {
            playerDataSource = dataSource
            config.setInitialControlContainerType(ControlContainerType.LANDSCAPE_FULLSCREEN)
        }
        applyProgress(data?.progress)
        syncEventBus(data)

        playWithParams(params, 0, 0, data)

    }

    /**
     * Reports 0 when there is no controller or no current video.
     */
    override val currEpisode: Int get() = controller?.currentVideo?.currentIndex ?: 0

    /**
     * Stored even without a controller, so ensureController can apply it later.
     */
    override fun setAutoNext(autoPlay: Boolean) {
        autoNext = autoPlay
        controller?.setAutoNext(autoPlay)
    }

    override fun setSpeed(speedLevel: Float, showTip: Boolean){controller?.setSpeed(speedLevel, showTip)}

    fun onActivityResultBeta(requestCode: Int, resultCode: Int, data: Intent?){controller?.onActivityResultBeta(requestCode, resultCode, data)}

    /**
     * With no controller, the callback is invoked at once with null and 0L, so the caller still
     * receives a result.
     */
    override fun takeCapture(l: OnCaptureCallback) {
        controller?.takeCapture(l) ?: l.onCapture(null, 0L)
    }

    override val currentPlayableParams: TvPlayableParams? get() = controller?.currentPlayableParams

    override fun releaseNativePlayer(){controller?.releaseNativePlayer()}

    override fun setPlayerEventBus(eventBus: PlayerEventBus){controller?.setPlayerEventBus(eventBus)}
}
