package tv.danmaku.biliplayerimpl.toast

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerToastView
import tv.danmaku.biliplayerimpl.toast.left.AbsToastListAdapter
import tv.danmaku.biliplayerimpl.toast.left.AbsToastViewHolder
import tv.danmaku.biliplayerimpl.toast.left.viewholder.ActionMessageVH
import tv.danmaku.biliplayerimpl.toast.left.viewholder.ActionMessageWithAnimationVH
import tv.danmaku.biliplayerimpl.toast.left.viewholder.NormalMessageVH
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

/**
 * The player's toast layer: toasts of the centre locations (32, 33) show one at a time in the middle; the others
 * join the list on the lower left, shown as plain text, with an action, or with an action that animates
 * (toastItemType 18 and 19).
 */
class PlayerToastContainer(context: Context) : FrameLayout(context), ToastLayer {
    private val centerToast = PlayerToastView(context, this)
    private val adapter = object : AbsToastListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsToastViewHolder = when (viewType) {
            TYPE_ACTION -> ActionMessageVH.create(parent)
            TYPE_ACTION_ANIMATION -> ActionMessageWithAnimationVH.create(parent)
            else -> NormalMessageVH.create(parent)
        }
    }
    private val list = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(context)
        it.adapter = adapter
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.BOTTOM))
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun showToast(toast: PlayerToast) {
        if (toast.location == LOCATION_CENTER || toast.location == LOCATION_CENTER_TOP) {
            centerToast.showToast(toast)
        } else {
            adapter.addToast(toast)
        }
    }

    override fun dismissToast(toast: PlayerToast) {
        if (toast.location == LOCATION_CENTER || toast.location == LOCATION_CENTER_TOP) centerToast.hideToast()
        else adapter.removeToast(toast)
    }

    override fun removeAllToast() {
        centerToast.hideToast()
        adapter.clear()
    }

    override fun setScreenModeType(type: ScreenModeType) {
        centerToast.applyScale(if (type == ScreenModeType.THUMB) 0.8f else 1f)
    }

    override fun setPadding(padding: Rect) {
        list.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    override fun release() {
        removeAllToast()
    }

    companion object {
        const val LOCATION_CENTER = 32
        const val LOCATION_CENTER_TOP = 33
        const val TYPE_ACTION = 18
        const val TYPE_ACTION_ANIMATION = 19
    }
}
