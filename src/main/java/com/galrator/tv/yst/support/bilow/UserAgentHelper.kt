package com.galrator.tv.yst.support.bilow

import android.os.Build
import com.bilibili.api.BiliConfig
import tv.danmaku.app.AppBuildConfig

/**
 * The User-Agent of the app's calls: the system agent followed by the app's own part, and a
 * suffix naming the device model and the app build that every call carries.
 */
object UserAgentHelper {

    @JvmStatic
    fun getAppUserAgent(): String = BiliConfig.getAppDefaultUA()

    @JvmStatic
    fun getDefaultUserAgent(): String {
        val system = System.getProperty("http.agent")
        return if (system.isNullOrEmpty()) getAppUserAgent() else system + " " + getAppUserAgent()
    }

    @JvmStatic
    fun getUserAgentSuffix(): String = " model/" + Build.MODEL + " build/" + AppBuildConfig.VERSION_CODE
}

/**
 * The User-Agent of a call that names none (as the HTTP client sets it), for the gRPC calls.
 */
fun defaultFullUa(): String = UserAgentHelper.getDefaultUserAgent() + UserAgentHelper.getUserAgentSuffix()
