/*
 * Adds a delayed highlight overlay over one view at a time. The overlay is a HighlightView placed
 * in the Activity's decor view and tagged "high_light". showHighlight clears any existing overlay,
 * stores the view weakly, and posts a runnable that adds the overlay 20 seconds later.
 * hideHighlight cancels that runnable and removes every tagged overlay. The object holds a single
 * weak view, a weak Activity and a corner radius for all callers, so each showHighlight replaces
 * the previous target. It also observes the Activity's lifecycle: pause removes the overlay but
 * keeps the target, resume schedules it again, and destroy drops the observer and both references.
 */
package com.galrator.tv.yst.support

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.galrator.tv.yst.widget.HighlightView
import java.lang.ref.WeakReference

/**
 * 给view添加高亮效果的工具类
 */
object HighlightUtils : LifecycleObserver {

    /**
     * Held weakly so a pending highlight does not keep the view alive. Null means there is nothing
     * to show again on resume.
     */
    private var targetView: WeakReference<View>? = null
    private var targetActivity: WeakReference<Activity>? = null
    /**
     * Handler() binds to the Looper of the thread that first uses this object, so that first use
     * must happen on a Looper thread.
     */
    private val handler = Handler()

    /**
     * Set by each showHighlight call and reused when onActivityResume shows the same view again.
     */
    private var cornerRadius = 8f

    private class HighlightRunnable : Runnable {
        override fun run() {
            targetView?.get()?.apply target@{
                (context as? Activity)?.apply {
                    // isDestroyed exists only from API 17 on, so older devices check isFinishing
                    // alone.
                    if (!isFinishing && (Build.VERSION.SDK_INT < 17 || !isDestroyed)) {
                        window?.decorView?.let { decorView ->
                            val highlightView = HighlightView(this)
                            highlightView.tag = "high_light"
                            // The overlay fills the decor view, so its coordinates line up with
                            // the global rect measured below.
                            highlightView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            val rect = Rect()
                            // a background-less single-child container is measured by its child
                            if (this@target.background == null && (this@target as? ViewGroup)?.childCount == 1) {
                                (this@target as ViewGroup).getChildAt(0).getGlobalVisibleRect(rect)
                            } else {
                                this@target.getGlobalVisibleRect(rect)
                            }

                            val rectF = RectF(rect)
                            highlightView.setRectangle(rectF, cornerRadius)
                            (decorView as ViewGroup).addView(highlightView)
                            // Posting waits until the overlay has been laid out before its
                            // animation starts.
                            highlightView.post {
                                startHighlightAnim(highlightView)
                            }
                        }
                    }
                }
            }
        }

        private fun startHighlightAnim(it: HighlightView) {
            it.startAnim()
        }
    }

    /**
     * A single instance, so removeCallbacks cancels exactly the runnable posted earlier.
     */
    private val highlightRunnable = HighlightRunnable()

    private fun registerLifecycleObserver(activity: Activity) {
        if (activity.isFinishing || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed) {
            hideHighlight(activity)
            return
        }

        // The observer moves from the previous Activity to this one. Activities that are not
        // LifecycleOwners get no pause, resume or destroy handling.
        if (targetActivity?.get() != activity) {
            if (activity is LifecycleOwner) {
                (targetActivity?.get() as? LifecycleOwner)?.lifecycle?.removeObserver(this)
                activity.lifecycle.addObserver(this)
                targetActivity = WeakReference(activity)
            }
        }
    }

    fun hideHighlight(activity: Activity, clear: Boolean = true) {
        handler.removeCallbacks(highlightRunnable)
        activity.window?.decorView?.let {
            val group = it as ViewGroup
            // Children are walked from last to first, so removing index i does not shift the
            // children still to be visited.
            for (i in group.childCount - 1 downTo 0) {
                val tagView = group.getChildAt(i)
                if (tagView.tag is String && tagView.tag.toString() == "high_light") {
                    group.removeViewAt(i)
                }
            }
        }

        if (clear) {
            // With clear=false, as on pause, targetView is kept so that resume can show the
            // highlight again.
            targetView = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        targetActivity?.get()?.apply {
            if (this is LifecycleOwner) {
                // Both references are dropped only when the Activity is a LifecycleOwner, the same
                // condition under which the observer was added.
                this.lifecycle.removeObserver(this@HighlightUtils)
                targetActivity = null
                targetView = null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        targetActivity?.get()?.apply {
            hideHighlight(this, false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        targetView?.get()?.apply {
            // Showing the view again restarts the full 20-second delay instead of restoring the
            // overlay at once.
            showHighlight(this, cornerRadius)
        }
    }

    /**
     * 显示高亮效果
     * @param view 添加高亮效果的view
     * @param corner 圆角角度，默认为8
     */
    fun showHighlight(view: View, corner: Float = 8f) {
        // This removes overlays from the view's Activity and resets targetView to null, before it
        // is set again below.
        hideHighlight(view)
        handler.removeCallbacks(highlightRunnable)
        if (targetView?.get() != view) {
            targetView = WeakReference(view)
        }

        cornerRadius = corner
        (view.context as? Activity)?.apply {
            registerLifecycleObserver(this)
        }

        // The overlay appears only if, 20000 ms later, the view is still alive and its Activity is
        // neither finishing nor destroyed.
        handler.postDelayed(highlightRunnable, 20000)
    }

    /**
     * 隐藏高亮效果
     * @param view 添加高亮效果的view
     * @param clear 是否把view的引用置为空
     */
    fun hideHighlight(view: View, clear: Boolean = true) {
        handler.removeCallbacks(highlightRunnable)
        (view.context as? Activity)?.window?.decorView?.let {
            val group = it as ViewGroup
            for (i in group.childCount - 1 downTo 0) {
                val tagView = group.getChildAt(i)
                if (tagView.tag is String && tagView.tag.toString() == "high_light") {
                    group.removeViewAt(i)
                }
            }
        }

        if (clear) {
            targetView = null
        }
    }
}
