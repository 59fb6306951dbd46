/*
 * Records lifecycle timestamps from the monotonic since-boot clock into one shared recorder, and
 * logs them once per onCreate when window-focus handling finishes.
 */
package com.galrator.yst.blockInspector.hook

import android.os.SystemClock

object ActivityTimeTraceHelper {
    private var activityName = ""
    private var activityTimeCost = ActivityTimeRecorder()
    /**
     * Set by onCreate and cleared after logging, so a later focus change without a new onCreate
     * updates the timestamp but logs nothing.
     */
    private var isActivityCreate = false

    fun onCreate(activityName: String){
        this.activityName = activityName
        activityTimeCost.onCreateTime = SystemClock.elapsedRealtime()
        isActivityCreate = true
    }
    fun onResume(){
        activityTimeCost.onResumeTime = SystemClock.elapsedRealtime()
    }

    fun onStart(){
        activityTimeCost.onStartTime = SystemClock.elapsedRealtime()
    }

    fun onWindowFocusChangeEnter(){
        activityTimeCost.onWindowFocusChangeTime = SystemClock.elapsedRealtime()
    }

    fun onWindowFocusChangeExist(){
        activityTimeCost.onPageLoadTime = SystemClock.elapsedRealtime()
        if (isActivityCreate){
            activityTimeCost.printTimeCost(activityName)
            isActivityCreate = false
        }
    }

}
