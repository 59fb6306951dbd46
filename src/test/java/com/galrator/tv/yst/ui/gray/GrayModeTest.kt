package com.galrator.tv.yst.ui.gray

import android.app.Application
import android.view.View
import com.bilibili.lib.config.AppRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GrayModeTest {

    // The remote config (as last fetched and cached) turns the screens gray; setNormal then leaves them.
    @Test
    fun screensTurnGrayWhenTheRemoteConfigSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        app.getFileStreamPath("app_params.dat").writeText("{\"is_black_white\":\"true\"}")
        // One config a process: another test's instance reads its own (older) files folder.
        AppRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppRemoteConfig.createInstance(app)
        val view = View(app)
        AppConfigManager.setNormal(view)
        assertEquals(View.LAYER_TYPE_NONE, view.layerType)
        AppConfigManager.setGray(view)
        assertEquals(View.LAYER_TYPE_HARDWARE, view.layerType)
    }
}
