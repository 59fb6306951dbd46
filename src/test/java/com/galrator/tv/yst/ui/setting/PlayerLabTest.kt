package com.galrator.tv.yst.ui.setting

import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.setting.lab.PlayerLabActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class PlayerLabTest {

    /** The lab page as the personal centre's entry opens it, with the remote's focus in it. */
    private fun openLab() = Host().apply { launch(PlayerLabActivity::class.java.name) }

    /** The title of the section whose option has the remote's focus. */
    private fun Host.focusedSection(): CharSequence? =
        (top!!.window.decorView.findFocus().parent.parent as View).findViewById<TextView>(R.id.setting_player_lab_title)!!.text

    // Down walks the lab's sections one by one: the speed, the 4K, then the server's first switch.
    @Test
    fun remoteReachesEachSectionAndTheServers() {
        StubServer.start().use {
            val host = openLab()
            val sections = listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN").map { host.press(it); host.focusedSection() }
            assertEquals(listOf("Playback speed-up", "4K", "Interactive commands"), sections)
        }
    }

    // Choosing the speed section's second option with the remote saves it.
    @Test
    fun speedOptionIsSaved() {
        StubServer.start().use {
            val host = openLab()
            listOf("DPAD_DOWN", "DPAD_RIGHT", "ENTER").forEach { host.press(it) }
            assertEquals(1, TvPreferenceHelper.getLabSpeedState(host.app))
        }
    }

    // The server's section (the interaction switch, sent as "dm_command") shows once; its second option chosen with
    // the remote is kept: the lab opened again has it selected (two server sections shared the one choice).
    @Test
    fun serverSectionShowsOnceAndKeepsItsChoice() {
        StubServer.start().use {
            val host = openLab()
            assertEquals(1, texts(host.top!!.window.decorView).count { it == "Interactive commands" })
            listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "ENTER").forEach { host.press(it) }
            assertEquals(1, TvPreferenceHelper.getInteractionState(host.app))
            host.top!!.finish()
            host.launch(PlayerLabActivity::class.java.name)
            val lab = host.top!!.window.decorView
            val section = viewWithText(lab, "Interactive commands")!!.parent as View
            assertEquals(listOf(false, true), listOf("On", "Off").map { viewWithText(section, it) { v -> v.isFocusable }!!.isSelected })
        }
    }
}
