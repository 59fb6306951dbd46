/*
 * Connects a player container to a lightweight danmaku renderer. It owns a ViewGroup that is added
 * as a render layer, builds a DanmakuPlayer on it, and keeps that player in step with render
 * start, clock, play and pause state, progress, seeks, item changes and activity stop and start.
 * The calls must come in order: bindPlayerContainer must run before any other member that reads
 * playerContainer, then attachContainer creates the player, onStart registers the observers, and
 * the first video render start of an item starts playback and restores the on/off switch. onStop
 * undoes the registrations and releases the player. The observers share danmakuPlayer,
 * renderStarted, restoreNeeded, playbackPaused and danmakuShow, and visibility and DmViewReply
 * changes are pushed out to the registered observer sets.
 */
package com.example.tv_danmaku.impl

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.DanmakuInfo
import app.core.DanmakuPlayer
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IDanmakuParamsChangeObserver
import tv.danmaku.biliplayerv2.service.IDanmakuSettingsChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerClockChangedObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderLayer
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerSeekObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.chronos.lite.IOpenLiteDanmakuService
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.danmaku.external.DanmakuParams

class DanmakuImpl : IOpenLiteDanmakuService {

    companion object {
        private const val key = "LiteDanmakuImpl"
    }

    /**
     * Set to a LiteDanmakuContainer in bindPlayerContainer, then replaced by the host FrameLayout
     * in attachContainer when useLiteDanmaku() is true.
     */
    private lateinit var danmakuContainer: ViewGroup
    private var danmakuParams: DanmakuParams? = null
    private lateinit var playerContainer: PlayerContainer
    /**
     * Guards onVideoRenderStart so that startAfterRender and restoreSwitchState run once per video
     * item.
     */
    private var renderStarted = false

    private var danmakuPlayer: DanmakuPlayer? = null

    /**
     * Set on ACTIVITY_STOP after the player is released, and read on ACTIVITY_START to rebuild it.
     * Cleared by an item change so a stale restore does not run.
     */
    private var restoreNeeded = false
    /**
     * Tracks the last state pushed by stateObserver so that onSeekComplete does not resume a
     * paused video's danmaku.
     */
    private var playbackPaused = false
    private var danmakuShow = false
    /**
     * Stays true until setup applies a reply's commandClose while useChronos() is on.
     */
    private var interactClosed = true
    /**
     * Zero means no value was injected yet, so startAfterRender and injectDanmakuParams skip the
     * padding.
     */
    private var topDistance = 0F
    /**
     * Zero means no value was injected yet. A positive value becomes a font scale of paintSize/48.
     */
    private var paintSize = 0F

    /**
     * Kept even when setup returns early, so reloadDmViewReply can apply it again.
     */
    private var dmViewReply: DmViewReply? = null
    /**
     * A CopyOnWriteArraySet ignores duplicate registrations and iterates over a snapshot, so an
     * observer may unregister itself during notifyVisibilityChanged.
     */
    private val visibleObservers = CopyOnWriteArraySet<DanmakuVisibleObserver>()
    private val settingsObservers = Collections.safeIteratorList(LinkedList<IDanmakuSettingsChangedObserver>())
    private val paramsObservers = Collections.safeIteratorList(LinkedList<IDanmakuParamsChangeObserver>())


    /**
     * view() reads danmakuContainer each time it is called, so the layer shows whichever container
     * is current. Viewport updates are ignored, and the size is read only in startAfterRender.
     */
    private val renderLayer = object : IRenderLayer {
        override fun align(): Int = 2

        override fun view(): View = danmakuContainer

        override fun type(): IRenderLayer.Type = IRenderLayer.Type.Normal

        override fun onViewPortUpdate(viewPort: Rect, maxWidth: Int, maxHeight: Int) {

        }

        override fun interruptWhenTypeNotCompatible(): Boolean {
            return false
        }
    }

    private val renderStartObserver = object : IRenderStartObserver {
        override fun onAudioRenderStart() {
            super.onAudioRenderStart()
        }

        override fun onVideoRenderStart() {
            BLog.i(key, "onVideoRenderStart: ")
            // Only the first video render start of each video item sets up the player and restores
            // the switch. onVideoItemWillChange resets renderStarted for the next item.
            if (!renderStarted) {
                renderStarted = true
                startAfterRender()
                restoreSwitchState()
            }
        }
    }

    /**
     * The player clock drives both the danmaku speed scale and PlayTimeSupplier, which
     * startAfterRender hands to startWithSize as the time source.
     */
    private val clockObserver = object : IPlayerClockChangedObserver {
        override fun onPlayerClockChanged(speed: Float, now: Long) {
            BLog.i(key, "----onPlayerClockChanged " + " speed " + speed)
            danmakuPlayer?.setSpeedScale(speed)
            now.updatePlayTime()
        }
    }

    /**
     * Only states 4 and 5 are registered in onStart. State 4 clears playbackPaused and resumes,
     * state 5 sets it and pauses, and any other state is ignored.
     */
    private val stateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            when (state) {
                4 -> {
                    playbackPaused = false
                    danmakuPlayer?.resume()
                    BLog.i(key, "onPlayerStateChanged: resume")
                }

                5 -> {
                    playbackPaused = true
                    danmakuPlayer?.pause()
                    BLog.i(key, "onPlayerStateChanged: pause")
                }
            }
        }
    }


    private val progressObserver = object : IProgressObserver {
        override fun onProgressChanged(progress: Int, with2ndPro: Int, secondary: Float) {
            playerContainer.playerCoreService.getPlaySpeed()
            // Progress also feeds PlayTimeSupplier, through the Int overload.
            progress.updatePlayTime()
        }
    }


    private val seekObserver = object : PlayerSeekObserver {
        override fun onSeekStart(position: Long) {
            super.onSeekStart(position)
            BLog.i(key, "onSeekStart: ")
        }

        override fun onSeekComplete(to: Long) {
            super.onSeekComplete(to)
            BLog.i(key, "onSeekComplete: ")
            // The position is divided by 1000 as a Float, so a seek to 83500 becomes seek(83.5f).
            danmakuPlayer?.seek((to * 1.0f / 1000))
            // A completed seek resumes the danmaku player unless playback is paused.
            if (!playbackPaused) {
                danmakuPlayer?.resume()
            }
        }

    }

    private val videoItemObserver = object : IVideoItemChangeListener {
        override fun onVideoItemWillChange(old: CurrentVideoPointer, new: CurrentVideoPointer, video: Video) {
            Log.i(key, "onVideoItemWillChange $danmakuPlayer")
            // The player is stopped but kept. The reset renderStarted lets the next item's render
            // start run startAfterRender again with the new item's parameters.
            danmakuPlayer?.stop()
            renderStarted = false
            restoreNeeded = false
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                // Releasing nulls danmakuPlayer and empties the container. restoreNeeded marks
                // that START must build a new player.
                LifecycleState.ACTIVITY_STOP -> {
                    releaseDanmakuPlayer()
                    restoreNeeded = true
                }
                LifecycleState.ACTIVITY_START -> {
                    BLog.i(key, "Activity start: ")
                    if (restoreNeeded) {
                        restoreNeeded = false
                        // Rebuilds the player on the current container. It sets it up through
                        // startAfterRender, seeks to the core position (for example 5000 becomes
                        // 5.0f), resumes, and reapplies the saved danmakuShow flag.
                        danmakuPlayer = DanmakuPlayer(danmakuContainer)
                        danmakuPlayer?.let { LiteDanmakuImpl.setDanmakuPlayer(it) }
                        val position = playerContainer.playerCoreService.currentPosition
                        BLog.i(key, "crate danmaku 执行了呀  seekTo $position")
                        startAfterRender()
                        danmakuPlayer?.seek((position * 1.0f / 1000))
                        danmakuPlayer?.resume()
                        danmakuPlayer?.setVisible(danmakuShow)
                    }
                }
                else -> {}
            }
        }
    }

    private fun createDanmakuParams(): DanmakuParams {
        return DanmakuParams()
    }

    /**
     * Both overloads write into the same PlayTimeSupplier, so progress and clock callbacks
     * overwrite each other's last value.
     */
    private fun Int.updatePlayTime() {
        return PlayTimeSupplier.setPlayTime(this.toLong())
    }

    private fun Long.updatePlayTime() {
        PlayTimeSupplier.setPlayTime(this)
    }

    /**
     * Carries one DanmakuParams snapshot to every params observer through the list's forEach.
     */
    private class DanmakuParamsAction(params: DanmakuParams) :
        Collections.IteratorAction<IDanmakuParamsChangeObserver> {
        private val params: DanmakuParams

        init {
            this.params = params
        }

        override fun run(observer: IDanmakuParamsChangeObserver) {
            observer.onChanged(params)
        }
    }

    private fun notifyParamsChanged() {
        // getDanmakuParams creates the shared instance on first use, so observers always receive a
        // non-null object.
        val params = getDanmakuParams()
        paramsObservers.forEach(DanmakuParamsAction(params))
    }

    private fun notifyVisibilityChanged(isShow: Boolean) {
        for (observer in visibleObservers) {
            observer.onDanmakuVisibleChanged(isShow)
        }
    }

    /**
     * Null when there are no current playable params or no projection params.
     */
    private val currentProjectionParams: Video.ProjectionParams?
        get() {
            val videoPlayableParams =
                playerContainer.videoPlayDirectorService.currentPlayableParamsV2
            return videoPlayableParams?.projectionParams

        }

    /**
     * A missing playable params object counts as not projecting.
     */
    private val isCurrentProjection: Boolean
        get() = playerContainer.videoPlayDirectorService.currentPlayableParamsV2?.isProjection
            ?: false


    /**
     * Safe to call when no player exists. Every child view of the container is removed, and
     * ACTIVITY_STOP and onStop both call it.
     */
    private fun releaseDanmakuPlayer() {
        BLog.e(key, "releaseDanmakuPlayer: ")
        danmakuPlayer?.stop()
        danmakuPlayer?.release()
        danmakuPlayer = null
        danmakuContainer.removeAllViews()
    }

    @Deprecated(message = "ugly code")
    private fun restoreSwitchState() {
        var switch: Boolean
        val setting: IPlayerSettingService = playerContainer.playerSettingService
        var danmakuSwitchSave: Boolean?
        if (isCurrentProjection) {
            val params = currentProjectionParams
            // If either projection field is set, only damakuSwitchSave is used, and it may itself
            // be null, which falls back to the stored setting.
            danmakuSwitchSave = if (params?.showDanmaku != null || params?.damakuSwitchSave != null) {
                params?.damakuSwitchSave
            } else {
                null
            }
        } else {
            danmakuSwitchSave = null
        }
        // 保存是否初始打开弹幕，默认不开启
        if (danmakuSwitchSave != null) {
            switch = danmakuSwitchSave
            setting.putBoolean("danmaku_switch_save", switch)
        } else {
            switch = setting.getBoolean("danmaku_switch_save", false)
        }

        if (switch) {
            if (setting.getBoolean("danmaku_switch", true)) {
                show(false)
            } else {
                hide(false)
            }
        } else {
            if (isCurrentProjection || setting.getBoolean("danmaku_switch", true)
            ) {
                show(false)
            } else {
                hide(false)
            }
        }
    }

    private fun startAfterRender() {
        BLog.i(key, "startAfterRender: ")
        // The provider, padding and font scale are set again because the player may have been
        // rebuilt since injectDanmakuParams ran.
        danmakuPlayer?.setProvider(LiteDanmakuImpl)
        if (topDistance > 0 && ::danmakuContainer.isInitialized) {
            danmakuContainer.setPadding(0, topDistance.toInt(), 0, 0)
        }
        if (paintSize > 0f) {
            danmakuPlayer?.setFontSizeScale(paintSize * 1.0f / 48f)
        }
        // Runs only when a player exists. The request triple uses 0 for any missing avid, cid or
        // playFrom.
        danmakuPlayer?.apply {
            val videoPlayableParams =
                playerContainer.videoPlayDirectorService.currentPlayableParamsV2
            val danmakuResolveParams = videoPlayableParams?.danmakuResolveParams

            LiteDanmakuImpl.setRequestParams(
                Triple(
                    danmakuResolveParams?.avid ?: 0L,
                    danmakuResolveParams?.cid ?: 0L,
                    (danmakuResolveParams?.playFrom ?: 0).toLong()
                )
            )

            val duration = playerContainer.playerCoreService.duration.toFloat()

            // A null flag counts as not live in startWithSize.
            val currentProjection =
                playerContainer.videoPlayDirectorService.currentPlayableParamsV2?.isProjectionLiveOrLive
            BLog.i(key, "current stream Mode: is  $currentProjection")

            BLog.i(key, "Update view size to ${danmakuContainer.width}, ${danmakuContainer.height}")
            BLog.i(key, "loadVideo and play")
            // The width and height are those of the container at this moment. start() runs only
            // after startWithSize has configured the player.
            startWithSize(
                currentProjection == true,
                duration, PlayTimeSupplier,
                danmakuContainer.width, danmakuContainer.height
            )
            this@apply.start()
        }

    }

    /**
     * Lazily creates one DanmakuParams that lives as long as this service. setup fills it from
     * each reply.
     */
    private fun getDanmakuParams(): DanmakuParams {
        if (danmakuParams == null) {
            danmakuParams = createDanmakuParams()
        }
        return danmakuParams!!
    }

    /**
     * Stateless, so a single object clears every settings observer before a new reply is applied.
     */
    private object SettingsClearAction :
        Collections.IteratorAction<IDanmakuSettingsChangedObserver> {
        override fun run(observer: IDanmakuSettingsChangedObserver) {
            observer.clear()
        }
    }

    override fun attachContainer(danmakuContainer: FrameLayout) {
        // Without lite danmaku nothing is attached and no player is created, so the later
        // danmakuPlayer?. calls do nothing.
        if (!playerContainer.useLiteDanmaku()) return
        BLog.i(key, "attachContainer: ")
        this.danmakuContainer = danmakuContainer
        playerContainer.renderContainerService.addRenderLayer(renderLayer)
        danmakuPlayer = DanmakuPlayer(this.danmakuContainer)
        danmakuPlayer?.let { LiteDanmakuImpl.setDanmakuPlayer(it) }
        // A fixed top padding of 60. Once a positive topDistance is injected, injectDanmakuParams
        // and startAfterRender replace it.
        danmakuContainer.setPadding(0, 60, 0, 0)
    }

    override fun addDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        paramsObservers.add(observer)
    }

    override fun addDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        settingsObservers.add(observer)
    }

    override fun appendDanmaku(
        danmakuText: String,
        playTime: Long,
        color: Int,
        uid: String,
        danmakuMode: Int
    ) {
        // Modes other than 1, 4, 5 and 6 are dropped silently.
        if (danmakuMode !in listOf(1, 4, 5, 6)) {
            return
        }
        // playTime is truncated to Int. Values beyond Int range wrap.
        val danmaku =
            DanmakuInfo(playTime.toInt(), danmakuText, 0f, danmakuMode, color)
        val videoPlayableParams = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
        // Live or live-projection items hand the entry to showDanmaku, and all others go to
        // addDanmaku, where a missing playable params object counts as not live.
        if (videoPlayableParams?.isProjectionLiveOrLive == true) {
            LiteDanmakuImpl.showDanmaku(danmaku)
        } else {
            LiteDanmakuImpl.addDanmaku(danmaku)
        }
    }

    override fun bindPlayerContainer(player: PlayerContainer) {
        BLog.i(key, "bindPlayerContainer: ")
        playerContainer = player
        // Creates a placeholder container so renderLayer and releaseDanmakuPlayer have a view
        // before attachContainer runs. The focus settings keep it and its children from taking key
        // focus.
        danmakuContainer = LiteDanmakuContainer(playerContainer.context)
        danmakuContainer.isFocusable = false
        danmakuContainer.isClickable = false
        danmakuContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun hide(isSave: Boolean) {
        BLog.i(key, "hide: ")
        danmakuShow = false
        // Only a save writes danmaku_switch. restoreSwitchState passes false so its choice is not
        // persisted.
        if (isSave) {
            playerContainer.playerSettingService.putBoolean("danmaku_switch", false)
        }
        danmakuPlayer?.setVisible(false)
        notifyVisibilityChanged(false)
    }

    override fun injectDanmakuParams(danmakuParams: Bundle) {
        // The defaults are 60 and 48, so a Bundle without these keys gives padding 60 and font
        // scale 1.0. A paint size of 36 gives 0.75.
        topDistance = danmakuParams.getFloat("key_top_distance", 60F)
        paintSize = danmakuParams.getFloat("key_paint_size", 48F)
        if (topDistance > 0 && ::danmakuContainer.isInitialized) {
            this.danmakuContainer.setPadding(0, topDistance.toInt(), 0, 0)
        }
        // With no player yet, the scale is applied later by startAfterRender.
        if (paintSize > 0f) {
            danmakuPlayer?.setFontSizeScale(paintSize * 1.0f / 48f)
        }
    }

    override fun interactDanmakuClosed(): Boolean {
        return interactClosed
    }

    override fun isDanmakuShow(): Boolean {
        return danmakuShow
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun onStart(playerSharingBundle: PlayerSharingBundle?) {
        // Registers every player hook this service relies on. onStop removes the same set, then
        // also removes the render layer and releases the player.
        if (!playerContainer.useLiteDanmaku()) return
        BLog.i(key, "onStart: ")
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        playerContainer.playerCoreService.addPlayerClockChangedObserver(clockObserver)
        playerContainer.playerCoreService.registerState(
            stateObserver,
            4,
            5
        )
        playerContainer.playerCoreService.addProgressListener(progressObserver)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemChangeListener(videoItemObserver)
        playerContainer.activityStateService.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_STOP,
            LifecycleState.ACTIVITY_START
        )
        playerContainer.playerCoreService.registerSeekObserver(seekObserver)

    }

    override fun onStop() {
        if (!playerContainer.useLiteDanmaku()) return
        BLog.i(key, "onStop: ")
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        playerContainer.playerCoreService.removePlayerClockChangedObserver(clockObserver)
        playerContainer.playerCoreService.unregisterState(stateObserver)
        playerContainer.playerCoreService.removeProgressListener(progressObserver)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemChangeListener(
            videoItemObserver
        )
        playerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        playerContainer.playerCoreService.unregisterSeekObserver(seekObserver)
        playerContainer.renderContainerService.removeRenderLayer(renderLayer)
        releaseDanmakuPlayer()

    }

    override fun registerDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        visibleObservers.add(observer)
    }

    override fun reloadDmViewReply() {
        // Does nothing until setup has stored a reply.
        dmViewReply?.let { setup(it) }
    }

    override fun removeDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        paramsObservers.remove(observer)
    }


    override fun removeDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        settingsObservers.remove(observer)
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun setup(danmakuParams: DmViewReply?) {
        // The reply is stored before the chronos check, so reloadDmViewReply can replay it later.
        dmViewReply = danmakuParams
        if (!playerContainer.useChronos()) return

        // Settings observers are cleared even when the reply is null. In that case the method
        // returns before params observers are notified.
        settingsObservers.forEach(SettingsClearAction)
        val params = danmakuParams ?: return
        getDanmakuParams().setDmViewReply(params)
        if (playerContainer.useChronos()) {
            interactClosed = params.commandClose
        }
        notifyParamsChanged()
    }

    override fun show(isSave: Boolean) {
        BLog.i(key, "show: ")
        // When isSave is true, the choice is persisted to danmaku_switch, and visibility observers
        // are told the new state.
        danmakuShow = true
        if (isSave) {
            playerContainer.playerSettingService.putBoolean(
                "danmaku_switch", true
            )
        }

        danmakuPlayer?.setVisible(true)
        notifyVisibilityChanged(true)
    }

    override fun unregisterDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        visibleObservers.remove(observer)
    }
}
