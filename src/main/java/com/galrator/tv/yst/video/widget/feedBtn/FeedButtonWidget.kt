/*
 * Shows a panel of shortcut buttons built from the jump entries of the current video's
 * AutoPlayCard, and handles remote-control keys while the panel is up. bindPlayerContainer must
 * run first. It fetches the player services, registers the widget as a key listener and as a
 * control-container visibility observer, and stores the container that hidePanel, onClick and the
 * pause path use. Each onWidgetShow rebuilds the buttons, reports an exposure and clears
 * pausedByWidget. A click reports the jump type, runs that type's action and hides the panel. Jump
 * types 5 and 6 pause playback, and onControlContainerVisibleChanged resumes it when the control
 * container hides again.
 */
package com.galrator.tv.yst.video.widget.feedBtn

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.PlayerKeyEventService
import app.core.KeyEventHandler
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Jump
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class FeedButtonWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler, View.OnClickListener,
    ControlContainerVisibleObserver {
    private var buttonContainer: LinearLayout? = null
    private var playerCoreService: IPlayerCoreService? = null
    private var videoPlayDirectorService: IVideosPlayDirectorService? = null
    private var feedService: PlayerKeyEventService? = null
    private var decouplingService: PlayerControlServiceDispatcher? = null
    private lateinit var mPlayerContainer: PlayerContainer
    /**
     * Set to true only by focusEpisodeList after a type 5 or 6 jump pauses playback. It tells
     * onControlContainerVisibleChanged that the pause came from this widget, and it is cleared on
     * resume and on every show.
     */
    private var pausedByWidget: Boolean = false

    /**
     * Returned unchanged by getFunctionWidgetConfig, so every show of this widget uses the same
     * persistent configuration.
     */
    private val widgetConfig: FunctionWidgetConfig = FunctionWidgetConfig.Builder()
        .persistent(true)
        .launchType(2)
        .setPriority(10)
        .build()

    /**
     * Matched on ACTION_UP only: any of these keys closes the panel without running a button.
     */
    private val hideKeyCodes = listOf(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_1)
    /**
     * Also matched on ACTION_UP: these keys click whichever button in the container holds focus.
     */
    private val confirmKeyCodes = listOf(KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER)

    private fun hidePanel() {
        this.mPlayerContainer.functionWidgetService.hideWidget(this.token)
    }

    /**
     * Rebuilds the container from scratch on each show, so buttons from a previous video do not
     * remain. Jumps whose type is not in FeedButtonController.jumpTypes are skipped. If the
     * current video's extra is not an AutoPlayCard or has no jumps, the container stays empty.
     */
    private fun buildJumpButtons() {
        this.clearJumpButtons()
        val autoPlayCard = videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        val jumps = autoPlayCard?.jumps
        if (jumps.isNullOrEmpty()) return
        // The same LayoutParams object is passed for every button, so each button gets the same
        // height and left margin.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TvUtils.getDimensionPixelSize(DimenRes.jumpButtonHeight))
        layoutParams.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.jumpButtonMarginLeft)
        for (jump in jumps) {
            if (FeedButtonController.jumpTypes.contains(jump.jumpType)) {
                val widget: ButtonWidget = ButtonWidget(this.mContext)
                // Only type 4 buttons get an icon; other types show text alone, and a null
                // jumpText shows as empty.
                val integer: Int? = if (jump.jumpType == 4) ((DrawableIds.feedJumpIcon)) else null
                val jumpText: String = jump.jumpText ?: "";
                widget.setContent(jumpText, integer)
                buttonContainer?.addView(widget, layoutParams)
                widget.setOnClickListener(this)
                // The Jump is kept as the view tag so that onClick can read its type and text
                // back.
                widget.setTag(jump)
            }
        }
        // Focusing the first button gives the D-pad and confirm handling in dispatchKeyEvent a
        // starting point; with no buttons, nothing is focused.
        if ((buttonContainer?.childCount ?: 0) > 0) {
            buttonContainer?.getChildAt(0)?.requestFocus()
        }
    }

    /**
     * Maps jump types 4 to 7 onto report types "1" to "4", so a type 6 click sends type "3". Any
     * other type sends nothing, and so do params that are not TvPlayableParams.
     */
    private fun reportJumpClick(integer: Int?) {
        val str: String? = when (integer) {
            4 -> "1"
            5 -> "2"
            6 -> "3"
            7 -> "4"
            else -> null
        }
        if (str == null) return
        val autoPlayCard = videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (autoPlayCard != null) {
            val map = mutableMapOf(
                "avid" to autoPlayCard.avid.toString(),
                "season_id" to autoPlayCard.seasonId.orEmpty(),
                "cid" to autoPlayCard.cid.toString(),
                "epid" to autoPlayCard.epId.toString(),
                "spmid" to autoPlayCard.spmid.orEmpty(),
                "type" to str
            )
            // Serial cards add is_serial_page "1" plus the card id as collection_id; all other
            // cards send "0" and no collection_id.
            if (AutoPlayUtils.isSerial(autoPlayCard.cardType)) {
                map["is_serial_page"] = "1"
                map["collection_id"] = autoPlayCard.cardId.toString()
            } else {
                map["is_serial_page"] = "0"
            }
            NeuronReportHelper.reportClick("ott-platform.play-control.shortcut-key-panel.all.click", map)
        }
    }

    /**
     * Sends the same video fields as reportJumpClick, without type, once per show.
     */
    private fun reportExposure() {
        val autoPlayCard = videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (autoPlayCard != null) {
            val map = mutableMapOf(
                "avid" to autoPlayCard.avid.toString(),
                "season_id" to autoPlayCard.seasonId.orEmpty(),
                "cid" to autoPlayCard.cid.toString(),
                "epid" to autoPlayCard.epId.toString(),
                "spmid" to autoPlayCard.spmid.orEmpty()
            )
            if (AutoPlayUtils.isSerial(autoPlayCard.cardType)) {
                map["is_serial_page"] = "1"
                map["collection_id"] = autoPlayCard.cardId.toString()
            } else {
                map["is_serial_page"] = "0"
            }
            NeuronReportHelper.reportExposure("ott-platform.play-control.shortcut-key-panel.all.show", map)
        }
    }

    /**
     * Returns early if createContentView has not run yet. Click listeners are cleared before the
     * views are removed.
     */
    private fun clearJumpButtons() {
        val layout: LinearLayout = buttonContainer ?: return
        for (i in 0..<layout.childCount) {
            layout.getChildAt(i)?.setOnClickListener(null)
        }
        layout.removeAllViews()
    }

    /**
     * Pauses playback and shows the control container at once; the move of focus to the episode
     * list is posted to run 300 ms later.
     */
    private fun pausePlaybackForJump() {
        this.playerCoreService?.pause()
        this.mPlayerContainer.controlContainerService.show()
        HandlerThreads.postDelayed(0, { focusEpisodeList(this) }, 300L)
    }

    /**
     * pausedByWidget is set only when this delayed task runs. A control-container hide within the
     * 300 ms delay therefore does not resume playback.
     */
    private fun focusEpisodeList(widget: FeedButtonWidget) {
        this.decouplingService?.controlWidget?.focusInEp()
        this.decouplingService?.showUnitKeyTipWidget(PlayerUniteWidgetProxy.DEFAULT_TIP_ID)
        widget.pausedByWidget = true
    }


    override fun dispatchKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (!isShowing) {
            // 未显示时不接管按键事件
            return false
        }
        // direction stays -1 for any key other than the four D-pad arrows, which leaves focus
        // untouched.
        if (event.action == KeyEvent.ACTION_DOWN) {
            var direction = -1
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                direction = View.FOCUS_UP
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                direction = View.FOCUS_DOWN
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                direction = View.FOCUS_LEFT
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                direction = View.FOCUS_RIGHT
            }
            val focused = view?.findFocus()
            if (direction != -1 && focused != null) {
                // Focus moves only among the buttons, because FocusFinder searches inside
                // buttonContainer. At an edge it returns null and focus stays put; for example,
                // RIGHT on the last button finds nothing.
                if (focused.parent === buttonContainer) {
                    val next =
                        FocusFinder.getInstance().findNextFocus(buttonContainer, focused, direction)
                    if (next != null) {
                        next.requestFocus()
                    }
                }
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            // Hide keys are checked first. A key in neither list is still consumed.
            if (hideKeyCodes.contains(keyCode)) {
                hidePanel()
            } else if (confirmKeyCodes.contains(keyCode)) {
                val focus = buttonContainer?.findFocus()
                if (focus != null) {
                    focus.performClick()
                }
            }
        }
        // Every key event is reported as handled while the panel shows, so none falls through to
        // other handlers.
        return true
    }

    /**
     * The service fields are read right after bindService and may be null, so the rest of the
     * class reaches them through safe calls. mPlayerContainer is set last, and it is the field
     * onRelease checks.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerCoreService = playerContainer.playerCoreService
        this.videoPlayDirectorService = playerContainer.videoPlayDirectorService

        val keyEventClient = PlayerServiceManager.Client<PlayerKeyEventService?>()
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            keyEventClient
        )
        feedService = keyEventClient.service
        feedService?.addListener(this)

        val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher?>()
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerControlServiceDispatcher::class.java
            ),
            decouplingClient
        )
        playerContainer.controlContainerService.registerControlContainerVisible(this)
        this.decouplingService = decouplingClient.service
        this.mPlayerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        // Inflated with no parent. buttonContainer is kept so the build, clear and key-handling
        // code can reach the buttons.
        val inflate = LayoutInflater.from(context).inflate(LayoutIds.feedButtonPanel, null)
        buttonContainer = inflate.findViewById(ViewIds.buttonContainer)
        return inflate
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return this.widgetConfig
    }

    override val tag: String get() {
        return "FeedButtonWidget"
    }

    /**
     * The click is reported before the action runs. The panel hides after any type, including
     * unknown types and a null tag.
     */
    override fun onClick(v: View?) {
        val jump = v?.tag as? Jump
        reportJumpClick(jump?.jumpType)
        when (jump?.jumpType) {
            // Type 4 only posts an event on the player event bus; this widget does nothing more
            // for it.
            4 -> this.mPlayerContainer.videoPlayDirectorService.playerEventBus?.dispatchEvent(10053)
            5 -> {
                pausePlaybackForJump()
            }

            6 -> {
                pausePlaybackForJump()
            }

            // Type 7 treats jumpText as a URI and starts a VIEW activity for it; an empty or null
            // text opens nothing.
            7 -> {
                var jumpText = jump?.jumpText
                if (!jumpText.isNullOrEmpty()) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(jumpText))
                    this.mContext.startActivity(intent)
                }
            }
        }
        hidePanel()
    }

    /**
     * Resumes only if this widget caused the pause, and only when the container hides, not when it
     * shows.
     */
    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (!visible && pausedByWidget) {
            playerCoreService?.resume()
            pausedByWidget = false
        }
    }

    override fun onRelease() {
        this.feedService?.removeListener(this)
        // The isInitialized check covers a release that happens before bindPlayerContainer has
        // run.
        if (this::mPlayerContainer.isInitialized) {
            this.mPlayerContainer.controlContainerService.unregisterControlContainerVisible(this)
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        buildJumpButtons()
        this.reportExposure()
        // Cleared on each show so that a flag left from an earlier show cannot trigger a resume.
        pausedByWidget = false
    }
}
