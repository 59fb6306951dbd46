/*
 * Wraps a persistent function widget that inflates the pause layout and sets its visibility from
 * the screen mode reported by the control container service. bindPlayerContainer registers the
 * observer and onRelease removes it. The observer writes to mRootView, so createContentView must
 * have run before any screen-mode change is delivered. Each time the widget is shown, a
 * play-control click is reported with code "10".
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.core.PlayerReportHelper
import com.galrator.tv.yst.video.R
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class PlayerUnitePauseWidget(context: Context) : AbsFunctionWidget(context) {
    lateinit var mPlayerContainer: PlayerContainer
        private set
    lateinit var mRootView: View
        private set

    override val tag: String get() {
        return "PlayerUnitePauseWidget"
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
        // Paired with unregisterState in onRelease. Without that call, the observer would keep
        // this widget referenced after release.
        playerContainer.controlContainerService.registerState(observer)
    }

    override fun createContentView(context: Context): View {
        mRootView = LayoutInflater.from(context).inflate(R.layout.player_unite_pause_widget, null, false)
        return mRootView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        // Persistent, with launchType 2 and priority 0, as passed to the builder.
        return FunctionWidgetConfig.Builder()
            .persistent(true)
            .launchType(2)
            .setPriority(0)
            .build()
    }

    private val observer = object : ControlContainerObserver {
        override fun onControlContainerChanged(state: ControlContainerType, screenType: ScreenModeType) {
            // THUMB hides the view and LANDSCAPE_FULLSCREEN shows it. Any other mode leaves the
            // current visibility unchanged.
            when (screenType) {
                ScreenModeType.THUMB -> {
                    mRootView.visibility = View.GONE
                }

                ScreenModeType.LANDSCAPE_FULLSCREEN -> {
                    mRootView.visibility = View.VISIBLE
                }

                else -> {
                }
            }
        }
    }

    override fun onRelease() {
        mPlayerContainer.controlContainerService.unregisterState(observer)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // Reports once per show, after the base class has run its own show handling.
        PlayerReportHelper.reportPlayControlClick("10", mPlayerContainer)
    }
}
