// Stand-in for the foundation library's short accessors of Foundation's application, app info, device info and prefs.
@file:JvmName("FoundationAliasKt")

package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences

object FoundationAlias {
    @JvmStatic
    fun getFapp(): Application = Foundation.instance().app

    @JvmStatic
    fun getFapps(): Apps = Foundation.instance().apps

    @JvmStatic
    fun getFdevices(): Devices = Foundation.instance().devices

    @JvmStatic
    fun getFsp(): SharedPreferences = Foundation.instance().sp

    val fapp: Application
        @JvmName("fapp") get() = getFapp()

    val fapps: Apps
        @JvmName("fapps") get() = getFapps()
}

val fapp: Application
    @JvmName("fappValue") get() = FoundationAlias.getFapp()

val fapps: Apps
    @JvmName("fappsValue") get() = FoundationAlias.getFapps()

fun getFapp(): Application = FoundationAlias.getFapp()

fun getFapps(): Apps = FoundationAlias.getFapps()
