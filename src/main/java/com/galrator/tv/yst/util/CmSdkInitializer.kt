/*
 * Sets up AdSdk with device details from AppInfoProvider and logging through CmLogger. The SDK is
 * enabled only when the build is not a release build.
 */
package com.galrator.tv.yst.util

import android.content.Context
import com.bilibili.cm.AdSdk
import tv.danmaku.app.EnvConfig

object CmSdkInitializer {
    @JvmStatic
    fun init(context: Context) {
        AdSdk.init(context) {
            this.setEnabled(!EnvConfig.isBuildRelease())

            this.setChannelId(0)

            this.setProvider(AppInfoProvider(context))

            this.setHandler(CmLogger())
        }
    }
}
