/*
 * Binds toasts that show only a title as a single line of text. The factory inflates the row, and
 * each bind sets its text from the toast.
 */
package tv.danmaku.biliplayerimpl.toast.left.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.danmaku.biliplayerimpl.toast.left.AbsToastListAdapter
import tv.danmaku.biliplayerimpl.toast.left.AbsToastViewHolder
import tv.danmaku.biliplayerv2.PlayerLayoutIds
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.biliplayerv2.widget.toast.PlayerToastConfig

class NormalMessageVH private constructor(itemView: View) : AbsToastViewHolder(itemView) {
    /**
     * The root of the inflated layout must itself be a TextView, or this cast throws
     * ClassCastException when the holder is created.
     */
    private val textView: TextView = itemView as TextView

    override fun bind(toast: PlayerToast, adapter: AbsToastListAdapter) {
        textView.text = PlayerToastConfig.getTitle(toast)
    }

    companion object Factory {
        fun create(parent: ViewGroup): NormalMessageVH {
            val view = LayoutInflater.from(parent.context).inflate(PlayerLayoutIds.normalMessage, parent, false)
            return NormalMessageVH(view)
        }
    }
}
