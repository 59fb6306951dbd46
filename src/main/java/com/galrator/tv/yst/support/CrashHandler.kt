/*
 * Installs itself as the process-wide default uncaught-exception handler from a task posted to
 * HandlerThreads, saving whichever handler was there before. When a thread dies, handleCrash logs
 * the message with the cause's frames and sends a buildCrashInfo map to ApmReporter, then the
 * saved handler still runs.
 */
package com.galrator.tv.yst.support

import android.content.Context
import app.core.ApmReporter
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

object CrashHandler : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    @JvmStatic
    fun init(context: Context) {
        // Installation happens in a posted task, so exceptions thrown before that task runs go to
        // the earlier handler.
        HandlerThreads.post(2, ::installHandlerOnThread)
    }

    private fun installHandlerOnThread() {
        installHandler()
    }

    private fun installHandler() {
        // Skipping when already installed keeps defaultHandler from pointing at this object, which
        // would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(
        thread: Thread?,
        throwable: Throwable?
    ) {
        // handleCrash returns false on both of its paths, so the saved handler, if one was
        // present, gets the exception after reporting.
        if (!handleCrash(thread, throwable)) {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun handleCrash(
        thread: Thread?,
        throwable: Throwable?
    ): Boolean {
        // Any failure while logging or reporting is swallowed, so the crash still reaches the
        // saved handler.
        try {
            val sb = StringBuffer()
            sb.append("${throwable?.message}\n")
            throwable?.cause?.stackTrace?.let {
                for (element in it) {
                    sb.append("$element\n")
                }
            }
            BLog.ifmt("misaka.apm.crashhandler", "Handle uncaught exception %s.", sb.toString() ?: "na")
            ApmReporter.report(100003, buildCrashInfo(throwable, false, thread))
            return false
        } catch (e: Throwable) {
        }
        return false
    }

    fun buildCrashInfo(
        throwable: Throwable?,
        isCrash: Boolean,
        thread: Thread?
    ): Map<String, String> {
        val info = HashMap<String, String>()
        val processName = BiliContext.currentProcessName()
        info["process"] = processName

        val threadName: String = thread?.name ?: ""
        info["thread"] = threadName

        info["crash_type"] = if (isCrash) "1" else "0"

        val errorType: String = throwable?.javaClass?.name ?: ""
        info["error_type"] = errorType

        val errorMsg: String = throwable?.message ?: ""
        info["error_msg"] = errorMsg

        // joinToString uses its default ", " separator, so each stack becomes one line, e.g.
        // "A.f(A.kt:3), B.g(B.kt:9)".
        val errorStack: String = throwable?.stackTrace?.joinToString { it.toString() } ?: ""
        info["error_stack"] = errorStack

        val causedBy: String = throwable?.cause?.stackTrace?.joinToString { it.toString() } ?: ""
        info["caused_by"] = causedBy

        val causedBySecondLevel: String = throwable?.cause?.cause?.stackTrace?.joinToString { it.toString() } ?: ""
        info["caused_byby"] = causedBySecondLevel

        val activity: String = BiliContext.topActivitiy()?.toString() ?: ""
        info["top_activity"] = activity

        return info
    }
}
