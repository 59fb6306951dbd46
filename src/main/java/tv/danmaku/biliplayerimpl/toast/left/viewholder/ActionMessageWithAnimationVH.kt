/*
 * Shows a toast row that starts with an image, a title and an action label on a background, then
 * resizes to a single highlighted label through the ToastAnimationListener methods it implements.
 * bind sets the look before the animation. createAnimator picks the target width. onAnimationStart
 * swaps which views are visible, and each update writes the width into the layout params.
 * onAnimationEnd applies the final background and text color and records that the animation is
 * done. That flag lives in the holder, so a later bind for a toast with queue type 49 keeps the
 * final look and only refreshes the label.
 */
package tv.danmaku.biliplayerimpl.toast.left.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bilibili.base.BiliContext
import tv.danmaku.biliplayerimpl.toast.left.AbsToastListAdapter
import tv.danmaku.biliplayerimpl.toast.left.AbsToastViewHolder
import tv.danmaku.biliplayerimpl.toast.left.ToastAnimationListener
import tv.danmaku.biliplayerv2.PlayerBackgroundIds
import tv.danmaku.biliplayerv2.PlayerLayoutIds
import tv.danmaku.biliplayerv2.PlayerResourceIds
import tv.danmaku.biliplayerv2.PlayerViewIds
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.biliplayerv2.widget.toast.PlayerToastConfig

/******
 * action: 加载时显示，动画开始时消失
 * title: 加载时显示，动画开始时消失
 * imageView:  有图片时加载显示，动画开始时消失
 * highlightView: 加载时不显示，动画开始时显示
 * */

class ActionMessageWithAnimationVH private constructor(itemView: View) : AbsToastViewHolder(itemView), ToastAnimationListener {
    private val imageView: AppCompatImageView = itemView.findViewById(PlayerViewIds.image)!!
    private val titleView: TextView = itemView.findViewById(PlayerViewIds.title)!!
    private val actionView: TextView = itemView.findViewById(PlayerViewIds.action)!!
    private val highlightView: TextView = itemView.findViewById(PlayerViewIds.yellow)!!

    /**
     * bind sets both final values only from positive extras; otherwise they keep what an earlier
     * bind set, or their initial value.
     */
    private var finalBackgroundRes: Int = 0
    private var finalActionTextColor: Int = PlayerResourceIds.drawableRes

    // 动画结束后为 true，重新绑定时不再恢复为动画前的样式
    private var animationFinished = false

    override fun bind(toast: PlayerToast, adapter: AbsToastListAdapter) {
        // Stops any property animation still running on the recycled row before it is restyled.
        itemView.animate().cancel()
        // Only queue type 49 may keep the finished state; any other type starts over from the look
        // before the animation.
        if (toast.queueType != 49) {
            // 其他队列类型的 toast 重置动画状态
            animationFinished = false
        }
        if (animationFinished) {
            // 已经执行过动画了
            val actionText = PlayerToastConfig.getActionText(toast)
            highlightView.text = actionText
        } else {
            // 第一次执行动画 or 没开始执行
            // 动画初始化时的样式
            val imageDrawableResId = toast.getExtraIntValue("extra_front_drawable_res_id")
            if (imageDrawableResId > 0) {
                imageView.setImageResource(imageDrawableResId)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }

            val finalBackgroundResId = toast.getExtraIntValue("extra_background_final_drawable_res_id")
            if (finalBackgroundResId > 0) {
                finalBackgroundRes = finalBackgroundResId
            }
            val finalActionTextColorResId = toast.getExtraIntValue("extra_final_action_text_color_res_id")
            if (finalActionTextColorResId > 0) {
                finalActionTextColor = finalActionTextColorResId
            }
            val actionTextColorResId = toast.getExtraIntValue("extra_action_text_color_res_id")
            if (actionTextColorResId > 0) {
                val actionTextColor = itemView.resources.getColor(actionTextColorResId)
                actionView.setTextColor(actionTextColor)
                highlightView.setTextColor(actionTextColor)
            }
            val title = PlayerToastConfig.getTitle(toast)
            titleView.text = title
            titleView.visibility = View.VISIBLE

            val actionText = PlayerToastConfig.getActionText(toast)
            actionView.text = actionText
            actionView.visibility = View.VISIBLE

            highlightView.text = actionText
            highlightView.visibility = View.GONE

            itemView.setBackgroundResource(PlayerBackgroundIds.actionMessageBackground)
            val layoutParams = itemView.layoutParams
            // onAnimationUpdate leaves a fixed pixel width, so the width is put back to
            // WRAP_CONTENT before the row is shown again.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams

            // The whole row is clickable. Unlike the plain action row, this click reports the
            // action but does not remove the toast.
            itemView.setOnClickListener(ActionWithAnimationClickListener(toast))
        }
    }

    override fun createAnimator(): ValueAnimator {
        val textPaint : TextPaint? = highlightView.paint
        val textWidth: Int? = textPaint?.measureText(highlightView.text.toString())?.toInt()
        // The target width is the measured label plus 36dp of padding, or a fixed 110dp when there
        // is no paint. For example, a 100px label at density 3, where 36dp is 108px, gives 208px.
        val endWidth: Int = if (textWidth == null) DpUtils.dp2px(BiliContext.application(), 110f).toInt() else textWidth + DpUtils.dp2px(BiliContext.application(), 36f).toInt()

        return ValueAnimator.ofInt(itemView.width, endWidth)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layoutParams = itemView.layoutParams
        // Each frame writes the current animated value, so the row resizes from its width at the
        // start to the target width.
        layoutParams.width = animation.animatedValue as Int
        itemView.layoutParams = layoutParams
    }

    override fun onAnimationEnd(animator: Animator) {
        animationFinished = true

        // Zero clears the background when no final background was given.
        itemView.setBackgroundResource(if (finalBackgroundRes > 0) finalBackgroundRes else 0)
        highlightView.setTextColor(BiliContext.application()!!.resources.getColor(finalActionTextColor))
    }

    override fun onAnimationStart(animator: Animator) {
        imageView.visibility = View.GONE
        titleView.visibility = View.GONE
        actionView.visibility = View.GONE
        highlightView.visibility = View.VISIBLE
    }

    /**
     * Length of the width animation in milliseconds.
     */
    override fun getDuration(): Long {
        return 300
    }

    private class ActionWithAnimationClickListener internal constructor(
            private val toast: PlayerToast) : View.OnClickListener {
        override fun onClick(v: View) {
            toast.clickListener?.onAction(PlayerToast.MessageClickListener.CLICK_ID1)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ActionMessageWithAnimationVH {
            val view = LayoutInflater.from(parent.context).inflate(PlayerLayoutIds.actionMessageWithAnimation, parent, false)
            return ActionMessageWithAnimationVH(view)
        }
    }
}
