/*
 * Shows a player tip offering to restart playback from the beginning. While the tip is shown, it
 * sets the continuePlay flag on the current TvPlayableParams, and it clears the flag when the tip
 * is dismissed. bindPlayerContainer must run first: it stores the container that currentPlayParams
 * and key handling read, binds PlayerKeyEventService and registers the widget as a key listener. A
 * center or enter key-up while the tip is visible seeks to 0 and hides the widget. onRelease
 * removes the listener and unbinds the service.
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.core.PlayerKeyEventService
import app.core.KeyEventHandler
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class ProgressTipWidget(context: Context) :
    AbsFunctionWidget(context),
    KeyEventHandler {
    /**
     * Persistent widget with a show time of 5000 ms.
     */
    private val widgetConfig =
        FunctionWidgetConfig.Builder()
            .persistent(true)
            .launchType(2)
            .setPriority(8)
            .setShowTimeLength(5000L)
            .setChronosLevel(0)
            .build()

    private lateinit var mPlayerContainer: PlayerContainer
    /**
     * Keeps the service obtained at bind time so onRelease can remove this listener. It stays null
     * if the client had no service right after binding.
     */
    private var progressService: PlayerKeyEventService? = null
    private val progressClient = PlayerServiceManager.Client<PlayerKeyEventService>()

    override val tag: String
        get() = "PlayerProgressTipWidget"

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = widgetConfig

    /**
     * The isInitialized guard lets release run without a prior bindPlayerContainer.
     */
    override fun onRelease() {
        progressService?.removeListener(this)
        if (::mPlayerContainer.isInitialized) {
            mPlayerContainer.playerServiceManager.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                progressClient,
            )
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        updateContinuePlay(View.GONE)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        updateContinuePlay(View.VISIBLE)
    }

    /**
     * Any state other than View.VISIBLE writes false. A null anywhere in the params chain skips
     * the write.
     */
    private fun updateContinuePlay(state: Int) {
        val playableParams = currentPlayParams
        playableParams?.extraInfoParam?.displayModel?.continuePlay = state == View.VISIBLE
    }

    /**
     * Reading this before bindPlayerContainer throws, because mPlayerContainer is lateinit. Params
     * of another type yield null.
     */
    private val currentPlayParams: TvPlayableParams?
        get() = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.playerProgressTip, null)
        view.findViewById<TextView>(ViewIds.tvTipPrefix)?.text = "已为您续播上次观看进度，按"
        view.findViewById<TextView>(ViewIds.tvTipAction)?.text = "从头播放"
        return view
    }

    /**
     * Returns true only for a consumed key-up. Key-down events and all other keys return false and
     * pass on.
     */
    override fun dispatchKeyEvent(
        view: View?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (!isTipVisible) {
            return false
        }
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                mPlayerContainer.playerCoreService.seekTo(0)
                mPlayerContainer.functionWidgetService.hideWidget(token)
                return true
            }
        }
        return false
    }

    /**
     * Both must hold: the content view is VISIBLE and the widget is showing.
     */
    private val isTipVisible: Boolean
        get() = view.visibility == View.VISIBLE && isShowing

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
        val client = progressClient
        this.mPlayerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            client,
        )
        // The service is read right after bindService. If it is null, no listener is added, so
        // dispatchKeyEvent is never called.
        val listener = client.service
        listener?.addListener(this)
        progressService = listener
    }
}
