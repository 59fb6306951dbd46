/*
 * Key-event contract in which implementers must supply intercept and requestDefaultFocus, while
 * both delegate hooks return false unless overridden.
 */
package com.vallevan.lib.key.delegate

import android.view.KeyEvent

interface KeyDelegable {

    /**
     * 设置是否拦截所有按键事件。
     * */
    fun intercept(event: KeyEvent?): Boolean

    /**
     * 设置需要代理接管的按键事件
     * */
    fun delegateKeyEvent(event: KeyEvent?): Boolean = false

    /**
     * 默认不拦截：页面的intercept交给它
     * */
    fun defaultDelegateKeyEvent(event: KeyEvent?): Boolean = false

    /**
     * 请求默认焦点
     * */
    fun requestDefaultFocus(): Boolean
}
