package com.bilibili.base

import android.content.Context

/** A module's start-up hook, registered with the router; the dynamic tab boots each one in its process before it loads. */
interface Bootstrap {
    fun bootInProcess(context: Context, processName: String)
}
