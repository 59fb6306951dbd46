// Stand-in for the player library's left toast row (tv.danmaku.biliplayerimpl.toast.left): a row of the toast list
// that shows one toast.
package tv.danmaku.biliplayerimpl.toast.left

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

abstract class AbsToastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(toast: PlayerToast, adapter: AbsToastListAdapter)
}
