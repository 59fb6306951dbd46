/*
 * Builds and binds the list row for a toast that has a title, an action label and an optional
 * close button. The factory inflates the row. bind fills the views from the toast and attaches
 * click handlers that hold that bind's adapter and toast. Both handlers first remove the toast
 * from the adapter and then report to the toast's click listener, so the row goes away even when
 * no listener is set.
 */
package tv.danmaku.biliplayerimpl.toast.left.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bilibili.magicasakura.utils.ThemeUtils
import tv.danmaku.biliplayerimpl.toast.left.AbsToastListAdapter
import tv.danmaku.biliplayerimpl.toast.left.AbsToastViewHolder
import tv.danmaku.biliplayerv2.PlayerLayoutIds
import tv.danmaku.biliplayerv2.PlayerResourceIds
import tv.danmaku.biliplayerv2.PlayerViewIds
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.biliplayerv2.widget.toast.PlayerToastConfig

class ActionMessageVH private constructor(itemView: View) : AbsToastViewHolder(itemView) {
    /**
     * These lookups use !!, so the inflated layout must contain the close, title and action views,
     * or creating the holder throws.
     */
    private val closeView: ImageView = itemView.findViewById(PlayerViewIds.close)!!
    private val titleView: TextView = itemView.findViewById(PlayerViewIds.title)!!
    private val actionView: TextView = itemView.findViewById(PlayerViewIds.action)!!


    override fun bind(toast: PlayerToast, adapter: AbsToastListAdapter) {
        titleView.text = PlayerToastConfig.getTitle(toast)
        actionView.text = toast.getExtraString("extra_action_text")
        actionView.setTextColor(ThemeUtils.getColorById(itemView.context, PlayerResourceIds.layoutRes));
        actionView.setOnClickListener(ActionClickListener(adapter, toast))

        // The close button is shown unless the toast sets this extra to false; a missing extra
        // counts as true.
        val needClose = toast.getExtraBooleanValue("extra_need_close", true)
        if (needClose) {
            closeView.visibility = View.VISIBLE
            closeView.setOnClickListener(DismissClickListener(adapter, toast))
        } else {
            closeView.visibility = View.GONE
        }
    }

    private class ActionClickListener internal constructor(
        private val adapter: AbsToastListAdapter,
        private val toast: PlayerToast) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.removeToast(toast)
            toast.clickListener?.onAction(PlayerToast.MessageClickListener.CLICK_ID1)
        }
    }

    private class DismissClickListener constructor(
        private val adapter: AbsToastListAdapter,
        private val toast: PlayerToast) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.removeToast(toast)
            toast.clickListener?.onDismiss()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ActionMessageVH {
            // The row is inflated against parent for its layout params but not attached; the
            // caller adds it to the list.
            val view = LayoutInflater.from(parent.context).inflate(PlayerLayoutIds.actionMessage, parent, false)
            return ActionMessageVH(view)
        }
    }
}
