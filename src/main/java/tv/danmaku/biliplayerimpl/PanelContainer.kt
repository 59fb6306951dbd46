package tv.danmaku.biliplayerimpl

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import tv.danmaku.biliplayerv2.panel.IPanelContainer

/**
 * The player's root view: it holds the layers (video, danmaku, gestures, controls, widgets, toasts) over each other.
 */
class PanelContainer(context: Context) : FrameLayout(context), IPanelContainer {
    override fun location(view: View, location: IntArray) {
        val mine = IntArray(2)
        val its = IntArray(2)
        getLocationInWindow(mine)
        view.getLocationInWindow(its)
        location[0] = its[0] - mine[0]
        location[1] = its[1] - mine[1]
    }
}
