package com.galrator.tv.yst.support

import android.content.Context

/**
 * Start-up work that both start paths share before the SDKs are set up (StartupTaskHelper.onCreate, OtherTask).
 * Its callers hand it the context only and read nothing back; nothing in the app names a step for it, so it has none.
 */
object AppInitHelper {
    @JvmStatic
    fun init(context: Context) {
    }
}
