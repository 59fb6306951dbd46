/*
 * Checks whether an intent's "cmdInfo" extra starts with a "tcl" segment, and logs that segment.
 */
package com.vallevan.lib.route

import android.content.Intent

import tv.danmaku.android.log.BLog

object HandleIntentHelper {
    fun needHandleByTcl(intent: Intent): Boolean {
        try {
            val u = intent.getStringExtra("cmdInfo") ?: return false
            // "tcl/play" gives "tcl", and text with no slash is kept whole.
            val name = u.split("/")[0]
            BLog.i("TCLBroadcast", "HandleIntentHelper:$name")
            return name == "tcl"
        } catch (e: Exception) {

        }
        return false
    }
}
