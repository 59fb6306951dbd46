/*
 * Declares a player widget that exposes a view and a tag, reacts to show, dismiss and inset
 * changes, and releases its resources.
 */
package tv.danmaku.biliplayerv2.widget

import android.view.View
import tv.danmaku.biliplayerv2.service.WindowInset

/**
 * Player中的某个功能模块，一般都是UI的形式展示，该接口表明该模块可以展示UI
 */
interface IFunctionWidget: IWidget {
    val view: View

    val tag: String

    fun onWidgetShow()

    fun onWidgetDismiss()

    fun onWindowInsetChanged(windowInset: WindowInset)

    /**
     * 释放资源。
     */
    fun onRelease()
}
