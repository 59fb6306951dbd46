/*
 * Declares the widget contract for a layer that shows and dismisses player toasts, follows screen
 * mode and container padding, and releases its resources when done.
 */
package tv.danmaku.biliplayerimpl.toast

import android.graphics.Rect
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.widget.IWidget
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

interface ToastLayer : IWidget {

    /**
     * 显示 toast
     */
    fun showToast(toast: PlayerToast)

    /**
     * 隐藏指定的 toast
     */
    fun dismissToast(toast: PlayerToast)

    /**
     * 移除所有 toast
     */
    fun removeAllToast()

    /**
     * 设置屏幕模式
     */
    fun setScreenModeType(type: ScreenModeType)

    /**
     * 设置 toast 容器的内边距
     */
    fun setPadding(padding: Rect)

    /**
     * 释放资源
     */
    fun release()
}
