package app.core

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * The thin progress line along the bottom of the picture while the controls are hidden. It follows
 * the playing position; BottomProgressService shows or hides it with a [VisibilityConfig].
 */
class BottomProgressWidget(context: Context) : AbsFunctionWidget(context), IProgressObserver {

    private var playerContainer: PlayerContainer? = null
    private var progressBar: ProgressBar? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also { progressBar = it }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (configuration is VisibilityConfig) {
            progressBar?.visibility = if (configuration.visible) View.VISIBLE else View.GONE
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        playerContainer?.playerCoreService?.addProgressListener(this)
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        playerContainer?.playerCoreService?.removeProgressListener(this)
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferedPercentage: Float) {
        progressBar?.max = duration
        progressBar?.progress = position
        progressBar?.secondaryProgress = (duration * bufferedPercentage).toInt()
    }

    override fun onRelease() {}

    override val tag: String get() = "BottomProgressWidget"

    class VisibilityConfig(val visible: Boolean) : Configuration()
}
