/*
 * Keeps the last broadcast service message id in shared preferences, with an in-memory copy. Both
 * accessors must run on the broadcast thread. getLastMessageId reloads the copy from storage, and
 * setLastMessageId compares the new id against that copy.
 */
package app.core

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper

object BroadcastPrefs : SharedPreferencesHelper(BiliContext.application(), "moss_broadcast_prefs") {
    private var lastMessageId: Long = 0

    fun getLastMessageId(): Long {
        MossBroadcastThreadGuard.checkBroadcastThread()
        lastMessageId = sharedPreferences.getLong("last.message.id", 0L)
        MossLog.infoFormat(
            "moss.brdcst.prefs",
            "Get last service message id from prefs %d.",
            lastMessageId
        )
        return lastMessageId
    }

    fun setLastMessageId(messageId: Long) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // Ids of zero or below are ignored. An id that is not larger is only logged at debug level
        // and is still saved.
        if (messageId <= 0L) return
        if (messageId <= lastMessageId) {
            MossLog.debugFormat(
                "moss.brdcst.prefs",
                "Error update last service message id from %d to %d.",
                lastMessageId,
                messageId
            )
        }
        lastMessageId = messageId
        sharedPreferences.edit().putLong("last.message.id", lastMessageId).commit()
    }
}
