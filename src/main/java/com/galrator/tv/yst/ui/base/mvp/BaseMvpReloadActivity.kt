/*
 * Activity base that calls reload() on every center or enter key-down while isNeedReload is true,
 * and still passes the event on to normal dispatch.
 */
package com.galrator.tv.yst.ui.base.mvp

import android.view.KeyEvent
import com.galrator.tv.yst.ui.base.ReloadData

abstract class BaseMvpReloadActivity<V : BaseView, P : BasePresenter<V>> : BaseMvpActivity<V, P>(), ReloadData {

    /**
     * Stays false until a subclass sets it; nothing here resets it after a reload.
     */
    var isNeedReload = false

    override fun reload() {
    }

    override fun offsetFocusByNotifyDataChange() {
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (isNeedReload) {
                    reload()
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
