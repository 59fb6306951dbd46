/*
 * Shows a horizontal progress bar that follows the player's position. On show, it runs a
 * self-rescheduling runnable that copies duration and position from the player core service onto
 * the bar every 1000 ms. It also registers an observer for states 4 and 5, which restarts the loop
 * on state 4 and stops it otherwise. Dismissal stops the loop, zeroes the bar and unregisters.
 * Nothing updates until bindPlayerContainer has supplied a container.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bilibili.droid.thread.HandlerThreads
import com.vallevan.lib.Dimens
import tv.danmaku.biliplayerv2.Drawables
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

@Deprecated("小窗已剔除，后面可能会用到，暂时不要删除")
class SimpleProgressFunctionWidget(context: Context) : AbsFunctionWidget(context) {
    private var progressBar: ProgressBar? = null
    private var playerContainer: PlayerContainer? = null
    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            // State 4 restarts polling at once; any other reported state, such as 5, cancels the
            // pending update.
            if (state == 4) {
                progressUpdater.run()
            } else {
                removeProgressUpdates()
            }
        }
    }
    /**
     * Ends the loop when the widget is not showing. With no bound container it neither updates nor
     * reschedules, so polling also stops.
     */
    private val progressUpdater: Runnable = object: Runnable {
        override fun run() {
            if (!isShowing) {
                return
            }
            val container = playerContainer
            if (container != null) {
                progressBar?.max = container.playerCoreService.duration
                // A reported position of 0 leaves the bar's previous progress as it was.
                if (container.playerCoreService.currentPosition != 0) {
                    progressBar?.progress = container.playerCoreService.currentPosition
                }
                // Removing before posting keeps at most one pending copy on handler 0, so calls
                // from onWidgetShow and the observer never stack two loops.
                HandlerThreads.remove(0, this)
                HandlerThreads.postDelayed(0, this, 1000)
            }
        }
    }

    private fun removeProgressUpdates() {
        // The !! throws if HandlerThreads has no handler for 0.
        HandlerThreads.getHandler(0)!!.removeCallbacks(progressUpdater)
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val padding = context.resources.getDimension(Dimens.m0).toInt()
        progressBar.isFocusable = false
        progressBar.isFocusableInTouchMode = false
        progressBar.setPadding(padding, 0, padding, 0)
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, Drawables.progressDrawable))
        this.progressBar = progressBar
        return progressBar
    }

    /**
     * Persistent, and kept across video change, video completion and screen mode change.
     */
    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder()
            .persistent(true)
            .dismissWhenVideoChange(false)
            .dismissWhenVideoCompleted(false)
            .dismissWhenScreenModeChange(false)
            .launchType(2)
            .build()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // A DisplayConfiguration shows or hides the bar and syncs max and progress once, including
        // a position of 0.
        if (configuration is DisplayConfiguration) {
            progressBar?.visibility = if (configuration.display) View.VISIBLE else View.GONE
            playerContainer?.let { container ->
                container.playerCoreService.let { core ->
                    core?.let {
                        progressBar?.max = core.duration
                        progressBar?.progress = core.currentPosition
                    }
                }
            }
        }
    }


    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        // Stops polling before zeroing the bar, so a pending run cannot overwrite the reset.
        removeProgressUpdates()
        progressBar?.progress = 0
        playerContainer?.let { container ->
            container.playerCoreService?.let {
                it.unregisterState(playerStateObserver)
            }
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // Fills the bar immediately instead of waiting for the first state change.
        progressUpdater.run()
        playerContainer?.let { container ->
            container.playerCoreService?.let {
                it.registerState(playerStateObserver, 4, 5)
            }
        }
    }

    override val tag: String get() =  "SimpleProgressFunctionWidget"

    override fun onRelease() {
    }
}
