/*
 * Defines a player function widget whose content is the exit toast layout, with its text view set
 * to a fixed string resource. bindPlayerContainer stores the container's core service, and
 * onRelease does nothing.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class ExitToastWidget(context: Context) : AbsFunctionWidget(context) {
    override val tag: String get() {
        return "ExitToast"
    }

    private var playerCoreService: IPlayerCoreService? = null
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerCoreService = playerContainer.playerCoreService
    }

    override fun createContentView(context: Context): View {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        val root = LayoutInflater.from(context).inflate(LayoutIds.exitToast, null)
        // The !! throws if the layout lacks the exit toast text view.
        root.findViewById<TextView>(ViewIds.exitToastText)!!.setText(StringRes.exitToastMessage)
        return root
    }

    override fun onRelease() {
    }
}
