/*
 * Shows the login prompt dialog at most once, until reset() clears the flag that the whole process
 * shares; a null context does nothing.
 */
package com.galrator.tv.yst.ui.vip

import android.content.Context
import androidx.fragment.app.FragmentActivity

object LoginPromptHelper {

    private var loginPromptShown = false

    fun reset() {
        loginPromptShown = false
    }

    fun showLoginPrompt(context: Context?) {
        if (context == null) return
        if (loginPromptShown) return
        // The flag is set even when the context is not a FragmentActivity, so later calls stay
        // silent until reset().
        loginPromptShown = true
        val dialog = LoginPromptDialogFragment.newInstance()
        dialog.showDialog((context as? FragmentActivity)?.supportFragmentManager)
    }



}
