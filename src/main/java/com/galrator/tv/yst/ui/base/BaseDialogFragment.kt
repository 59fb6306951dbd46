/*
 * Lets subclasses be shown after the host has saved its state, because commitAllowingStateLoss
 * does not throw then.
 */
package com.galrator.tv.yst.ui.base

import java.lang.reflect.Field
import tv.danmaku.android.log.BLog

abstract class BaseDialogFragment : androidx.fragment.app.DialogFragment() {

    // Sets the private shown flags by reflection and commits with state loss allowed.
    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        // If reflection fails, the error is logged, the flags keep their old values, and the
        // transaction is still committed.
        try {
            var dismissedField: Field? = androidx.fragment.app.DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField?.isAccessible = true
            dismissedField?.set(this, false)
            dismissedField = androidx.fragment.app.DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissedField?.isAccessible = true
            dismissedField?.set(this, true)
        } catch (e: Exception) {
            BLog.e("BaseDialogFragment", e)
        }

        val transcation = manager.beginTransaction()
        transcation.add(this, tag)
        transcation.commitAllowingStateLoss()
    }

}
