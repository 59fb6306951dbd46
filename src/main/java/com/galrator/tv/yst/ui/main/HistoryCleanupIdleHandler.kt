/*
 * Idle handler that clears player history space data once the message queue goes idle; returning
 * false removes it after one run.
 */
package com.galrator.tv.yst.ui.main

import android.os.MessageQueue
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.history.PlayerHistoryStorage

class HistoryCleanupIdleHandler : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        PlayerHistoryStorage(FoundationAlias.getFapp()).clearUpspaceData()
        return false
    }
}
