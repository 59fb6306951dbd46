/*
 * Dismisses the activity's current popupWindow, and does nothing when none is set.
 */
package com.galrator.tv.yst.ui.main

internal class DismissPopupAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.popupWindow?.dismiss()
    }
}
