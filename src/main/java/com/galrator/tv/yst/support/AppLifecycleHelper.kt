/*
 * Installs an empty DelegateRegistry.Delegate when init runs; the passed Application is not
 * otherwise used.
 */
package com.galrator.tv.yst.support

import android.app.Application
import app.core.DelegateRegistry
import kotlin.jvm.JvmStatic

object AppLifecycleHelper {

    @JvmStatic
    fun init(app: Application) {
        DelegateRegistry.setDelegate(object : DelegateRegistry.Delegate {
        })
    }
}
