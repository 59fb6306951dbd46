/*
 * Holds the lifecycle timestamps of one activity and logs the gaps between them.
 */
package com.galrator.yst.blockInspector.hook

import android.util.Log

import com.galrator.yst.blockInspector.BlockInspector

class ActivityTimeRecorder constructor(var onCreateTime:Long=0,var onStartTime:Long=0,var onResumeTime:Long=0,var onWindowFocusChangeTime:Long=0,var onPageLoadTime:Long=0){

    /**
     * Each labelled cost is the gap to the next stage: with onCreateTime 100 and onStartTime 160,
     * the log reads onCreate=60ms. onPageLoad spans from onCreate to page load.
     */
    fun printTimeCost (activityName:String){
        val costC = onStartTime - onCreateTime
        val costS = onResumeTime - onStartTime
        val costR = onWindowFocusChangeTime - onResumeTime
        val page = onPageLoadTime - onCreateTime
        Log.i(
            BlockInspector.TAG,
            "$activityName, the time cost of onPageLoad = ${page}ms, onCreate=${costC}ms, onStart=${costS}ms, onResume=${costR}ms"
        )
    }
}
