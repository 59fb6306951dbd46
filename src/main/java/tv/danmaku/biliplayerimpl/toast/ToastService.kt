package tv.danmaku.biliplayerimpl.toast

import android.content.Context
import android.view.View
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IToastService
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

/**
 * Shows the player's toasts in its toast layer; toasts asked for before the layer exists are shown once it does.
 */
class ToastService : IToastService {
    private lateinit var playerContainer: PlayerContainer
    private var layer: ToastLayer? = null
    private val pending = ArrayList<PlayerToast>()

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        layer?.release()
        layer = null
        pending.clear()
    }

    fun createView(context: Context): View {
        val container = PlayerToastContainer(context)
        container.bindPlayerContainer(playerContainer)
        layer = container
        pending.forEach { container.showToast(it) }
        pending.clear()
        return container
    }

    override fun showToast(toast: PlayerToast) {
        layer?.showToast(toast) ?: pending.add(toast)
    }

    override fun dismissToast(toast: PlayerToast) {
        pending.remove(toast)
        layer?.dismissToast(toast)
    }

    override fun removeAllToast() {
        pending.clear()
        layer?.removeAllToast()
    }
}
