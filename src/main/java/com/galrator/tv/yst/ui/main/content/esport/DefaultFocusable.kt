/*
 * Lets a view report whether it already set its own default focus.
 */
package com.galrator.tv.yst.ui.main.content.esport

interface DefaultFocusable {
    // true已处理焦点设置，否则未处理
    fun requestDefaultFocus(): Boolean
}
