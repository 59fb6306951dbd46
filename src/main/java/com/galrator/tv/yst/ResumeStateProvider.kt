/*
 * Answers application-state queries, whether an activity is resumed and when one last paused, by
 * reading the MainApplication singleton.
 */
package com.galrator.tv.yst

import com.galrator.tv.yst.util.IApplicationStateProvider

class ResumeStateProvider : IApplicationStateProvider {
    override fun isResumed(): Boolean {
        return MainApplication.getInstance().isActivityResumed
    }

    override fun lastPausedTime(): Long {
        return MainApplication.getInstance().getLastPausedTime()
    }
}
