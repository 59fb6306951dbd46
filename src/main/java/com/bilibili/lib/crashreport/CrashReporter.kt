/*
 * Wraps the Bugly crash SDK in a singleton. init hands the application context and config to a
 * locked start routine. The posting, user-data, user-id and scene-tag methods do nothing until the
 * initialized flag is set. Those methods swallow any Exception the SDK throws.
 */
package com.bilibili.lib.crashreport

import android.content.Context
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport

object CrashReporter {
    /**
     * Public methods read this flag without the lock, so volatile makes a write from another
     * thread visible to them.
     */
    @Volatile
    private var initialized = false

    private fun startCrashReport(context: Context, config: CrashConfig) {
    // The lock makes the hasInitialized check and initCrashReport one step across concurrent init
    // calls.
    synchronized (this) {
        if (CrashModule.getInstance().hasInitialized()) {
            initialized = true
            return
        }
        val userStrategy = CrashReport.UserStrategy(null)
        val crashConfig = config.getConfigValue()
        CrashReport.initCrashReport(context, crashConfig, false, userStrategy)
    }
    }

    /**
     * Unlike the other methods, close calls the SDK without checking initialized.
     */
    fun close() {
        CrashReport.closeCrashReport()
        CrashReport.closeBugly()
    }

    fun init(context: Context, config: CrashConfig) {
        if (initialized) {
            return
        }
        val appContext = context.applicationContext
        startCrashReport(appContext, config)
    }

    fun postCaughtException(throwable: Throwable) {
        if (!initialized) {
            return
        }
        try {
            CrashReport.postCatchedException(throwable)
        } catch (ignore: Exception) {

        }
    }

    fun putUserData(context: Context, key: String, value: String) {
        if (!initialized) {
            return
        }
        try {
            CrashReport.putUserData(context.applicationContext, key, value)
        } catch (ignore: Exception) {

        }
    }

    fun setUserId(context: Context, id: String) {
        if (!initialized) {
            return
        }
        try {
            CrashReport.setUserId(context.applicationContext, id)
        } catch (ignore: Exception) {

        }
    }

    /**
     * Returns the previous scene tag, or -1 when not initialized or when the SDK throws. The SDK
     * is written only if the tag differs, so a previous tag of 3 with a tag of 5 sets 5 and
     * returns 3.
     */
    fun setUserSceneTag(context: Context, tag: Int): Int {
        if (!initialized) {
            return -1
        }
        try {
            val lastTag = CrashReport.getUserSceneTagId(context.applicationContext)
            if (lastTag != tag) {
                CrashReport.setUserSceneTag(context.applicationContext, tag)
            }
            return lastTag
        } catch (ignore: Exception) {

        }
        return -1
    }
}
