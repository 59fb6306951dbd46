package app.core

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat

/**
 * 视图可见性检测工具
 *
 * 判断 View 是否真实可见（是否附着在窗口上、可见面积占比）
 */
object ViewVisibilityChecker {

    /**
     * 判断一个 View 是否在用户视野内可见
     *
     * 检查条件：attached to window + 不少于 50% 可见
     * @param view 待检测的 View
     * @return true 表示可见
     */
    fun isVisible(view: View): Boolean {
        if (!ViewCompat.isAttachedToWindow(view)) return false
        val visibleFraction = visibleFraction(view)
        return visibleFraction >= 0.5f
    }

    private fun visibleFraction(view: View): Float {
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return 0f

        val visibleWidth = rect.width()
        val visibleHeight = rect.height()
        // Guards the division below; an unmeasured view counts as invisible.
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return 0f

        val visibleArea = visibleWidth * visibleHeight
        val totalArea = view.measuredWidth * view.measuredHeight
        // For example, 100x40 visible of a 100x100 view gives 0.4, below the 0.5 threshold.
        return visibleArea.toFloat() / totalArea
    }
}
