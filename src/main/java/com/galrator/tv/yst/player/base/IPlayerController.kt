/*
 * Defines the control surface an app screen uses to drive a video player: preparing it into a
 * layout container with a video and item index, transport and seeking, playlist navigation, screen
 * mode and viewport, danmaku, quality and speed, menu actions, and key or back handling. Observers
 * for state, progress, buffering, render start and info events are registered through the same
 * interface. An implementation is obtained through the companion's create. That method looks one
 * up in BLRouter under the name "default" and, when the result is a Fragment, gives it a Bundle
 * holding an integer code for the requested BusinessType.
 */
package com.galrator.tv.yst.player.base

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType

import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.panel.BuiltInLayer
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IPlayerPerformanceListener
import tv.danmaku.biliplayerv2.service.IPlayerReleaseObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.IViewportClickListener
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.service.setting.ICloudConfigObserver
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

interface IPlayerController {
    /**
     * Both hosts are nullable, so an implementation has to cope with either the activity or the
     * fragment being absent; containerId is a layout id, and videoIndex with itemIndex form the
     * same index pair that play takes.
     */
    fun prepare(
        playerParams: PlayerParamsV2,
        @IdRes containerId: Int,
        activity: FragmentActivity?,
        videoIndex: Int,
        itemIndex: Int,
        autoStart: Boolean,
        fragment: Fragment?,
        hideBottomProgress: Boolean,
    )

    fun replay()
    fun replayCurrentVideoItem()
    fun play(videoIndex: Int, itemIndex: Int)
    fun stop()
    fun pause()
    fun resume()
    fun seekTo(position: Int)

    fun hasNext(): Boolean
    /**
     * Overloaded on Int? and Boolean; a call written as playNext(null) picks this progress
     * overload because the Boolean parameter cannot take null.
     */
    fun playNext(progress: Int?)
    fun playNext(loop: Boolean)

    fun hasPrev(): Boolean
    /**
     * Same overload pair as playNext, so playPrev(null) resolves here as well.
     */
    fun playPrev(progress: Int?)
    fun playPrev(loop: Boolean)

    fun release()

    fun isReady(): Boolean

    fun setFullScreen(full: Boolean)
    fun setAutoFullPlay()
    fun resetScreenModeType()

    fun shouldResetVideoContainer(): Boolean

    val controlScreenMode: ScreenModeType

    fun updateProgress(position: Int)

    // 视窗相关
    fun updateViewPort(
        viewPort: Rect?,
        builtInLayers: List<BuiltInLayer>?,
        customerLayers: List<String>?,
    )

    fun setViewportClickListener(listener: IViewportClickListener)

    fun setAutoNext(autoNext: Boolean)

    fun switchTo(type: ControlContainerType)
    /**
     * Nullable, so readers must handle the case where no container type is reported.
     */
    val containerType: ControlContainerType?
    fun observeControllerTypeChanged(observer: ControlContainerObserver)
    fun removeControllerTypeChanged(observer: ControlContainerObserver)

    fun observeControllerVisibleChanged(observer: ControlContainerVisibleObserver)

    fun observeDanmakuVisibleChange(observer: DanmakuVisibleObserver)
    fun removeDanmakuVisibleObserver(observer: DanmakuVisibleObserver)
    fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean)
    fun danmakuIsShown(): Boolean

    fun showToast(message: String?)
    fun showToast(toast: PlayerToast)
    fun showMediaControllers(hideDelay: Boolean)
    fun showPauseWidget()
    fun hideMediaControllers()
    fun isControllerVisible(): Boolean
    fun hideProgressBar()

    val currentQuality: Int

    val displayRatio: Float

    fun showLiveMsg(msg: String)

    val playerContext: Context?

    fun setDataSource(dataSource: CommonPlayerDataSource)
    /**
     * Typed as the app's CommonPlayerDataSource to match setDataSource; getPlayerDataSource
     * returns the player library's PlayerDataSource type instead, and both may be null.
     */
    fun getDataSource(): CommonPlayerDataSource?
    fun getPlayerDataSource(): PlayerDataSource?

    fun switchCurrentQuality(index: Int)

    fun switchOrientation(orientation: Int)
    /**
     * Returns Boolean?, so null is a third result distinct from false and needs its own branch at
     * call sites; isLongTimePlayWidgetShowing below works the same way.
     */
    fun isTripleShowing(type: Int?): Boolean?

    fun releaseNativePlayer()

    fun changeQuality(index: Int)

    fun takeCapture(callback: OnCaptureCallback)

    val currentPlayableParams: TvPlayableParams?

    val currentVideo: Video?

    // related playlist
    fun playVideoItem(pointer: CurrentVideoPointer)

    fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener)

    fun refreshPlayList(videoDetail: AutoPlayCard?)

    // menu
    fun refreshScore(playCard: AutoPlayCard?)

    fun setSpeed(speed: Float, showToast: Boolean)
    fun setPlayerStartSpeed(speed: Float)
    val speed: Float
    fun setItemWillChangeListener(callback: ItemWillChangeListener)

    // 播放状态
    val playerState: Int
    fun observePlayerState(observer: PlayerStateObserver)
    fun removePlayerStateObserver(observer: PlayerStateObserver)


    fun isInSleepMode(): Boolean
    fun shouldSleepWhenCompleted(): Boolean


    val duration: Int
    val currentPosition: Int


    fun setIsRecommendVideo(display: Boolean)

    /**
     * Progress, buffering, render-start, info, player-state, danmaku-visibility and
     * controller-type observers each have a removal method here; controller-visibility, ready,
     * release, cloud-config, media-resource-update and seek registrations do not.
     */
    fun addProgressObserver(observer: IProgressObserver)
    fun removeProgressObserver(observer: IProgressObserver)
    fun registerBufferingState(observer: BufferingObserver)
    fun unregisterBufferingState(observer: BufferingObserver)
    fun show4kWidget(index: Int)

    fun clearItem()

    fun shareSuccess()

    fun changeBusinessType(businessType: BusinessType)


    /**
     * Takes the same observer type as addRenderStartObserver, but only that method has a removal
     * counterpart in this interface.
     */
    fun observeRenderStart(observer: IRenderStartObserver)

    fun focusInEp()
    fun isChronosHasFocus(): Boolean

    fun addRenderStartObserver(observer: IRenderStartObserver)
    fun removeRenderStartObserver(observer: IRenderStartObserver)

    fun setCloudConfigObserver(observer: ICloudConfigObserver)
    fun observePlayerReady(observer: OnPlayerReadyObserver)

    fun refreshTopMenu()

    fun triggerActionLike()
    fun reportPlayerEvent(event: NeuronsEvents.Event)
    fun getVideoPlayEventCenter():IVideoPlayEventCenter?

    fun getMediaResource(): MediaResource?
    fun triggerActionFav()
    fun setDanmakuMaskVisible(visible: Boolean)

    fun showDanmaku()

    fun hideDanmaku()

    fun addOnInfoObserver(observer: IOnInfoObserver)

    fun removeOnInfoObserver(observer: IOnInfoObserver)

    fun sendFakeDanmaku(damaku: String, danmakuType: Int, danmakuSize: Int, danmakuColor: Int, danmakuId: String, action: String)

    fun disableLongPlayMsg(enabled: Boolean)

    fun isNetworkPanelShowed(): Boolean

    fun showTripleConnect(data: TripleConnectData)

    fun hideTripleConnect()


    fun onActivityResultBeta(requestCode: Int, resultCode: Int, data: Intent?)

    fun observePlayerRelease(observer: IPlayerReleaseObserver)

    /**
     * Takes a plain Kotlin lambda receiving the seek position, so a caller holds no handle through
     * this interface to remove that exact lambda; removeUserSeekEventListener takes no argument.
     */
    fun addSeekOb(listener: (position: Int) -> Unit)

    fun setPrepareListener(callback: VideoPrepareListener)

    fun removeUserSeekEventListener()

    fun isAnyWidgetShowing(): Boolean
    fun onBackPressed(): Boolean
    fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver)

    fun syncQuickBtn(isShow: Boolean)
    fun isNetworkFunctionWidgetShowing(): Boolean

    fun isLongTimePlayWidgetShowing(): Boolean?
    fun hideLongTimePlayWidget(event: KeyEvent?)
    fun resetLongPlayTime()
    fun isEndPageShow(): Boolean
    fun dispatchKeyEvent(event: KeyEvent?): Boolean
    fun setPlayerEventBus(eventBus: PlayerEventBus)
    fun getPlayerEventBus(): PlayerEventBus?
    fun setPlayerPerformanceListener(listener: IPlayerPerformanceListener)
    fun performBackPressed(): Boolean
    fun performWindowFocusChanged(focus: Boolean)

    fun switchRealQualityByUser(qn: Int)

    /**
     * A plain interface rather than a fun interface, so Kotlin callers of observePlayerReady
     * cannot pass a lambda and need an object expression overriding onReady.
     */
    interface OnPlayerReadyObserver {
        fun onReady()
    }

    companion object {

        /**
         * Each call performs a fresh BLRouter lookup; with a Fragment implementation the chosen
         * type reaches it only through the fragment's arguments, e.g. BusinessType.TYPE_LIVE ends
         * up as 3 under the key "businessType".
         */
        fun create(businessType: BusinessType): IPlayerController {
            // The Bundle is built before the lookup because the kind of result is not known until
            // it returns; it is used only when that result is a Fragment.
            val arguments = Bundle().apply {
                this.putInt("businessType", businessType.toBusinessCode())
            }
            // The !! makes a missing "default" registration throw NullPointerException here
            // instead of returning null to the caller.
            return BLRouter.get(IPlayerController::class.java, "default")!!.also {
                if (it is Fragment) {
                    // Assignment replaces any arguments the Fragment already held with this
                    // one-entry Bundle; for a non-Fragment result the Bundle is simply dropped.
                    it.arguments = arguments
                }
            }
        }

        /**
         * The when has no else branch and is used as a value, so it must cover every BusinessType;
         * a new type fails to compile until it is given a code here. Codes run 1 to 10, e.g.
         * TYPE_PROJECTION_URL yields 7.
         */
        private fun BusinessType.toBusinessCode(): Int {
            return when (this) {
                BusinessType.TYPE_UGC -> 1
                BusinessType.TYPE_PGC -> 2
                BusinessType.TYPE_LIVE -> 3
                BusinessType.TYPE_PROJECTION_UGC -> 4
                BusinessType.TYPE_PROJECTION_PGC -> 5
                BusinessType.TYPE_PROJECTION_PUGV -> 6
                BusinessType.TYPE_PROJECTION_URL -> 7
                BusinessType.TYPE_AUTOPLAY -> 8
                BusinessType.TYPE_PROJECTION_LIST -> 9
                BusinessType.TYPE_PROJECTION_LIVE -> 10
            }
        }

    }

}
