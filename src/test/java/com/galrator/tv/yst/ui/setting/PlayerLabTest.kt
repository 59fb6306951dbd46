package com.galrator.tv.yst.ui.setting

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.config.AppRemoteConfig
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.setting.lab.PlayerLabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerLabTest {

    // The lab page lists its sections; choosing a speed option saves it, and the page reads it back.
    @Test
    fun speedOptionIsSavedAndReadBack() {
        startServer().use {
            // The start creates the remote config; one a process, so another test's instance is dropped.
            AppRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            AppRemoteConfig.createInstance(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerLabFragment()).commitNow()
            idle(1000)
            val sections = activity.findViewById<RecyclerView>(R.id.player_lab_setting_container)!!
            assertTrue(sections.adapter!!.itemCount >= 2)
            val speedOptions = sections.findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<RecyclerView>(R.id.setting_player_lab_selector)!!
            speedOptions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(1, TvPreferenceHelper.getLabSpeedState(activity))
        }
    }
}
