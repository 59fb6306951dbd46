/*
 * Contract a main-screen page implements so the host can refresh it, scroll it to the top, get the
 * view to focus, forward key events, report login changes and toggle its tab bar. Several methods
 * have defaults that return false or null or do nothing, so a page overrides only what it needs.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.KeyEvent
import android.view.View

import com.galrator.tv.yst.ui.account.LoginType

interface IMainPagerFragment {
    /**
     * 获取顶部的padding
     * @param padding true 表示需要修复导航栏 ，防止被遮挡
     */
    fun fixTopBar(padding: Boolean): Boolean = false
    /**
     * The nullable return allows null as well as true or false.
     */
    fun refreshData(): Boolean?

    // 修复标题栏 ，防止Tab标题在滑动的时候被导航栏遮挡住
    fun fixTopBar(): Boolean = false

    /**
     * scrollToStart
     *
     */
    fun go2Top()

    /**
     * 获取焦点的View
     */
    fun getRequestFocus(): View?

    /**
     * 发生键盘事件分发
     */
    fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean = false
    /**
     * 登录状态变化的 Notify
     */
    fun onLoginChanged(loginType: LoginType)

    /**
     * 是否需要展示标题栏
     */
    fun showTab(isShow:Boolean) {

    }
    /**
     * 获取要偏移的 view
     */
    fun getTranslationContent():View? = null
}
