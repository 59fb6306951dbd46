/*
 * Forwards score broadcasts to a LiveMatchActivity held only weakly, so the receiver does not keep
 * the activity alive. Other actions, and an activity that has already been collected, are ignored.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class LiveMatchScoreReceiver(actWrf: WeakReference<LiveMatchActivity>):BroadcastReceiver() {

    companion object{
    }
    private val activityRef = actWrf
    override fun onReceive(context: Context?, intent: Intent?) {
        val activity = activityRef.get()
        if (intent?.action == "action_live_match_score_broadcast" && activity!=null) {
            activity?.onIntentRestart(intent)
        }
    }
}
