package com.galrator.tv.yst.ui.setting

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.setting.lab.PlayerLabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerLabTest {

    // The lab page (as the personal centre's entry opens it) lists its sections; choosing a speed option saves it, and the page reads it back.
    @Test
    fun speedOptionIsSavedAndReadBack() {
        startServer().use {
            val activity = Robolectric.buildActivity(PlayerLabActivity::class.java).setup().get()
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
