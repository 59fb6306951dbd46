/*
 * Connects the app to server-push streams for remote diagnostics. init hands LaserManager a
 * LaserRequestConfig, which supplies the app key, clock, request signing and query encoding.
 * laserWithMoss and commandWithMoss each open a Moss stream with an empty request. A pushed taskid
 * of 0 is only reported; any other taskid is reported and packed with the account's mid and access
 * key into a LaserBody. Log-upload pushes then go to TVLaserClient along with any readable ANR
 * trace file, and command pushes go to LaserManager.dispatchAction, with a MemoryAction command
 * also requesting a Java heap dump.
 */
package com.galrator.tv.yst.helper.laser

import android.app.Application
import app.core.ReportProvider
import app.core.LaserEventTracker
import app.core.LaserManager
import com.fenrafen.bilibili.broadcast.v1.LaserLogUploadResp
import com.fenrafen.bilibili.broadcast.v2.LaserEventResp
import com.fenrafen.bilibili.broadcast.v2.LaserMoss
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.nativelibrary.LibBili
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor
import com.common.bili.laser.internal.LaserClock
import com.common.bili.laser.internal.LaserRuntime
import com.common.bili.laser.model.LaserBody
import com.google.protobuf.Empty
import com.galrator.tv.yst.memory.IKoomService
import com.galrator.tv.yst.util.TVLaserClient
import okhttp3.Request
import tv.danmaku.android.log.BLog
import java.io.File

object LaserHelper {
    /**
     * Tag shared by the log lines of both stream handlers.
     */
    val LOG_TAG = "moss.brdcst.laser"

    fun init(app: Application) {
        BLog.i("LaserHelper", "Register broadcast receiver with moss stream.")
        LaserManager.init(app, LaserRequestConfig())
    }

    /**
     * Supplies app key, request signing and action classes to the laser client.
     */
    class LaserRequestConfig : LaserRuntime.Provider {
        /**
         * No action classes are registered, so this provider maps no action names to
         * ReportProvider types.
         */
        override fun getActionClasses(): Map<String, Class<out ReportProvider>> {
            return emptyMap()
        }

        override fun getAppKey(): String {
            return BiliConfig.getAppKey()
        }

        override fun getTimestamp(): Long {
            // The timestamp comes from LaserClock, which is given this provider itself.
            return LaserClock.getZeroTime(this)
        }

        override fun signRequest(original: Request?): Request {
            // A new DefaultRequestInterceptor is created on every call, so no interceptor instance
            // is reused between requests.
            return DefaultRequestInterceptor().intercept(original)
        }

        override fun encodeParams(params: Map<String, String>): String {
            // LibBili.signQuery signs the parameter map, and its toString() is returned as the
            // encoded query.
            return LibBili.signQuery(params).toString()
        }
    }

    fun laserWithMoss() {
        val emptyReq = Empty.newBuilder().build()
        // This is fully qualified because the v1 LaserMoss used for log uploads and the imported
        // v2 LaserMoss used for commands share a simple name.
        val laser = com.fenrafen.bilibili.broadcast.v1.LaserMoss()
        // Each pushed response arrives in LogUploadResponseHandler.onNext, and no handle to the
        // stream is kept here.
        laser.watchLogUploadEvent(emptyReq, LogUploadResponseHandler())
    }

    fun commandWithMoss() {
        val moss = LaserMoss()
        val emptyReq = Empty.newBuilder().build()
        moss.watchEvent(emptyReq, CommandResponseHandler())
    }

    class LogUploadResponseHandler: MossResponseHandler<LaserLogUploadResp> {
        override fun onNext(resp: LaserLogUploadResp?) {
            BLog.ifmt(LOG_TAG, "laser OnNext with taskId=%d, date=%s.", resp?.getTaskid(), resp?.getDate())
            resp?.let {
                // A taskid of 0 is only reported, with 3 where other tasks report 8, and no
                // LaserBody is built.
                if (it.getTaskid() == 0L) {
                    LaserEventTracker.reportEvent(1, it.getTaskid().toString(), 11, 3, null);
                } else {
                    LaserEventTracker.reportEvent(1, it.getTaskid().toString(), 11, 8, null);
                    val body = LaserBody().apply {
                        date = resp.getDate()
                        taskid = resp.getTaskid().toString()
                        // Account identity is read when each push arrives, not when the stream was
                        // opened.
                        mid = BiliAccount.get(BiliContext.application()).mid()
                        accessKey = BiliAccount.get(BiliContext.application()).getAccessKey()
                    }
                    // Attach the ANR traces when they are readable
                    var files : ArrayList<File>? = null
                    val anrFile = File("/data/anr/traces.txt")
                    if (anrFile.exists() && anrFile.canRead()) {
                        files = ArrayList<File>()
                        files.add(anrFile)
                    }
                    TVLaserClient.onReceiveLaserBody(body, 11, files, null)
                }
            }
        }

        override fun onError(t: MossException?) {
            // A null exception is ignored and a non-null one is only logged; the stream is not
            // reopened here.
            t?.let {
                BLog.efmt(LOG_TAG, "laser $it")
            }
        }

        override fun onCompleted() {
            BLog.efmt(LOG_TAG, "laser onCompleted")
        }
    }


    class CommandResponseHandler: MossResponseHandler<LaserEventResp> {
        override fun onNext(resp: LaserEventResp?) {
            BLog.ifmt(LOG_TAG, "command OnNext with taskId=%d, action=%s.", resp?.taskid, resp?.action)
            resp?.let {
                if (it.taskid == 0L) {
                    LaserEventTracker.reportEvent(1, it.getTaskid().toString(), 11, 3, null);
                } else {
                    LaserEventTracker.reportEvent(1, it.getTaskid().toString(), 11, 8, null);
                    val body = LaserBody().apply {
                        taskid = resp.getTaskid().toString()
                        mid = BiliAccount.get(BiliContext.application()).mid()
                        accessKey = BiliAccount.get(BiliContext.application()).getAccessKey()
                        // Unlike log-upload bodies, command bodies carry no date but do carry the
                        // pushed action name and params.
                        actionName = it.action
                        actionParams = it.params
                    }
                    // Every nonzero task is dispatched before the MemoryAction check, so a
                    // MemoryAction command is both dispatched and dumped.
                    LaserManager.dispatchAction(body)

                    if (it.action == "MemoryAction") {
                        // If getInstance returns null, no dump is requested.
                        IKoomService.getInstance()?.dumpJavaHeap()
                    }
                }
            }
        }

        override fun onError(t: MossException?) {
            t?.let {
                BLog.efmt(LOG_TAG, "command $it")
            }
        }

        override fun onCompleted() {
            BLog.efmt(LOG_TAG, "command onCompleted")
        }
    }
}
