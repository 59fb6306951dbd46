/*
 * Broadcast receiver that shows or hides the main fragment's red dot when a home red-dot broadcast
 * arrives. Other actions are ignored, and so are fragments that are not added.
 */
package com.galrator.tv.yst.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.ui.notification.HomeRedDotReply

class RedDotReceiver(private val fragment: MainFragment) : BroadcastReceiver() {
    override fun onReceive(
        ctx: Context,
        intent: Intent?,
    ) {
        if (((intent?.action ?: "") == "intent.action.home.red.dot.coming")) {
            if (!fragment.isAdded) {
                return
            }
            val reply = intent?.getParcelableExtra<HomeRedDotReply>("data")
            val account = BiliAccount.get(FoundationAlias.getFapp())
            val curMid = if (account == null) null else account.mid()
            // The dot shows only when redDot is 1 and the reply's mid equals the current account's
            // mid; a missing reply always gives false.
            fragment.updateRedDot(
                reply?.mid == curMid && reply?.redDot?.toInt() == 1,
            )
        }
    }
}
