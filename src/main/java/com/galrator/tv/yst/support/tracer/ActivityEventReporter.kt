package com.galrator.tv.yst.support.tracer

import android.app.Activity
import android.content.Context
import com.galrator.tv.yst.report.NeuronReportHelper
import java.util.WeakHashMap

/**
 * Reports how long each screen stayed in front: a resume starts the time of that activity (with
 * the source the app was opened from, for the first screen), its pause reports the page's name,
 * the source and the seconds shown.
 */
class ActivityEventReporter private constructor() {

    private val resumed = WeakHashMap<Activity, Pair<Long, String?>>()

    fun reportResume(activity: Activity, from: String?) {
        resumed[activity] = System.currentTimeMillis() to from
    }

    fun reportPause(activity: Activity) {
        val (start, from) = resumed.remove(activity) ?: return
        val map = hashMapOf(
            "page" to ActivityTrace.getSimpleActivityName(activity),
            "duration" to ((System.currentTimeMillis() - start) / 1000).toString()
        )
        if (from != null) {
            map["from"] = from
        }
        NeuronReportHelper.reportCustom(EVENT_ID, map)
    }

    companion object {
        private const val EVENT_ID = "ott-platform.activity.show.sys"
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityEventReporter() }

        @JvmStatic
        fun getInstance(context: Context?): ActivityEventReporter = instance
    }
}
