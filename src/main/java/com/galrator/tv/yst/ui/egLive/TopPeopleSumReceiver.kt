/*
 * Reads a JSON string from the "data" extra of the top-people-sum broadcast and parses it into an
 * EgBroadcastTopPeople. The result goes to setUpTopWidget on the listener held by a weak
 * reference. Intents with any other action are ignored. A parse failure or a roomid of zero or
 * less is logged and dropped. If the listener has already been collected, nothing is delivered.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.api.eg.EgBroadcastTopPeople
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class TopPeopleSumReceiver(private val activityRef: WeakReference<ItopPeopleSumReceiver>) :
    BroadcastReceiver() {
    companion object {
        const val INTENT_ACTION_TOP_PEOPLE_SUM = "intent.action.top.people.sum"
        const val tag = "TopPeopleSumReceiver"
    }

    /**
     * Returns the parsed object only when its roomid is positive. Any exception during parsing is
     * logged and gives null, the same as a non-positive id.
     */
    private fun parseTopPeople(sum: String?): EgBroadcastTopPeople? {
        try {
            val topPeopleSum = JSON.parseObject(sum, EgBroadcastTopPeople::class.java)
            if (topPeopleSum.roomid > 0) {
                return topPeopleSum
            }
        } catch (e: Exception) {
            BLog.e(tag, "onReceive = parse Error")
            e.printStackTrace()
        }
        return null
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {

            return
        }
        if (intent.action == INTENT_ACTION_TOP_PEOPLE_SUM) {
            val topPeopleSumStr = intent.getStringExtra("data")
            val body = parseTopPeople(topPeopleSumStr)
            if (body == null) {
                BLog.e(tag, "body is null")
                return
            }

            BLog.e(tag, "onReceive roomId= ${body.roomid}, text = ${body.text}")
            activityRef.get()?.setUpTopWidget(body)
        }
    }

    interface ItopPeopleSumReceiver {
        fun setUpTopWidget(data: EgBroadcastTopPeople)
    }

}
