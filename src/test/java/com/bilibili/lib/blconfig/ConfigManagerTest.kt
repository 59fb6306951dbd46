package com.bilibili.lib.blconfig

import com.bilibili.lib.blconfig.internal.TypedConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
    }

    @Test
    fun downloadedValuesWinOverTheCallersDefault() {
        start()
        assertEquals("0", ConfigManager.config()["yst.pv_report_force", "0"])
        assertNull(ConfigManager.ab()["ff_disable_hook_bolts_tasks"])
        (ConfigManager.config() as TypedConfig<*>).context.dataSp.edit().putString("yst.pv_report_force", "1").commit()
        (ConfigManager.ab() as TypedConfig<*>).context.dataSp.edit().putBoolean("ff_disable_hook_bolts_tasks", false).commit()
        assertEquals("1", ConfigManager.config()["yst.pv_report_force", "0"])
        assertEquals(false, ConfigManager.ab()["ff_disable_hook_bolts_tasks"])
    }
}
