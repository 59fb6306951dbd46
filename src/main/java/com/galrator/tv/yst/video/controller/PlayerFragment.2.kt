package com.galrator.tv.yst.video.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core.AutoPlayerDataSource
import app.core.ContentType
import app.core.PlayableParamsResolver
import app.core.PlaybackTiming
import app.core.VipPromptController
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.interactiondb.InteractionDolbyService
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.safeToLong
import com.galrator.tv.yst.video.DimenRes2
import com.galrator.tv.yst.video.VideoBusinessServices
import com.galrator.tv.yst.video.other.InteractionObserver
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.service.YstMediaService
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.BusinessServiceLauncher
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.OnCommandDanmakuVisibleChangeListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.danmaku.external.comment.CommentItem

class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {
    companion object {
        private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
            // Only ON_DESTROY clears the last card id. Other events are ignored.
            if (event == Lifecycle.Event.ON_DESTROY) {
                PlayerExitHelper.resetLastCardId()
            }
        }
    }

    private var controller: VipPromptController? = null
    private var playerContainer: IPlayerContainer? = null
    private lateinit var businessType: BusinessType
    private var pageIndex = 0
    private lateinit var mBusinessServiceLauncher: BusinessServiceLauncher
    private var isProjecting = false

    private val qualityClient = PlayerServiceManager.Client<PlayerQualityService>()
    private val backgroundPlayClient = PlayerServiceManager.Client<BackgroundPlayService>()
    private val qualityChangedListener = object : IQualityChangedListener {
        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            when (reason) {
                3 -> {
                    TvToastHelper.showToastShort(context, "当前清晰度播放异常，为您自动修复")
                }
            }
        }
    }

    // 多集切换时的回调
    private val videoItemChangeListener =
        object : IVideoItemChangeListener {
            override fun onVideoItemWillChange(
                old: CurrentVideoPointer,
                pointer: CurrentVideoPointer,
                video: Video
            ) {
                // Listeners are told before the index moves, so they still see the old pageIndex.
                itemChangeListener?.onItemWillChange()
                // Counts every item change, not only a change of episode number.
                pageIndex++
            }
        }

    private val commandDanmakuListener =
        object : OnCommandDanmakuVisibleChangeListener {
            override fun onVisibleChange(visible: Boolean) {
                // The change is dropped while the auto-play service is not bound.
                autoPlayClient.service?.onCommandDanmakuVisibleChange(
                    visible, false
                )
            }
        }

    private val playableParamsResolver = object : PlayableParamsResolver {
        override fun resolveSource(playableParams: Video.PlayableParams): PlaybackTiming? {
            var type = ContentType.NONE
            // For autoplay backed by an AutoPlayerDataSource, the type comes from its card, so the
            // content type follows the card rather than the autoplay type. This local shadows the
            // property.
            val businessType = if (businessType === BusinessType.TYPE_AUTOPLAY &&
                dataSource is AutoPlayerDataSource
            ) {
                AutoPlayUtils.transferBussinessType((dataSource as AutoPlayerDataSource).autoPlayCard)
            } else {
                businessType
            }
            // Any other type leaves the content type as NONE.
            when (businessType) {
                BusinessType.TYPE_UGC -> {
                    type = ContentType.UGC
                }
                BusinessType.TYPE_PGC -> {
                    type = ContentType.OGV
                }
                BusinessType.TYPE_LIVE,
                BusinessType.TYPE_PROJECTION_LIVE -> {
                    type = ContentType.LIVE
                }
                else -> {}
            }
            val source = PlaybackTiming(type).apply {
                startMs = playableParams.avid
                endMs = playableParams.cid
                // A seasonId that is null or not numeric becomes 0.
                bufferedMs = playableParams.seasonId?.toLongOrNull() ?: 0L
                playedMs = playableParams.epId
            }
            return source
        }
    }

    private val mediaServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type is ignored. The bound service gets both the container and
            // this controller.
            if (service is YstMediaService.LocalBinder) {
                (service as YstMediaService.LocalBinder).service?.setPlayerContainer(playerContainer)
                (service as YstMediaService.LocalBinder).service?.setPlayerController(this@PlayerFragment)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    private val interactionObserver =
        InteractionObserver(WeakReference(this@PlayerFragment))

    private fun appendDanmakuItem(danmakuType: Int, damaku: String,
        playtime: Long, danmakuSize: Int,
        danmakuColor: Int, mRemoteDmId: String,
        action: String) {
        val item =
            CommentItem.obtainDanmakuItem(danmakuType, damaku, playtime, danmakuSize, danmakuColor)
        item.mRemoteDmId = mRemoteDmId
        item.action = action
        item.weight = 10

        // Without a container the item is discarded.
        playerContainer?.danmakuService?.appendDanmaku(item)
    }

    private fun bindMediaService() {
        if (LauncherManager.isTcl()) {
            if (!isProjecting) {
                activity?.let {
                    val intent = Intent(it, YstMediaService::class.java)
                    it.bindService(
                        intent,
                        mediaServiceConnection,
                        Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                    )
                    // Set only after a bind is issued, so a later call does not bind a second
                    // time. With no activity the flag stays false and a later call can still bind.
                    isProjecting = true
                }
            }
        }
    }

    private fun requestGuide(title: String?, integer: Int? = null) {
        val activity = activity
        val param = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (activity != null) {
            // This is false for null params as well as URL ads, so neither sends a guide request.
            if (param?.isUrlAd == false) {
                val avid = param.avid
                val cid = param.cid
                val epId = param.epId
                var type = "ugc"
                // Order matters: a class card is reported as "pugv" even when it is also bangumi
                // or live.
                if (AutoPlayUtils.isClass(param.cardType)) {
                    type = "pugv"
                } else if (param.isBangumi || param.isProjectionBangumi) {
                    type = "pgc"
                } else if (param.isLive || param.isProjectionLive) {
                    type = "live"
                } else if (param.isProjectionPugv) {
                    type = "pugv"
                }

                val cardId = param.cardId
                val projection = if (param.isProjection) 1 else 0
                val epId2 = param.seasonId
                // A null seasonId is sent as 0.
                val epIdx = if (epId2 == null) 0L else epId2.safeToLong()

                // Falls back to 0 when there is no container or core service.
                val quality = playerContainer?.playerCoreService?.getCurrentQuality() ?: 0

                // Any fromPage other than "11" sends 2.
                val mode2 = if (param.fromPage.toString() == "11") 1 else 2
                val callback = GuideDataCallback(param, cardId, avid, cid, epId, this, title, integer)
                // The access key is read from the current account on each request.
                val token = BiliAccount.get(activity).accessKey

                ServiceGenerator.createService(InteractionDolbyService::class.java)
                    .getGuide(avid, cid, epId, type, token, projection, epIdx, quality, mode2, "")
                    .enqueue(callback)
            }
        }
    }

    private fun launchBusinessService() {
        mBusinessServiceLauncher.launch(VideoBusinessServices.create())
    }

    /**
     * 注入LiteDanmaku的绘制参数
     */
    private fun injectLiteDanmakuParams() {
        playerContainer?.let { container ->
            if (container.useLiteDanmaku()) {
                val paint = Bundle()
                // A missing config value falls back to 20. A value that is not numeric makes
                // toFloat throw.
                val paintSize =
                    ConfigManager.config().get("yst.danmaku_paint_size")?.toFloat() ?: 20f
                val topDistance = TvUtils.getDimension(DimenRes2.danmaku_top_distance)
                val paintSizeScale = DpUtils.dp2px(BiliContext.application(), paintSize)

                BLog.i(
                    "LiteDanmakuImpl",
                    "paintSize  $paintSizeScale || topDistance $topDistance "
                )

                val isSmallWindow = ((container.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)?.isSmallWindow == true)
                // A small window halves both values. For example, 20 dp at density 2 gives 40 px,
                // which becomes 20 px.
                if (isSmallWindow) {
                    paint.putFloat("key_top_distance", (topDistance / 2).toFloat())
                    paint.putFloat("key_paint_size", (paintSizeScale / 2).toFloat())
                } else {
                    paint.putFloat("key_top_distance", topDistance.toFloat())
                    paint.putFloat("key_paint_size", paintSizeScale.toFloat())
                }
                // 注入到播放器框架中
                container.liteDanmakuService?.injectDanmakuParams(paint)
            }
        }
    }

    private fun isNonProjectionType(): Boolean {
        // Runs before the comparison, which reads the lateinit businessType.
        initBusinessType()
        val businessTypes = arrayOf(
            BusinessType.TYPE_PROJECTION_UGC,
            BusinessType.TYPE_PROJECTION_PGC,
            BusinessType.TYPE_PROJECTION_PUGV,
            BusinessType.TYPE_PROJECTION_URL,
            BusinessType.TYPE_PROJECTION_LIST,
            BusinessType.TYPE_PROJECTION_LIVE
        )
        // True for every type outside this list, including plain non-projection types.
        return businessTypes.none { it == businessType }
    }
}
