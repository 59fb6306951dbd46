/*
 * Counts how long the player has been playing and, once a configured limit is passed, shows a
 * reminder widget and pauses playback. A Runnable on HandlerThreads runs every second and adds
 * checkInterval to elapsedTime while the core state is 4. onPlayStateChanged starts and stops that
 * loop, and any key press resets the count. onStart must run after bindPlayerContainer because
 * playerContainer is lateinit. When false, the active flag blocks the timer, the widget calls and
 * key handling.
 */
package app.core

import android.view.KeyEvent
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class LongPlayTimeService : ILongPlayTimeService, KeyEventHandler {

    private lateinit var playerContainer: PlayerContainer
    private var functionWidgetToken: FunctionWidgetToken? = null
    private var elapsedTime = 0L // 已经播放的时长
    private val totalTime: Long // 连播总时长
    private val checkInterval = 1000L // 每1秒检查一次
    private var active = true

    init {
        val maxTime = ConfigManager.config().get("yst.long_play_max_time")
        // The config value is read once and converted to milliseconds; for example "60" gives
        // 60000 ms, so the 61st tick in state 4 triggers the reminder. A missing value falls back
        // to 43200.
        totalTime = (maxTime?.toInt() ?: 43200) * 1000L
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        BLog.e("hecp", "LongTimeService onStart totalTime=$totalTime")
        resetTotalTime()
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            serviceClient
        )
        // Registered after binding so the client can return the service; if it returns null, the
        // listener is not added.
        serviceClient.getService()?.addListener(this)
    }

    override fun onStop() {
        hideWidget(false)
        HandlerThreads.remove(0, timerTask)
        playerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            serviceClient
        )
        serviceClient.getService()?.removeListener(this)
    }

    /**
     * The task re-posts itself only at its end, so returning early (inactive, or in a small
     * window) stops the loop until onPlayStateChanged(4) or setActive(true) posts it again.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            if (!active) return
            // 播放中累计时长，超出上限后弹出提示并暂停
            if (playerContainer.playerCoreService?.state == 4) {
                elapsedTime += checkInterval
                if (elapsedTime > totalTime && !isWidgetShowing()) {
                    val autoPlayCard = playerContainer.videoPlayDirectorService
                        ?.getCurrentVideo()?.extra as? AutoPlayCard
                    if (autoPlayCard?.isSmallWindow == true) {
                        return
                    }
                    // showWidget resets elapsedTime, so counting starts again from zero after the
                    // reminder.
                    showWidget()
                    playerContainer.playerCoreService?.pause()
                }
            }
            HandlerThreads.postDelayed(0, this, checkInterval)


        }
    }

    override fun resetTotalTime() {
        BLog.d("hecp", "LongTimeService resetTotalTime")
        elapsedTime = 0L // 重置已经播放的时长
    }


    override fun isWidgetShowing(): Boolean {
        return functionWidgetToken?.isShowing ?: false
    }


    override fun showWidget() {
        if(!active) return
        resetTotalTime()
        val params = IFunctionContainer.LayoutParams(-1, -1)
        params.setFunctionType(1)
        // The token is reused while it exists and has not been removed; otherwise a new widget is
        // shown and its token kept.
        if (functionWidgetToken == null || functionWidgetToken!!.isRemoved) {
            functionWidgetToken = playerContainer.functionWidgetService.showWidget(
                LongTimePlayWidget::class.java,
                params
            )
        } else {
            playerContainer.functionWidgetService.showWidget(functionWidgetToken as FunctionWidgetToken)
        }
    }

    override fun hideWidget(resume: Boolean) {
        if(!active) return
        if (functionWidgetToken != null) {
            playerContainer.functionWidgetService?.hideWidget(functionWidgetToken as FunctionWidgetToken)
        }
        // Playback only resumes from state 5, so hiding the reminder in any other state leaves
        // playback as it is.
        if (resume && playerContainer.playerCoreService?.state == 5) {
            playerContainer.playerCoreService?.resume()
        }
    }


    private val serviceClient: PlayerServiceManager.Client<PlayerKeyEventService> =
        PlayerServiceManager.Client<PlayerKeyEventService>()


    /**
     * [KeyEventHandler]
     */
    override fun dispatchKeyEvent(content: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (!active) return false
        resetTotalTime()
        if (TvUtils.isPowerVolumnKey(event)) {
            return false
        }
        // While the reminder shows, the key-down is swallowed and the following non-down event
        // hides it and resumes, so one press both dismisses the reminder and restarts playback.
        if (event.action == KeyEvent.ACTION_DOWN && isWidgetShowing()) {
            return true
        } else if (isWidgetShowing()) {
            hideWidget(true)
            return true
        }
        return false
    }

    override fun onPlayStateChanged(playState: Int, playCause: PlayCause) {
        when (playState) {
            4 -> {
                hideWidget(false)
                // Removing before posting keeps at most one pending timer, so repeated state-4
                // callbacks do not make it tick faster.
                HandlerThreads.remove(0, timerTask)
                HandlerThreads.postDelayed(0, timerTask, checkInterval)
            }

            5, 6, 7, 10 -> {
                HandlerThreads.remove(0, timerTask)
            }

        }
    }

    override fun setActive(active: Boolean) {
        this.active = active
        if (!active) return
        HandlerThreads.remove(0, timerTask)
        HandlerThreads.postDelayed(0, timerTask, checkInterval)

    }

    override fun getTotalTime(): Long {
        return totalTime
    }


}
