/*
 * Runs on the main thread to open the toast dialog, logging instead of throwing any Exception from
 * getContext or the launch.
 */
package com.common.bili.laser.action

import app.core.LaserClient
import tv.danmaku.android.log.BLog

internal class ToastRunnable(private val name: String, private val detail: String): Runnable {

    override fun run() {
        try {
            val ctx = LaserClient.getContext()
            ToastAction.DialogActivity.launch(ctx, name, detail)
        } catch (e: Exception) {
            BLog.w("laser", "showToast: fail ${e.message}")
        }
    }
}
