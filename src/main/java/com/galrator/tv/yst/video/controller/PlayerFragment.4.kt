package com.galrator.tv.yst.video.controller

import app.core.AutoPlayDataSource
import app.core.LongPlayTimeService
import app.core.VipResolveTaskProvider
import app.core.VipPromptController
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.thirdparty.VoiceReceiverRegistrar
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.service.ReportServiceSwitch
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {

    private var playerEventBus: PlayerEventBus? = null
    private var thirdPartyHelper: VoiceReceiverRegistrar? = null
    private var controller: VipPromptController? = null
    private lateinit var businessType: BusinessType
    private val qualityClient = PlayerServiceManager.Client<PlayerQualityService>()
    private val autoPlayClient = PlayerServiceManager.Client<OpenChronosProxy>()
    private val seekClient = PlayerServiceManager.Client<SeekService>()
    private val actionClient = PlayerServiceManager.Client<ReportServiceSwitch>()
    private val exServiceClient = PlayerServiceManager.Client<LongPlayTimeService>()
    private val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    private var dataSource: CommonPlayerDataSource? = null

    private var pageIndex = 0
    private var playerContainer: IPlayerContainer? = null

    private var prepareListener: VideoPrepareListener? = null

    private var itemWillChangeListener: ItemWillChangeListener? = null

    private var isPrepared = false
    private var isProjecting = false

    private fun startThirdParty() {
        // The null check keeps the registrar from being created and registered twice.
        // requireActivity throws if the fragment is not attached.
        if (thirdPartyHelper == null) {
            thirdPartyHelper = VoiceReceiverRegistrar(requireActivity())
            thirdPartyHelper?.run {
                setPlayerContainer(playerContainer)
                setPlayerController(this@PlayerFragment)
                register()
            }
        }
    }

    private fun releaseThirdParty() {
        thirdPartyHelper?.run {
            unregister()
        }
        // Cleared so that a later startThirdParty creates and registers a new registrar.
        thirdPartyHelper = null
    }

    val autoPlayService: OpenChronosProxy?
        get() = autoPlayClient.getService()

    val isPlayLoopEnabled: Boolean
        get() = this.isPrepared

    // Maps the user's play loop strategy to the player's completion action
    fun applyCompletionAction(pagePosition: Int) {
        // With no data source or no video at this position, extra is null and nothing is written.
        val video = dataSource?.getVideo(pagePosition)
        val extra = video?.extra
        when (extra) {
            is BiliVideoDetail -> {
                val biliVideoDetail = extra as BiliVideoDetail?
                val playloopStrategy = TvPreferenceHelper.getPlayLoopStrategy(context)
                // Only strategies 0, 1 and 2 write a value (0, 4 and 2 respectively); any other
                // strategy leaves the stored completion action unchanged.
                when (playloopStrategy) {
                    0 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                    }
                    1 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 4)
                    }
                    2 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 2)
                    }
                }
                // Runs after the strategy mapping so it can override it: with strategy 1, a video
                // whose ugcseason has sections gets completion action 0 instead of 4.
                if ((biliVideoDetail?.ugcseason != null) &&
                    (biliVideoDetail?.ugcseason?.sections != null) &&
                    (playloopStrategy == 1)
                ) {
                    playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                }
            }
            is AutoPlayCard -> {
                // Autoplay cards that are not UGC, and extras of any other type, leave the
                // completion action unchanged.
                if (AutoPlayUtils.isUGC((extra as AutoPlayCard?)?.cardType ?: 0)) {
                    val playloopStrategy = TvPreferenceHelper.getPlayLoopStrategy(context)
                    when (playloopStrategy) {
                        0 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                        }
                        1 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 4)
                        }
                        2 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 2)
                        }
                    }
                    val autoPlay = (extra as AutoPlayCard?)?.autoPlay
                    // Same override as the season case: with strategy 1, a card with at least one
                    // cid writes 0 over the 4 written above. A null autoPlay counts as 0 cids.
                    if (((autoPlay?.cidCount ?: 0) > 0) &&
                        (playloopStrategy == 1)
                    ) {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                    }
                }
            }
            else -> {}
        }
    }

    fun switchBusinessType(type: BusinessType) {
        // This local value shadows the businessType property, so the property is never updated
        // here. For autoplay, the type comes from the card only when the data source is an
        // AutoPlayDataSource.
        val businessType = if (type === BusinessType.TYPE_AUTOPLAY && (
                        dataSource is AutoPlayDataSource
                        )
        ) {
            val autoPlayCard = (dataSource as AutoPlayDataSource).getAutoPlayCard()

            AutoPlayUtils.transferBussinessType(autoPlayCard)
        } else {
            type
        }
        val playDirectorService = playerContainer?.getVideoPlayDirectorService()
        // Each call installs a new provider for the resolved type.
        playDirectorService?.setResolveTaskProvider(VipResolveTaskProvider(businessType))
    }

    override fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver) {
        playerContainer?.getPlayerCoreService()?.addMediaResourceUpdateObserver(observer)
    }

    override fun addOnInfoObserver(observer: IOnInfoObserver) {
        // When the player is not ready, the observer is dropped after logging. It is not queued,
        // so callers must add it again later.
        if (!isReady) {
            PlayerLog.e("PlayerFragment", "addOnInfoObserver(), player is not ready")
            return
        }
        playerContainer?.getPlayerCoreService()?.addOnInfoObserver(observer)
    }

    override fun addProgressObserver(observer: IProgressObserver) {
        val pcs = playerContainer?.getPlayerCoreService()
        pcs?.addProgressListener(observer)
    }

    override fun addRenderStartObserver(observer: IRenderStartObserver) {
        playerContainer?.getPlayerCoreService()?.addRenderStartObserver(observer)
    }

    override fun addSeekOb(listener: (Int) -> Unit) {
        seekClient.getService()?.addSeekObserver(listener)
    }

    override fun changeBusinessType(businessType: BusinessType) {
        switchBusinessType(businessType)
    }

    override fun changeQuality(index: Int) {
        val qualityService = qualityClient.getService()
        qualityService?.switchQualityOuter(index, "")
    }

    override fun clearItem() {
        // Does nothing until the player is ready.
        if (!isReady) {
            return
        }
        playerContainer?.getPlayerCoreService()?.clearItem()
    }

    override fun danmakuIsShown(): Boolean {
        if (!isReady) {
            return false
        }
        // Whether the lite danmaku service or the regular one is asked depends on the container. A
        // missing service reads as not shown.
        if (playerContainer?.useLiteDanmaku() == true) {
            return playerContainer?.getLiteDanmakuService()?.isDanmakuShow() ?: false
        } else {
            return playerContainer?.getDanmakuService()?.isShown() ?: false
        }
    }

    override fun disableLongPlayMsg(enabled: Boolean) {
        exServiceClient.getService()?.setActive(enabled)
    }

    private fun initBusinessType() {
        val args = arguments
        // Bundle.getInt returns 0 for a missing key, so the 1 fallback applies only when arguments
        // is null. Either way, the result is TYPE_UGC because 0 falls to else.
        when (args?.getInt("businessType") ?: 1) {
            1 -> businessType = BusinessType.TYPE_UGC
            2 -> businessType = BusinessType.TYPE_PGC
            3 -> businessType = BusinessType.TYPE_LIVE
            4 -> businessType = BusinessType.TYPE_PROJECTION_UGC
            5 -> businessType = BusinessType.TYPE_PROJECTION_PGC
            6 -> businessType = BusinessType.TYPE_PROJECTION_PUGV
            7 -> businessType = BusinessType.TYPE_PROJECTION_URL
            8 -> businessType = BusinessType.TYPE_AUTOPLAY
            9 -> businessType = BusinessType.TYPE_PROJECTION_LIST
            10 -> businessType = BusinessType.TYPE_PROJECTION_LIVE
            else -> businessType = BusinessType.TYPE_UGC
        }
    }

    private fun unbindSeekService() {
        try {
            // Unbinds only on TCL devices while projecting. Any exception is printed and
            // swallowed.
            if (LauncherManager.isTcl() && isProjecting) {
                activity?.let {
                    it.unbindService(serviceConnection)
                    // Cleared only when an activity is present and unbind did not throw. Otherwise
                    // isProjecting stays true.
                    isProjecting = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
