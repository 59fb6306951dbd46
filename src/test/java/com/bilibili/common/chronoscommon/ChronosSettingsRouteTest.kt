package com.bilibili.common.chronoscommon

import android.widget.EditText
import android.widget.Switch
import app.core.FlagRouteIntentFactory
import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.Foundation
import com.galrator.tv.yst.R
import com.galrator.tv.yst.chronos.ChronosConfigActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chronos debug page: its route (chronos package module's table) puts the settings fragment in the config screen, whose settings are kept. */
@RunWith(RobolectricTestRunner::class)
class ChronosSettingsRouteTest {

    @Test
    fun routedSettingsPageKeepsWhatIsTyped() {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }

        val screen = Robolectric.buildActivity(ChronosConfigActivity::class.java).setup()
        val page = screen.get().supportFragmentManager.findFragmentById(R.id.chronos_config_container)
        assertTrue(page is ChronosSettingsFragment)

        val view = page!!.requireView()
        view.findViewById<Switch>(R.id.enable_switch)!!.isChecked = true
        view.findViewById<EditText>(R.id.url_input)!!.setText("http://127.0.0.1/pkg.zip")
        screen.pause().stop().destroy()

        val saved = app.getSharedPreferences("chronos-settings", 0)
        assertEquals("http://127.0.0.1/pkg.zip", saved.getString("chronos-url", null))
        assertTrue(saved.getBoolean("chronos-enable", false))
    }
}
