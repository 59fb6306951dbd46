package com.galrator.tv.yst.ui.setting

import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    // The about page's first entry opens the app info page, which shows the build and device once the server answers
    // whether the channel may be shown (it may: its line is added).
    @Test
    fun aboutOpensAppInfoWithTheServersChannelAnswer() {
        startServer().use {
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            about.findViewById<View>(R.id.info)!!.performClick()
            val next = shadowOf(about).nextStartedActivity
            assertEquals(AppInfoActivity::class.java.name, next.component!!.className)

            val info = Robolectric.buildActivity(AppInfoActivity::class.java, next).setup().get()
            val text = info.findViewById<TextView>(R.id.machine_info)!!
            repeat(40) { if (text.text.contains("CPU")) return@repeat; idle(100); Thread.sleep(50) }
            assertTrue(text.text.toString(), text.text.contains(" Android "))
            assertTrue(text.text.toString(), text.text.contains("\n\n"))
        }
    }
}
