package com.galrator.tv.yst.util

import android.content.Context
import com.bilibili.cm.c
import tv.danmaku.app.EnvConfig

object CmSdkInitializer {
    @JvmStatic
    fun init(context: Context) {
        c.b(context) {
            this.b(!EnvConfig.isBuildRelease())

            this.c(0)

            this.e(AppInfoProvider(context))

            this.d(CmLogger())
        }
    }
}
