/*
 * Turns an incoming Intent with "cmdInfo", "videoId", "episodeId" and "currentPosition" extras
 * into an ExternalBean of type "3" and hands it to the wrapped IHandleIntentWrapper. handleIntent
 * builds the bean and then calls its own dispatchTransition, which logs it and delegates to the
 * constructor's component. Any exception while parsing is caught and logged, and in that case
 * nothing is dispatched.
 */
package com.galrator.tv.yst.ui.transition

import android.content.Intent
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.vallevan.lib.route.IHandleIntentWrapper
import tv.danmaku.android.log.BLog

class TclIntentHandler(private val component: IHandleIntentWrapper) : IHandleIntentWrapper {

    override fun dispatchTransition(externalBean: ExternalBean) {
        BLog.i("TCLBroadcast", "TransitionActivity..dispatchTransition $externalBean")
        component.dispatchTransition(externalBean)
    }

    override fun handleIntent(intent: Intent) {
        try {
            val externalBean = ExternalBean()
            externalBean.type = "3"
            val externalValue = ExternalBean.ExternalValue()
            externalBean.value = externalValue
            var cmdInfo = intent.getStringExtra("cmdInfo")
            BLog.i("TCLBroadcast", "cmdInfo:$cmdInfo")
            // cmdInfo is read as "<from>/<kind>", so "x/pgc" gives from "x" and kind "pgc". A null
            // cmdInfo throws here, and a value without "/" throws at index 1 below; both end in
            // the catch.
            externalBean.from = cmdInfo!!.split("/")[0]
            val tclTypeStr = cmdInfo.split("/")[1]
            // For "pgc" the two id extras become season and episode ids with isBangumi "1"; for
            // "ugc" they become avId and cId with isBangumi "0".
            if (tclTypeStr == "pgc") {
                externalValue.isBangumi = "1"
                externalValue.seasonId = intent.getStringExtra("videoId")
                externalValue.epId = intent.getStringExtra("episodeId")
            } else if (tclTypeStr == "ugc") {
                externalValue.isBangumi = "0"
                externalValue.avId = intent.getStringExtra("videoId")
                externalValue.cId = intent.getStringExtra("episodeId")
            } else {
                // An unknown kind is only logged and does not stop the flow, so the bean is still
                // dispatched with no ids set.
                BLog.e(
                    "TCLBroadcast",
                    "tcl handle error. cmdInfo:" + intent.getStringExtra("cmdInfo")
                )
            }
            externalValue.fullscreen = "0"
            // Integer division drops the remainder, so a currentPosition of 12345 becomes "12"; a
            // missing extra gives "0".
            externalValue.progress = (intent.getIntExtra("currentPosition", 0) / 1000).toString()
            externalValue.stay = "0"
            BLog.i("TCLBroadcast", "dispatchTransition:" + externalBean + ",externalValue:" + externalValue)
            dispatchTransition(externalBean)
        } catch (e: Throwable) {
            BLog.e("TCLBroadcast", "handleTclIntent error:${e.message}")
        }
    }

    companion object
}
