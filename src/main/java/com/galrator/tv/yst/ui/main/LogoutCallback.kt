/*
 * On logout, refreshes the main fragment's account buttons and top bar, if the fragment exists.
 */
package com.galrator.tv.yst.ui.main

import com.vallevan.lib.UnBindFamily

class LogoutCallback(private val activity: MainActivity) : UnBindFamily {
    override fun logout() {
        activity.mainFragment?.updateAccountButtons()
        activity.mainFragment?.refreshTopBar()
    }
}
