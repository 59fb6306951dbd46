/*
 * Connects a menu and interaction layer to a player container. On start it registers for video
 * playback events, activity lifecycle changes and a show-menu event. One second later it registers
 * for activity-result events on the player event bus, and it also binds the quality service and
 * attaches an interactive menu; onStop undoes each registration. Resolve success, a resume that
 * follows a pause, and most activity results all lead to requestInteractionData, which fetches
 * data for the current playable params, drops replies whose avid, cid or epId no longer match, and
 * pushes the rest into the activity's PlayerViewModel and shared live data. bindPlayerContainer
 * must run before onStart, since nearly every member reads the lateinit container.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.api.interactiondb.InteractionDolbyService
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.event.PlayerV2EventManager
import com.galrator.tv.yst.player.event.PlayerV2EventReceiver
import com.galrator.tv.yst.player.facade.other.QuietApiCallback
import com.galrator.tv.yst.player.facade.viewmodel.CollectionResult
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.player.menu.switchDolby
import com.galrator.tv.yst.player.menu.v2.InteractiveMenu
import com.galrator.tv.yst.player.menu.v2.PlayerMenuWidget
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.player.quality.getIndexByQuality
import com.galrator.tv.yst.player.utils.postConsumed
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.safeToLong
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IVideoCompletionListener
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.IVideoItemCompletionListener
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

/**
 * Keeps one function-widget token across shows, so the menu widget is reshown rather than
 * recreated, and keeps the last accepted interaction reply for getInteractionDolby.
 */
class PlayerMenuService : IPlayerMenuService {

    private lateinit var playerContainer: PlayerContainer
    /**
     * Read by the asynchronous network callback, so a reply arriving after the container is gone
     * sees null and skips the danmaku and staleness work.
     */
    private lateinit var playerContainerRef: WeakReference<PlayerContainer>
    private lateinit var playerCoreService: IPlayerCoreService
    /**
     * Null until the first showMenu creates the widget; after that the same token is reused for
     * every show and hide.
     */
    private var functionWidgetToken: FunctionWidgetToken? = null
    private var favoriteDialog: InteractiveMenu? = null
    /**
     * Set on the first item change and never reset here, so the stored ratio preference is applied
     * at most once per instance.
     */
    private var aspectRatioApplied = false
    /**
     * Written only after a reply that still matches the playing item and whose activity is alive.
     */
    private var interactionData: InteractionDolby? = null
    /**
     * Guards the delayed registration. onStart posts registerEventReceiver one second later, and
     * if onStop runs in that window this flag keeps the receiver from being registered after it
     * was unregistered.
     */
    private var stopped = false
    /**
     * Filled by bindService in onStart; its service can be absent before binding completes, hence
     * the nullable cast at each use.
     */
    private var qualityClient: PlayerServiceManager.Client<PlayerQualityService> = PlayerServiceManager.Client()

    private val lifecycleObserver = object : LifecycleObserver {
        // Null until the first resume, so the first resume only sets it to false and fetches
        // nothing.
        private var pausedByUser: Boolean? = null

        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_RESUME -> {
                    // Trace: first resume (null) means no fetch and the flag becomes false; pause
                    // sets true; the next resume refetches with refresh = true, then resets to
                    // false.
                    pausedByUser?.takeIf { it }?.let {
                        requestInteractionData(refresh = true)
                    }
                    pausedByUser = false
                }

                LifecycleState.ACTIVITY_PAUSE -> pausedByUser = true
                else -> Unit
            }
        }
    }

    // Activity results arrive as (requestCode, resultCode, Intent?) event data
    private val playerEventReceiver = object : PlayerEventReceiver {
        override fun onEvent(type: Int, vararg data: Any?) {
            // Drops events whose first two items are not Int or whose third is neither null nor an
            // Intent; the Intent itself is never read below.
            if (data[0] !is Int || data[1] !is Int || (data[2] != null && data[2] !is Intent?)) {
                return
            }
            val requestCode = data[0] as Int
            val resultCode = data[1] as Int
            BLog.i("PlayerMenuService2", "onActivityResult：requestCode = $requestCode")
            // Request codes 12342, 9997, 9995, 9996, 9992, 100 and 9998 act only on RESULT_OK,
            // while 9993, 9991, 9990 and 9999 act on any result code.
            if (resultCode == Activity.RESULT_OK && 12342 == requestCode) {
                if (TvUtils.isTvVip()) {
                    // Reloads the current item only when TvUtils.isTvVip() returns true.
                    playerContainer.videoPlayDirectorService?.reloadCurrentVideoItem(true)
                }
            } else if (resultCode == Activity.RESULT_OK && 9997 == requestCode) {
                // The callback opens interactive entry 0 only when a reply arrived and its
                // isHas_like flag is false.
                requestInteractionData(refresh = false) { interactionDolby ->
                    if (interactionDolby == null || interactionDolby.isHas_like) {
                        return@requestInteractionData
                    }
                    hostActivity?.let {
                        PlayerViewModel.get(it).onMenuInteractiveClick(0)
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && 9995 == requestCode) {
                // Unlike 9997, this opens entry 2 whatever the reply holds, including null.
                requestInteractionData(refresh = false) {
                    hostActivity?.let {
                        PlayerViewModel.get(it).onMenuInteractiveClick(2)
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && 9996 == requestCode) {
                // Same as above with entry 1.
                requestInteractionData(refresh = false) {
                    hostActivity?.let {
                        PlayerViewModel.get(it).onMenuInteractiveClick(1)
                    }
                }
            } else if (9993 == requestCode) {
                // On RESULT_OK, dolby is switched on only once refreshed data has arrived.
                // Independently, for any result code, the current media resource is reapplied and
                // playback resumed, unless the core service holds none.
                if (resultCode == Activity.RESULT_OK) {
                    requestInteractionData(refresh = false) {
                        switchDolby(true, null, playerContainer)
                    }
                }
                val coreService = playerContainer.playerCoreService
                val mediaResource = playerContainer.playerCoreService.getMediaResource()
                if (mediaResource == null) {
                    return
                }
                coreService.updateMediaResource(mediaResource, false)
                coreService.play()
            } else if (resultCode == Activity.RESULT_OK && 9992 == requestCode) {
                // An empty callback: the fetch only refreshes the stored data, the view model and
                // the shared live data.
                requestInteractionData(refresh = false) { }
            } else if (9991 == requestCode) {
                requestInteractionData(refresh = false) { }
            } else if (9990 == requestCode) {
                requestInteractionData(refresh = false) { }
            } else if (resultCode == Activity.RESULT_OK && 100 == requestCode) {
                // Quality falls back to 80 when there are no params or no target quality. That
                // value is turned into an index within the current media resource, and the index
                // is -1 when no resource is loaded.
                val quality = getQualityIndex(currentPlayableParams?.targetQuality ?: 80)
                (qualityClient.service as? PlayerQualityService)?.switchQualityOuter(quality, "")
            } else if (resultCode == Activity.RESULT_OK && 9998 == requestCode) {
                val quality = getQualityIndex(currentPlayableParams?.targetQuality ?: 80)
                (qualityClient.service as? PlayerQualityService)?.switchQualityOuter(quality, "")
            } else if (9999 == requestCode) {
                requestInteractionData(refresh = false) { }
            }
        }
    }

    /**
     * Lazy, so the first read resolves the playable params and caches them; later item changes do
     * not update this value.
     */
    private val playableParamsLazy = lazy {
        playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
    }
    /**
     * Also cached on first read, which is the delayed registration or onStop, whichever comes
     * first.
     */
    private val eventBusLazy = lazy { playerContainer.videoPlayDirectorService?.playerEventBus }
    /**
     * Used only for the quality branches; requestInteractionData reads fresh params on every call
     * instead.
     */
    private val currentPlayableParams: TvPlayableParams? by playableParamsLazy
    private val currentEventBus: PlayerEventBus? by eventBusLazy

    private val videoEventListener = object : IVideoCompletionListener, IVideoResolveListener,
        IVideoItemChangeListener, IVideoItemCompletionListener {
        override fun onVideoItemPreCompletion(currentVideoPointer: CurrentVideoPointer, video: Video): Boolean {
            return super.onVideoItemPreCompletion(currentVideoPointer, video)
        }

        override fun onVideoItemWillChange(
            old: CurrentVideoPointer,
            new: CurrentVideoPointer, video: Video
        ) {
            // Runs on every item change, but only the first call has any effect.
            applyAspectRatioOnce()
        }

        override fun onAllVideoCompletion() {
            super.onAllVideoCompletion()
        }

        override fun onVideoCompletion(video: Video) {
            // Only when the menu widget is showing does completion hide it at once and dispatch
            // event 10048.
            if (isWidgetShowing()) {
                dispatchCompletionEvent()
            }
        }

        override fun onVideoItemCompletion(currentVideoPointer: CurrentVideoPointer, video: Video) {
            Log.d("PlayerMenuService2", "onVideoItemCompleted")

            val activity = hostActivity
            if (activity != null) {
                // Posts CollectionResult(3, false) on every item completion, whether or not the
                // menu is showing.
                PlayerViewModel.get(activity).collectionResultLiveData.postConsumed(
                    CollectionResult(3, false)
                )
            }
        }

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, str: String) {
            super.onResolveFailed(video, playableParams, str)
        }

        override fun onResolveSucceed() {
            Log.d("PlayerMenuService2", "onResolveSucceed")
            // Each successful resolve refetches with no callback, so the view model follows the
            // newly resolved item.
            requestInteractionData(refresh = false, null)
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            list: List<Task<*, *>>
        ) {
            super.onResolveFailed(video, playableParams, list)
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorInfo: AbsMediaResourceResolveTask.ErrorInfo
        ) {
            super.onResolveFailed(video, playableParams, errorInfo)
        }
    }

    /**
     * Posted on handler 0 by hideWidgetDelayed, which removes any earlier post first, so only the
     * latest schedule fires.
     */
    private val hideWidgetTask = Runnable { hideFunctionWidgetOf() }

    /** The control bar's up/down keys ask for the menu by this event (PlayerSeekControlWidget). */
    private val showMenuReceiver = PlayerV2EventReceiver { _, _ -> showMenu() }

    /**
     * False before the widget has ever been created.
     */
    fun isWidgetShowing(): Boolean = functionWidgetToken?.isShowing ?: false

    fun getInteractionDolby(): InteractionDolby? = interactionData

    /**
     * Hides the control bar first. The first call creates the widget with (-1, -1) layout params
     * and stores its token, later calls reshow it by token, and every call restarts the 15-second
     * auto-hide.
     */
    fun showMenu() {
        playerContainer.controlContainerService.hide()
        functionWidgetToken?.let {
            playerContainer.functionWidgetService.showWidget(it)
        } ?: run {
            functionWidgetToken = playerContainer.functionWidgetService.showWidget(
                PlayerMenuWidget::class.java,
                IFunctionContainer.LayoutParams(-1, -1).apply {
                    layoutType = 8
                    functionType = 1
                    layoutType = 8
                    exitAnim = -1
                    enterAnim = -1
                }
            )
        }
        hideWidgetDelayed()
    }

    /**
     * Does nothing when no widget was ever created. Otherwise it cancels the pending hide, then
     * hides at once for ms = 0 or reschedules. Example: showMenu at 0 s and again at 10 s gives a
     * hide at 25 s.
     */
    fun hideWidgetDelayed(ms: Long = 15000L) {
        functionWidgetToken?.run {
            HandlerThreads.remove(0, hideWidgetTask)
            if (ms == 0L) {
                playerContainer.functionWidgetService.hideWidget(this)
            } else {
                HandlerThreads.postDelayed(0, hideWidgetTask, ms)
            }
        }
    }

    private fun hideFunctionWidgetOf() {
        functionWidgetToken?.run { playerContainer.functionWidgetService.hideWidget(this) }
    }

    private fun registerEventReceiver() {
        if (!stopped) {
            // Registers for event type 10047, which carries the activity results handled above.
            currentEventBus?.register(playerEventReceiver, 10047)
        }
    }

    fun applyAspectRatioOnce() {
        if (!aspectRatioApplied) {
            aspectRatioApplied = true
            applyVideoRatioPreference()
        }
    }

    fun dispatchCompletionEvent() {
        hideWidgetDelayed(0L)
        // Hides immediately, then dispatches 10048 on the director's current event bus rather than
        // the cached one.
        playerContainer.videoPlayDirectorService?.playerEventBus?.dispatchEvent(10048)
    }

    private fun applyVideoRatioPreference() {

        val videoRatio = TvPreferenceHelper.getVideoRatio(playerContainer.context)
        // Preference values 1, 2 and 3 map to explicit ratios; any other value, including 0, gives
        // RATIO_ADJUST_CONTENT.
        val aspectRatio = when (videoRatio) {
            1 -> AspectRatio.RATIO_ADJUST_SCREEN
            2 -> AspectRatio.RATIO_4_3_INSIDE
            3 -> AspectRatio.RATIO_16_9_INSIDE
            else -> AspectRatio.RATIO_ADJUST_CONTENT
        }

        applyAspectRatio(aspectRatio)
    }

    private fun applyAspectRatio(ratio: AspectRatio?) {
        // Null falls back to RATIO_ADJUST_SCREEN; the only caller passes a non-null ratio.
        val validRatio = ratio ?: AspectRatio.RATIO_ADJUST_SCREEN
        playerContainer.renderContainerService?.setAspectRatio(validRatio)
    }

    private fun showFavoriteDialog() {
        // No menu when there is no FragmentActivity, or when the activity's simple class name is
        // one of the two checked below.
        val activity = hostActivity ?: return
        val simpleName = activity.javaClass.simpleName
        if (simpleName == "VideoDetailActivityV2" || simpleName == "BangumiDetailActivity") {
            return
        }
        // The supplier lambda returns the current video's extra, swapped for a more specific item
        // when one matches. For a season it takes the episode whose epid equals the current epId;
        // for an OGV auto-play card it takes the cid entry whose videoId equals it. Otherwise, or
        // with no match, the extra is returned unchanged.
        favoriteDialog = InteractiveMenu({
            var params = playerContainer.videoPlayDirectorService.currentVideo?.extra
            when (params) {
                is BangumiUniformSeason -> {
                    val playableParams =
                        playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams
                    if (playableParams != null) {
                        // The loop does not break, so when several episodes share the epid the
                        // last one wins.
                        for (episode in (params as BangumiUniformSeason).episodes) {
                            if (episode.epid == playableParams.epId) {
                                params = episode
                            }
                        }
                    }
                }

                is AutoPlayCard -> {
                    if (AutoPlayUtils.isOGV(params.cardType)) {
                        val playableParams =
                            playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams
                        if (playableParams != null) {
                            val cidList = params.autoPlay?.cidList
                            if (cidList != null) {
                                for (cid in cidList) {
                                    if (cid.videoId == playableParams.epId) {
                                        params = cid
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {}
            }

            // The menu is attached right away and detached in onStop.
            params
        }, ::onFavoriteDialogDismiss).also { it.attach(activity) }
    }

    /**
     * Returns silently, with the callback never run, when there is no activity, no
     * TvPlayableParams, or the params are a URL ad. The refresh flag is not read in this body.
     * aid, cid and sid are captured now so the reply can be checked against whatever is playing
     * when it arrives.
     */
    private fun requestInteractionData(
        refresh: Boolean,
        function: ((InteractionDolby?) -> Unit)? = null
    ) {
        val activity = hostActivity
        val playableParams =
            playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
        if (activity == null || playableParams == null || playableParams.isUrlAd()) {
            return
        }
        val aid = playableParams.avid
        val cid = playableParams.cid
        val sid = playableParams.epId
        // Bangumi is checked first, so an item that is both bangumi and live maps to "pgc"; a
        // projection live item that is not bangumi maps to "live".
        val type = when {
            playableParams.isBangumi || playableParams.isProjectionBangumi -> "pgc"
            playableParams.isLive || playableParams.isProjectionLive() -> "live"
            playableParams.isProjectionPugv() -> "pugv"
            else -> "ugc"
        }
        val accessKey = BiliAccount.get(hostActivity).accessKey
        val params = InteractionDolbyLiveData.VideoParams(accessKey, aid, cid, sid, type)
        val searchTrace = playableParams.extraInfoParam?.mSearchTrace
        // 1 for projection playback, otherwise 0.
        val isPlay = if (playableParams.isProjection) 1 else 0
        // The seasonId string is converted with safeToLong, and a null result becomes 0.
        val autoPlaySeasonId = playableParams.seasonId?.safeToLong() ?: 0L
        // The callback holds the activity only weakly, so a pending request does not keep it
        // reachable.
        val weakActivity = WeakReference<Activity>(activity)
        val apiCallback = object : QuietApiCallback<InteractionDolby>(weakActivity) {
            override fun onDataSuccess(data: InteractionDolby?) {
                BLog.i("PlayerMenuService2", "getInteractionData/onDataSuccess：data = $data")
                val currentPlayableParams =
                    this@PlayerMenuService.playerContainerRef.get()?.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
                // Stale replies are dropped. Example: a request made for cid A whose reply arrives
                // after the switch to cid B causes no view-model update, no callback and no change
                // to interactionData.
                if (currentPlayableParams == null || aid != currentPlayableParams.avid || cid != currentPlayableParams.cid || sid != currentPlayableParams.epId) {
                    return
                }
                // When the reply turns the danmaku button off, the lite or the full danmaku
                // service is hidden, depending on useLiteDanmaku.
                if (data != null && !data.danmukuButton) {
                    if (this@PlayerMenuService.playerContainerRef.get()
                            ?.useLiteDanmaku() == true
                    ) {
                        this@PlayerMenuService.playerContainerRef.get()?.liteDanmakuService?.hide(
                            false
                        )
                    } else {
                        this@PlayerMenuService.playerContainerRef.get()
                            ?.danmakuService?.hide(
                                false
                            )
                    }
                }
                // Reads the activity back through the callback's reference and stops if it has
                // been collected or destroyed.
                val hostActivity = activityRef.get() as? FragmentActivity
                if (hostActivity == null || hostActivity.isDestroyed) {
                    BLog.e("PlayerMenuService2", "activity is destroy or null")
                    return
                }
                hostActivity.apply {
                    params.let {
                        val model = PlayerViewModel.get(this)
                        // For bangumi, the favorite flag is overwritten with the following flag
                        // before the reply is stored.
                        if (currentPlayableParams.isBangumi) {
                            data?.setHas_favorite(data.isPgc_is_following)
                        }
                        model.interactionData = data
                        // A copy of the author info gets the followed state from the reply and is
                        // set back; with no author info, null is set.
                        val playerData = model.playerDataRepository.getAuthorInfo()?.copy()
                        playerData?.isFollowed = data?.isIs_following() == true
                        playerData?.fromAuthSpace = false

                        model.playerDataRepository.setAuthorInfo(playerData)
                        InteractionDolbyLiveData.getInstance().videoParams = params
                        // The callback runs before the field below is updated, so
                        // getInteractionDolby inside it still returns the previous reply.
                        function?.invoke(data)
                        interactionData = data
                    }
                }
            }

            override fun onError(t: Throwable?) {
                // Errors are only logged; the callback is not invoked and the stored data stays
                // unchanged.
                BLog.e("PlayerMenuService2", "getInteractionData/onError：error = $t")
            }
        }

        // The extra loc argument is sent only when loc parses as an Int. Example: "12" adds 12,
        // while null, "" or "abc" uses the overload without it.
        if (playableParams.extraInfoParam?.loc != "" && playableParams.extraInfoParam?.loc?.toIntOrNull() != null) {
            ServiceGenerator.createService(InteractionDolbyService::class.java)
                .getInteractionDolbySupport(
                    aid,
                    cid,
                    sid,
                    type,
                    searchTrace,
                    accessKey,
                    isPlay,
                    autoPlaySeasonId,
                    cid,
                    playableParams.extraInfoParam?.loc?.toInt()!!
                )
                .enqueue(apiCallback)
        } else {
            ServiceGenerator.createService(InteractionDolbyService::class.java)
                .getInteractionDolbySupport(
                    aid,
                    cid,
                    sid,
                    type,
                    searchTrace,
                    accessKey,
                    isPlay,
                    autoPlaySeasonId,
                    cid
                )
                .enqueue(apiCallback)
        }
    }

    /**
     * Returns -1 when no media resource is loaded, otherwise the index that getIndexByQuality
     * finds for the given quality.
     */
    private fun getQualityIndex(i: Int): Int {
        val mediaResource = playerContainer.playerCoreService?.mediaResource
        return if (mediaResource == null) -1 else mediaResource.getIndexByQuality(i)
    }

    /**
     * Recomputed on each read; null when the container's context is not a FragmentActivity.
     */
    private val hostActivity: FragmentActivity?
        get() = playerContainer.context as? FragmentActivity

    private fun onFavoriteDialogDismiss() {
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * stopped is cleared before the delayed registration is posted, so that registration can
     * succeed. The pending post is not cancelled in onStop; the stopped flag is what blocks a late
     * registration.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        stopped = false
        PlayerV2EventManager.register(showMenuReceiver, "BasePlayerEventShowMenuWidget")
        HandlerThreads.getHandler(0).postDelayed({ registerEventReceiver() }, 1000L)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.apply {
            addVideoCompletionListener(videoEventListener)
            addVideoItemCompletionListener(videoEventListener)
            addVideoItemChangeListener(videoEventListener)
            addVideoResolveListener(videoEventListener)
        }
        playerContainer.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerQualityService::class.java),
            qualityClient
        )
        playerContainer.activityStateService?.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_CREATE,
            LifecycleState.ACTIVITY_START,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_PAUSE,
            LifecycleState.ACTIVITY_STOP,
            LifecycleState.ACTIVITY_DESTROY
        )
        showFavoriteDialog()
    }

    /**
     * Undoes each registration from onStart and sets stopped, so a registration still pending from
     * onStart does nothing.
     */
    override fun onStop() {
        currentEventBus?.unregister(playerEventReceiver)
        PlayerV2EventManager.unregister(showMenuReceiver)
        stopped = true
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.apply {
            removeVideoResolveListener(videoEventListener)
            removeVideoCompletionListener(videoEventListener)
            removeVideoItemCompletionListener(videoEventListener)
            removeVideoItemChangeListener(videoEventListener)
        }
        playerContainer.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerQualityService::class.java),
            qualityClient
        )
        playerContainer.activityStateService?.unregisterLifecycle(lifecycleObserver)
        favoriteDialog?.detach()
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig = super.serviceConfig()

    /**
     * Must run before onStart; it stores the container strongly and weakly, and stores its core
     * service.
     */
    override fun bindPlayerContainer(container: PlayerContainer) {
        playerContainer = container
        playerContainerRef = WeakReference(playerContainer)
        playerCoreService = container.playerCoreService
    }

    fun onMenuHidden() {
    }

    companion object {
        /**
         * Six speeds from 0.5 to 2.0. getSpeeds returns this same array instance, so every caller
         * sees any change made to it.
         */
        private var PLAYBACK_SPEEDS = floatArrayOf(
            0.5f,
            0.75f,
            1.0f,
            1.25f,
            1.5f,
            2.0f
        )

        // 对外提供常量获取方法
        fun getSpeeds() = PLAYBACK_SPEEDS
    }
}
