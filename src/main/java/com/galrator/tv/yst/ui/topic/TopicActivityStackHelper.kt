/*
 * Trims the shared activity stack of VodTopicActivity instances by collecting them in stack order,
 * then finishing and removing each one between the first and the last; any exception is caught and
 * only printed.
 */
package com.galrator.tv.yst.ui.topic

import android.app.Activity

import com.galrator.tv.yst.support.tracer.ActivityStackManager

import tv.danmaku.android.log.BLog

/**
 * When more than two topic activities are open, finishes all but the first and the last.
 */
fun closeExtraTopicActivities() {
    val activities = ActivityStackManager.getInstance().stack
    BLog.d("checkInstance before", activities.toString())
    try {
        val iterator = activities.listIterator()
        val topicActivities = ArrayList<Activity>()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // Exact class comparison, so subclasses of VodTopicActivity are not counted.
            if (activity.javaClass == VodTopicActivity::class.java) {
                topicActivities.add(activity)
            }
        }
        if (topicActivities.size > 2) {
            for (i in topicActivities.indices) {
                // With four topic activities, indices 1 and 2 are finished while 0 and 3 stay.
                if (i > 0 && i < topicActivities.size - 1) {
                    val activity = topicActivities[i]
                    activity.finish()
                    // Also dropped from the shared stack, so the closing log already leaves it
                    // out.
                    activities.remove(activity)
                }
            }
        }
        BLog.d("checkInstance", activities.toString())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
