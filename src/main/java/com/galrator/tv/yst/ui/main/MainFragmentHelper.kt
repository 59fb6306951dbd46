/*
 * Process-wide singleton holding one mutable flag that starts out true.
 */
package com.galrator.tv.yst.ui.main

object MainFragmentHelper {

    /**
     * 登录成功，回退到首页时，是否判断刷新当前tab的焦点
     */
    var needRefreshTab: Boolean = true
}
