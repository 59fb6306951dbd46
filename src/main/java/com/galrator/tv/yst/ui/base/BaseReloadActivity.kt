/*
 * Reload-aware activity base: each ENTER or DPAD_CENTER key-down calls reload() while isNeedReload
 * is true. The event is then still passed on to the normal dispatch.
 */
package com.galrator.tv.yst.ui.base

import android.view.KeyEvent

abstract class BaseReloadActivity : BaseActivity(), ReloadData {
    var isNeedReload = false

    override fun reload() {

    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val action = event?.action
        val keyCode = event?.keyCode
        if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && isNeedReload) {
            reload()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun offsetFocusByNotifyDataChange() {

    }
}
