/*
 * A FrameLayout that forwards each visibility change to one registered listener, and reports GONE
 * when it is detached while still shown.
 */
package tv.danmaku.biliplayerv2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * A null context throws here because of the !! operator.
 */
class DanmakuContainerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr) {

    private var listener: OnVisibilityChangedListener? = null

    /**
     * If the weak reference has been cleared, get() yields null and construction throws.
     */
    constructor(contextWr: WeakReference<Context?>) : this(contextWr.get())

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // GONE is sent only while isShown is true, so a view that was already hidden does not
        // report twice.
        if (isShown) {
            listener?.onVisibilityChanged(GONE)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility passed on is the one for changedView, which may be this view or an
        // ancestor.
        listener?.onVisibilityChanged(visibility)
    }

    /**
     * A later call replaces any earlier listener.
     */
    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener) {
        this.listener = listener
    }
}
