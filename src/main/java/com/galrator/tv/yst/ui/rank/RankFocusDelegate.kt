/*
 * Focus contract: request the default focus; key delegation returns false unless overridden.
 */
package com.galrator.tv.yst.ui.rank

import android.view.KeyEvent

interface RankFocusDelegate {
    /** 请求默认焦点 */
    fun requestDefaultFocus(): Boolean
    /** 委托按键事件 */
    fun delegateKeyEvent(keyEvent: KeyEvent?): Boolean = false
}
