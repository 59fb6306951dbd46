package com.galrator.tv.yst.ui.setting

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.setting.privacy.PrivacySettingItemData
import com.galrator.tv.yst.ui.setting.privacy.PrivacySettingsAdapter
import com.galrator.tv.yst.ui.setting.privacy.PrivacySettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class PrivacySettingsTest {

    // The privacy page lists the server's items; a changed choice is saved, and a fresh page reads it back.
    @Test
    fun changedChoiceIsSavedAndReadBack() {
        StubServer.start().use {
            Host()
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            fun open(): RecyclerView {
                activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, PrivacySettingsFragment.create()).commitNow()
                idle(1000)
                return activity.findViewById(R.id.rvPrivacySettings)!!
            }
            val rows = open()
            assertTrue(texts(rows).containsAll(listOf("Personalised recommendations", "Record play history", "On", "Off")))
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvOptions)!!
                .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle(1000)
            val again = open().adapter as PrivacySettingsAdapter
            assertEquals(listOf(1, 0), again.items.map { (it as PrivacySettingItemData).selectedOption })
        }
    }
}
