/*
 * Decides on each resume whether to reload by combining two clocks on System.nanoTime: the
 * app-wide last pause time from IApplicationStateProvider, and this fragment's previous resume. A
 * long background pause wins over a long resume gap, and the choice reaches subclasses as the
 * bgRefresh argument.
 */
package com.galrator.tv.yst.ui.base

import android.os.Bundle
import android.view.View
import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.util.IApplicationStateProvider
import kotlin.math.min
import tv.danmaku.android.log.BLog

/**
 * Logs the lifecycle of the fragment and calls [timerRefresh] when the app was paused
 * or the fragment stayed resumed for too long.
 */

abstract class BaseFragment : com.bilibili.lib.ui.BaseFragment() {

    private val className = javaClass.simpleName

    private var appStateProvider = IApplicationStateProvider.create()

    /**
     * nanoTime of the previous onResume, 0 until the first resume, which sets it so that this
     * resume measures a zero gap.
     */
    private var lastResumedNanos = 0L

    /**
     * An empty result adds no suffix to log lines; any other value is appended as "#flag=" plus
     * the value.
     */
    open fun getFlag(): String {
        return ""
        //to override
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        BLog.i(logTag, "$className onActivityCreated ${savedInstanceState?.toString()} ${getFlagSuffix()}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.i(logTag, "$className onCreate ${savedInstanceState?.toString()} ${getFlagSuffix()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        BLog.i(logTag, "$className onDestroy ${getFlagSuffix()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BLog.i(logTag, "$className onDestroyView ${getFlagSuffix()}")
    }

    override fun onDetach() {
        super.onDetach()
        BLog.i(logTag, "$className onDetach ${getFlagSuffix()}")
    }

    override fun onPause() {
        super.onPause()
        BLog.i(logTag, "$className onPause ${getFlagSuffix()}")
    }

    override fun onResume() {
        super.onResume()
        BLog.i(logTag, "$className onResume ${getFlagSuffix()}")

        if (lastResumedNanos == 0L) {
            lastResumedNanos = System.nanoTime()
        }
        // Inside run, this is the last paused time and is compared with System.nanoTime; 0 means
        // no pause has been recorded.
        appStateProvider.lastPausedTime().run {
            var bgRefresh: Boolean
            // Refresh interval in minutes from remote config, or 120 when the key is absent.
            val config = ConfigManager.config().get(
                "yst.main_page_refresh_time"
            )?.toInt() ?: 120
            val pausedDuration = (System.nanoTime() - this) / 1000000000
            val resumedDuration = (System.nanoTime() - lastResumedNanos) / 1000000000
            lastResumedNanos = System.nanoTime()
            BLog.i(
                logTag,
                "paused duration:$pausedDuration resumed duratin:$resumedDuration of fragment${this@BaseFragment}, min of duration:${min(
                    pausedDuration,
                    resumedDuration
                )}"
            )
            // With the default of 120, a pause 7,300 s ago (over 7,200) gives timerRefresh(true).
            // Otherwise a gap of 1,801 s since the previous resume gives timerRefresh(false), and
            // anything else returns with no refresh. lastResumedNanos has already moved to now
            // either way.
            if (this != 0L && pausedDuration > config * 60) {
                bgRefresh = true
            } else if (resumedDuration > 1800) {
                bgRefresh = false
            } else {
                return
            }
            timerRefresh(bgRefresh)
        }
    }

    open fun timerRefresh(bgRefresh: Boolean) {
        BLog.i(className, "timerRefresh")
    }

    override fun onStart() {
        super.onStart()
        BLog.i(logTag, "$className onStart ${getFlagSuffix()}")
    }

    override fun onStop() {
        super.onStop()
        BLog.i(logTag, "$className onStop ${getFlagSuffix()}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BLog.i(logTag, "$className onViewCreated ${savedInstanceState?.toString()} ${getFlagSuffix()}")
    }

    private val logTag = "FragmentLifeCycle"

    private fun getFlagSuffix(): String {
        val flag = getFlag()
        if (flag.isEmpty()) {
            return ""
        }
        return "#flag=$flag"
    }
}
