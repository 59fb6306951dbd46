/*
 * Shows a centered text toast over a player's root layout and hides it after the toast's duration.
 * The constructor inflates the view once, adds it invisible and leaves it attached. showToast
 * fills in the text, size, boldness and background, reschedules the shared hideTask on handler
 * thread 0, applies the current scale and makes the view visible. hideToast and cancelHide are the
 * ways to end a toast or keep it showing.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.biliplayerimpl.toast.ToastScaleBase
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.biliplayerv2.widget.toast.PlayerToastConfig

class PlayerToastView(context: Context, rootView: ViewGroup) : ToastScaleBase() {
    /**
     * The root must be a FrameLayout; any other ViewGroup fails this cast at construction.
     */
    private val rootLayout: FrameLayout = rootView as FrameLayout
    private val toastView: View?
    private var layoutParams: FrameLayout.LayoutParams
    private val messageView: TextView?

    private val hideTask = Runnable { hideToast() }

    /**
     * The view is inflated without attaching, so it can be added with its own 44dp-high,
     * width-wrapping, centered layout params.
     */
    init {
        toastView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.bili_player_video_toast_showtext, rootLayout, false)
        val layoutHeight = DpUtils.dp2px(context, 44f)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight.toInt())
        layoutParams.gravity = Gravity.CENTER
        rootLayout.addView(toastView, layoutParams)
        toastView!!.visibility = View.INVISIBLE
        messageView = toastView.findViewById(R.id.show_text)
    }

    /**
     * Applies the scale held by the base class to both axes of the toast.
     */
    override fun onScaleChanged() {
        if (toastView != null) {
            ViewCompat.setScaleX(toastView, scale)
            ViewCompat.setScaleY(toastView, scale)
        }
    }

    /**
     * Only hides the view; a pending hideTask stays posted.
     */
    fun hideToast() {
        if (toastView != null && messageView != null) {
            toastView.visibility = View.INVISIBLE
        }
    }

    fun cancelHide() {
        HandlerThreads.remove(0, hideTask)
    }

    fun showToast(toast: PlayerToast?) {
        if (toast == null || toastView == null || messageView == null) {
            return
        }
        val title = PlayerToastConfig.getTitle(toast)
        // An empty title leaves the toast currently on screen untouched.
        if (TextUtils.isEmpty(title)) {
            return
        }
        messageView.text = title
        // Zero or negative sizes fall back to 14, in the scaled-pixel unit that
        // TextView.setTextSize(float) uses.
        val titleSize = toast.getExtraIntValue("extra_title_size")
        if (titleSize > 0) {
            messageView.textSize = titleSize.toFloat()
        } else {
            messageView.textSize = 14f
        }
        val textPaint = messageView.paint
        textPaint.isFakeBoldText = PlayerToastConfig.getTitleBold(toast, false)

        val backgroundResId = toast.getExtraIntValue("extra_background_drawable_res_id")
        if (backgroundResId > 0) {
            toastView.setBackgroundResource(backgroundResId)
        } else {
            toastView.setBackgroundResource(R.drawable.bili_player_video_toast_showtext_bg)
        }

        // Drops the timer of any earlier toast so it cannot hide this one early.
        HandlerThreads.remove(0, hideTask)
        // 100000 marks a toast that stays until hidden explicitly
        if (toast.duration != 100000L) {
            // Example: a duration of 2000 hides the toast 2000 ms later, unless another showToast
            // or cancelHide intervenes.
            HandlerThreads.postDelayed(0, hideTask, toast.duration)
        }
        onScaleChanged()
        toastView.visibility = View.VISIBLE
    }
}
