/*
 * Holds process-wide startup timing state and reports it as custom Neuron events. The start fields
 * are public and are read here, but only reportDurationStartTime is set here.
 * recordApplicationCost computes the application span once. The record methods attach a one-shot
 * pre-draw listener that measures up to the first draw of a view and reports spans under two
 * minutes. recordMainPageCost also sums the application and main-page times and then calls
 * setSetUpComplete, which notifies the registered SetUpListeners and drops them. A separate
 * heartbeat loop on handler 1 reports elapsed seconds while an A/B flag allows it.
 */
package com.galrator.tv.yst.util

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.report.NeuronReportHelper

import java.util.ArrayList

import kotlin.random.Random

import tv.danmaku.android.log.BLog

object SetupTimeManager {
    var TAG: String = "SetupTimeManager"
    /**
     * Epoch millis read by recordApplicationCost. If this is left at 0, the cost equals the
     * current epoch time, fails the two-minute check, and no splash report is sent.
     */
    var applicationStartTime: Long = 0
    /**
     * Stays 0 until the first recordApplicationCost call; that zero check makes the application
     * cost computed only once.
     */
    var applicationEndTime: Long = 0
    var reportDurationStartTime: Long = 0
    var mainPageStartTime: Long = 0
    var mainPageEndTime: Long = 0
    var applicationCostTime: Long = 0
    var ugcStartTime: Long = 0
    var ugcEndTime: Long = 0
    var pgcStartTime: Long = 0
    var pgcEndTime: Long = 0
    /**
     * Set on the first main-page pre-draw; while it is true, recordMainPageCost returns without
     * attaching a listener.
     */
    var mHasInit: Boolean = false
    var enableSetupCount: Boolean = true
    var hasSpExtra: Boolean = true
    var setupOver: Boolean = false
    /**
     * isFixList reads the model list only when this is 1, and it sets the value to 2 when it does,
     * so the check runs once per time the value is set back to 1.
     */
    var fixWeBox = 0
    /**
     * Created lazily by addSetUpListener and set back to null after setSetUpComplete has notified
     * every entry.
     */
    var listeners: ArrayList<SetUpListener>? = null
    var mLastTraceTime: Long = 0
    /**
     * Random first heartbeat delay in seconds, from 1 to 29, because the upper bound of nextInt is
     * exclusive.
     */
    var randomIntK = 0
    fun beginSection(tag: String) {

    }

    fun endSection() {

    }

    fun trace(name: String?) {
    }

    /**
     * Reports whole seconds since launchDurationHeartBeat, tagged foreground or background by
     * visibility, and then reschedules itself 30 s later. Once the A/B flag reads false, the chain
     * stops. For example, an elapsed time of 95 500 ms is sent as "95".
     */
    private fun reportHeartbeat() {
        if (enableReportDurationHeart()) {
            val elapsed = System.currentTimeMillis() - reportDurationStartTime
            val t = if (BiliContext.isVisible) "foreground" else "background"
            NeuronReportHelper.reportDurationHeart("app.app.new_heartbeat.0.other", t, (elapsed / 1000).toString())
            HandlerThreads.getHandler(1).postDelayed({ reportHeartbeat() }, 30000)
        }
    }

    /**
     * Starts the self-repeating chain after the random delay, plus three one-shot reports at 3, 10
     * and 20 s that use a different event id. All of them run on handler 1 and measure from the
     * reportDurationStartTime set here, so calling this again resets the baseline.
     */
    fun launchDurationHeartBeat() {
        randomIntK = Random.nextInt(1 , 30)
        reportDurationStartTime = System.currentTimeMillis()
        HandlerThreads.getHandler(1).postDelayed({ reportHeartbeat() }, randomIntK * 1000L)
        scheduleHeartbeatAfter(3000)
        scheduleHeartbeatAfter(10000)
        scheduleHeartbeatAfter(20000)
    }

    private fun scheduleHeartbeatAfter(delayMillis: Long) {
        HandlerThreads.getHandler(1).postDelayed({
            if (enableReportDurationHeart()) {
                val elapsed = System.currentTimeMillis() - reportDurationStartTime
                val t = if (BiliContext.isVisible) "foreground" else "background"
                NeuronReportHelper.reportDurationHeart("app.app.new_heartbeat.1.other", t, (elapsed / 1000).toString())
            }
        }, delayMillis)
    }

    /**
     * Reads the flag on every call, so a change takes effect on the next heartbeat tick.
     */
    fun enableReportDurationHeart(): Boolean {
        return ConfigManager.ab().get("enable_duration_heartbeat", false) ?: false
    }

    /**
     * Returns true only on a call that sees fixWeBox == 1 and finds Build.MODEL, compared exactly
     * and case-sensitively, in the JSON string array from config (the default has one entry).
     * Later calls return false until fixWeBox is 1 again. Parse errors are printed and give false.
     */
    fun isFixList(): Boolean {
        try {
            if (SetupTimeManager.fixWeBox == 1) {
                SetupTimeManager.fixWeBox = 2
                val array = JSON.parseArray(ConfigManager.config().get("yst.setup_fix_list", "[\"we30c\"]"), String::class.java)
                if (array.contains(Build.MODEL)) {
                    return true
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return false
    }

    fun enableAccelerateOne(): Boolean {
        return ConfigManager.ab().get("enable_accelerate_launch_one", false) ?: false
    }

    fun enableAccelerateTwo(): Boolean {
        return ConfigManager.ab().get("enable_accelerate_launch_two", false) ?: false
    }


    /**
     * Takes the end stamp only while applicationEndTime is 0, so repeat calls are ignored. For
     * example, start 1 000 and end 3 500 give 2 500 ms, which is in range and is reported 2 s
     * later; a cost of 0, or of two minutes or more, is not reported.
     */
    fun recordApplicationCost(isNewStartup: Boolean,
                              isNewStartupFailed: Boolean) {
        //    120000L == 2 * 60 * 1000 2分钟
        if (applicationEndTime == 0L) {
            applicationEndTime = System.currentTimeMillis()
            applicationCostTime = applicationEndTime - applicationStartTime
            if (applicationCostTime >= 1 && applicationCostTime < 120000L) {
                HandlerThreads.getHandler(1).postDelayed({
                    reportSplashInit(isNewStartup, isNewStartupFailed)
                }, 2000)
            }
            trace("yst.splash.init:" + applicationCostTime.toInt())
        }
    }

    /**
     * The startup flags are sent as "1" or "0" strings. applicationCostTime is read when this
     * runs, which is after the 2 s delay.
     */
    private fun reportSplashInit(isNewStartup: Boolean, isNewStartupFailed: Boolean) {
        val eventMap = mutableMapOf<String, String>()
        eventMap["startup_status"] = if (isNewStartup) {
            "1"
        } else {
            "0"
        }
        eventMap["startup_failed"] = if (isNewStartupFailed) {
            "1"
        } else {
            "0"
        }
        Neurons.trackCustom("yst.splash.init", 0, applicationCostTime.toInt(), 0, 0, 0, null, eventMap) {
            true
        }
        BLog.e("YstStartup", "yst.splash.init: $applicationCostTime")
    }

    /**
     * False when no listeners are registered, including after setSetUpComplete has cleared the
     * list.
     */
    fun hasIdvListener() : Boolean {
        listeners?.forEach {
            if (it.token == SetUpListener.IDV_TOKEN) {
                return true
            }
        }
        return false
    }

    /**
     * Skips a listener that is already present by equality. Listeners added after setSetUpComplete
     * go into a new list and are called only if setSetUpComplete runs again.
     */
    fun addSetUpListener(listener: SetUpListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners?.run {
            if (!contains(listener)) {
                listeners?.add(listener)
            }
        }
    }


    /**
     * Clears only setupOver; mHasInit and the recorded times are kept.
     */
    fun resetStatus() {
        setupOver = false
    }

    /**
     * Calls listeners in registration order on the calling thread, then drops the list so a later
     * call does not invoke them again.
     */
    fun setSetUpComplete() {
        setupOver = true
        listeners?.forEach {
            it.onSetUpComplete()
        }
        listeners = null
    }

    fun recordMainPageCost(itemView: View) {
        try {
            // Rereads the switch (default "1") on each call, so turning it off in config stops new
            // measurements.
            enableSetupCount = "1" == ConfigManager.config().get("yst.enable_setup_count", "1")
            if (!enableSetupCount) {
                return
            }
            if (mHasInit) {
                return
            }
            // The listener removes itself on its first pre-draw and returns false, which cancels
            // that one draw pass; timing therefore ends just before itemView is first drawn.
            itemView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            mHasInit = true
                            itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            mainPageEndTime = System.currentTimeMillis()
                            var mainPageCostTime = mainPageEndTime - mainPageStartTime
                            // A missing start stamp or a negative span counts as 0 ms, so the main
                            // event is still sent with 0.
                            if (mainPageStartTime == 0L || mainPageCostTime < 0) {
                                mainPageCostTime = 0
                            }
                            if (mainPageCostTime >= 0 && mainPageCostTime < 120000L) {
                                Neurons.trackCustom("yst.main.init", 0, mainPageCostTime.toInt()) { true };
                                BLog.i(TAG, "yst.main.init: $mainPageCostTime");
                            }
                            // For example, an application time of 2 500 ms plus a main-page time
                            // of 1 200 ms gives 3 700 ms. The total is skipped when the
                            // application time is out of range, even if the main-page time is
                            // valid.
                            var totalSetupCost = applicationCostTime + mainPageCostTime
                            if (applicationCostTime >= 1 && applicationCostTime < 120000L &&
                                    totalSetupCost >= 1 && totalSetupCost < 120000L) {
                                Neurons.trackCustom("yst.total.setup", 0, totalSetupCost.toInt()) { true };
                                BLog.i(TAG, "yst.total.setup: $totalSetupCost enableAccelerateTwo:${enableAccelerateTwo()}");
                            }
                            trace("yst.total.setup:" + totalSetupCost.toInt() + " main:" +
                            (mainPageEndTime - mainPageStartTime).toInt())
                            PlayerTracker.detectNetDevices(itemView.context.applicationContext)
                            // Runs inside the pre-draw callback, so listeners are notified on the
                            // thread that draws itemView, after the main page's first pre-draw.
                            setSetUpComplete()
                            return false
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same one-shot pre-draw measurement as the main page but has no init guard, so each
     * call attaches a new listener. Spans under 1 ms, or of two minutes or more, are dropped.
     */
    fun recordUGCCost(viewHolder: RecyclerView.ViewHolder) {
        try {
            enableSetupCount = "1" == ConfigManager.config().get("yst.enable_setup_count", "1")
            if (!enableSetupCount) {
                return
            }
            viewHolder.itemView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            viewHolder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            ugcEndTime = System.currentTimeMillis()
                            val ugcCostTime = ugcEndTime - ugcStartTime
                            if (ugcCostTime >= 1 && ugcCostTime < 120000L) {
                                Neurons.trackCustom("yst.ugc.init", 0, ugcCostTime.toInt()) { true };
                            }
                            return false
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors recordUGCCost for PGC timing. If pgcStartTime was never set, the span equals the
     * current epoch time and fails the range check.
     */
    fun recordPGCCost(viewHolder: RecyclerView.ViewHolder) {
        try {
            enableSetupCount = "1" == ConfigManager.config()["yst.enable_setup_count", "1"]
            if (!enableSetupCount) {
                return
            }
            viewHolder.itemView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            viewHolder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            pgcEndTime = System.currentTimeMillis()
                            val pgcCostTime = pgcEndTime - pgcStartTime
                            if (pgcCostTime >= 1 && pgcCostTime < 120000L) {
                                Neurons.trackCustom("yst.pgc.init", 0, pgcCostTime.toInt()) { true };
                            }
                            return false
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
