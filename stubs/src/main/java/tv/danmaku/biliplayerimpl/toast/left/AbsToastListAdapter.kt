// Stand-in for the player library's left toast list (tv.danmaku.biliplayerimpl.toast.left): the toasts shown on the
// left of the player, newest last; a toast leaves when its time is up or when it is removed.
package tv.danmaku.biliplayerimpl.toast.left

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

abstract class AbsToastListAdapter : RecyclerView.Adapter<AbsToastViewHolder>() {
    private val toasts = ArrayList<PlayerToast>()
    private val handler = Handler(Looper.getMainLooper())

    val toastCount: Int get() = toasts.size

    fun addToast(toast: PlayerToast) {
        toasts.add(toast)
        notifyItemInserted(toasts.size - 1)
        if (toast.duration != PlayerToast.DURATION_INFINITE) handler.postDelayed({ removeToast(toast) }, toast.duration)
    }

    fun removeToast(toast: PlayerToast) {
        val index = toasts.indexOf(toast)
        if (index < 0) return
        toasts.removeAt(index)
        notifyItemRemoved(index)
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
        val count = toasts.size
        toasts.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount(): Int = toasts.size

    override fun getItemViewType(position: Int): Int = toasts[position].toastItemType

    override fun onBindViewHolder(holder: AbsToastViewHolder, position: Int) {
        holder.bind(toasts[position], this)
        if (holder is ToastAnimationListener) {
            val animator = holder.createAnimator()
            animator.duration = holder.getDuration()
            animator.addUpdateListener { holder.onAnimationUpdate(it) }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) = holder.onAnimationStart(animation)
                override fun onAnimationEnd(animation: Animator) = holder.onAnimationEnd(animation)
            })
            animator.start()
        }
    }
}
