/*
 * Receives bottom-fly broadcasts, parses the "data" string extra as JSON into
 * EgBroadcastBottomFly, and hands accepted payloads to the IbottomFlyReceiver the weak reference
 * still holds. Null intents, other actions and payloads rejected by parseFly are dropped, with at
 * most a log line.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.api.eg.EgBroadcastBottomFly

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog

/**
 * Held weakly so the receiver does not keep the target alive; once it is collected, payloads are
 * silently dropped.
 */
class BottomFlyReceiver(private val activityRef: WeakReference<IbottomFlyReceiver>) : BroadcastReceiver() {

    interface IbottomFlyReceiver {
        fun setupBottomFlyWidget(data: EgBroadcastBottomFly)
    }

    companion object {
        const val tag = "BottomFlyReceiver"
        const val INTENT_ACTION_BOTTOM_FLY = "intent.action.bottom_fly"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }

        if (intent.action == INTENT_ACTION_BOTTOM_FLY) {
            val data = intent.getStringExtra("data")
            val body = parseFly(data)
            if (body == null) {
                BLog.e(tag, "body is null")
                return
            }
            BLog.e(tag, "onReceive roomId= ${body.roomid}, text = ${body.text}")
            activityRef.get()?.setupBottomFlyWidget(body)


        }
    }

    // Returns the parsed payload only when it carries a valid room id.
    private fun parseFly(data: String?): EgBroadcastBottomFly? {
        try {
            val body = JSON.parseObject(data, EgBroadcastBottomFly::class.java)
            // A null parse result makes !! throw, and the catch turns that into null; roomid 0 or
            // negative also yields null, so only positive ids pass.
            if (body?.roomid!! > 0L) return body
        } catch (e: Exception) {
            BLog.e(tag, "onReceive = parse Error")
            e.printStackTrace()
        }
        return null
    }
}
