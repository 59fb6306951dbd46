/*
 * Handles the confirm action of a TvDialog. It always dismisses the dialog first, then either
 * routes to the main scheme and finishes the activity, or, when only finishing is requested,
 * checks the launch intent's skip_home extra.
 */
package com.galrator.tv.yst.support

import android.app.Activity
import android.view.View
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.route.schemeUri

internal class DialogConfirmAction(
    private val needJumpHome: Boolean,
    private val activity: Activity,
    private val needFinish: Boolean,
) : (TvDialog, View) -> Unit {
    override fun invoke(dialog: TvDialog, view: View) {
        dialog.dismiss()
        // needJumpHome takes precedence over needFinish; if both are false, the handler only
        // dismisses the dialog.
        if (needJumpHome) {
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/yst/main")).build(), activity)
            activity.finish()
        } else if (needFinish) {
            if (activity.intent?.getBooleanExtra("skip_home", false) == true) {
                TvUtils.jumpToHome(activity)
            } else {
                activity.finish()
            }
        }
    }
}
