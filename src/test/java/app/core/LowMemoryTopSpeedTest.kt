package app.core

import android.app.ActivityManager
import android.content.Context
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.internal.TypedConfig
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start's performance task (BlockMonitor) puts a device below the extremely-low memory line (600 MB) into
 * super-speed mode at once when the super-speed switch is on, instead of watching it for jank first.
 */
@RunWith(RobolectricTestRunner::class)
class LowMemoryTopSpeedTest {
    @Test
    fun aLowMemoryDeviceGoesSuperSpeedAtStart() {
        val server = startServer()
        val ab = (ConfigManager.ab() as TypedConfig<*>).context.dataSp
        try {
            val app = RuntimeEnvironment.getApplication()
            val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 512L * 1024 * 1024 })
            ab.edit().putBoolean("yst.super_speed", true).commit()
            assertEquals(false, TopSpeedHelper.isSuperSpeedTakeEffect)

            BlockMonitor.initialize(app)

            assertEquals(TopSpeedHelper.TopSpeedEnum.SUPERSPEED_PERFORMANCE.status, TopSpeedHelper.topSpeedStatus)
            assertEquals(true, TopSpeedHelper.isSuperSpeedTakeEffect)
        } finally {
            // The mode is process-wide: later tests start in the normal one.
            TopSpeedHelper.setTopSpeedStatus(TopSpeedHelper.TopSpeedEnum.NORMAL.status)
            TopSpeedHelper.takeSuperSpeedEffectNow(false)
            ab.edit().remove("yst.super_speed").commit()
            server.close()
        }
    }
}
