package com.galrator.tv.yst.ui.introduction

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.IntroductionBean
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The privacy pop-up shows the server's texts; Agree stores the agreed version, after which the start skips the pop-up. */
@RunWith(RobolectricTestRunner::class)
class IntroductionActivityTest {
    @Test
    fun agreeStoresTheVersionAndTheNextCheckSkips() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val intent = Intent(app, IntroductionActivity::class.java).putExtra("data", IntroductionBean(title = "Privacy", desc = "We keep your history"))
        val activity = Robolectric.buildActivity(IntroductionActivity::class.java, intent).setup().get()
        assertEquals("Privacy", activity.findViewById<TextView>(R.id.introduction_title)!!.text.toString())
        val agree = activity.findViewById<TextView>(R.id.btn_agree_introduction)!!
        assertTrue(agree.isFocused)

        agree.performClick()
        assertTrue(activity.isFinishing)
        var skipped = false
        IntroductionActivity.checkPop(Robolectric.buildActivity(Activity::class.java).setup().get(), object : IntroductionActivity.PopListener {
            override fun onPop(bean: IntroductionBean?) = Unit
            override fun onSkip() { skipped = true }
        })
        // Skipped at once from the stored version, without asking the server.
        assertTrue(skipped)
    }

    // The check that the home makes once it takes over: the server's pop-up (its default data; a device that has agreed to
    // none) opens the privacy screen with the server's texts.
    @Test
    fun serversPopUpOpensTheScreen() {
        startServer().use {
            val home = Robolectric.buildActivity(Activity::class.java).setup().get()
            IntroductionActivity.checkPop(home, null)
            idle(5000)
            val started = shadowOf(home).nextStartedActivity!!
            assertEquals(IntroductionActivity::class.java.name, started.component!!.className)
            val screen = Robolectric.buildActivity(IntroductionActivity::class.java, started).setup().get()
            assertEquals("We keep your history", screen.findViewById<TextView>(R.id.introduction_desc)!!.text.toString())
        }
    }
}
