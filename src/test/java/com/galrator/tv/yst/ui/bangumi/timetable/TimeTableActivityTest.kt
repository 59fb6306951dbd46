package com.galrator.tv.yst.ui.bangumi.timetable

import android.content.Intent
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class TimeTableActivityTest {

    // The time table lists the day's releases from the server under the day's header, and the date list shows that day.
    @Test
    fun timeTableListsTheDaysReleases() {
        startServer().use {
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) {} }
            val activity = Robolectric.buildActivity(TimeTableActivity::class.java, Intent(app, TimeTableActivity::class.java)).setup().get()
            idle(3000)
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimeTableFragment>().first()
            val shows = fragment.showAdapter!!
            // one header (the day) and the two seasons of the catalogue
            assertEquals(listOf(0, 1, 1), shows.episodes.map { it!!.episodeType })
            assertEquals(listOf("Star Harbour", "Mountain Kitchen"), shows.episodes.drop(1).map { it!!.title })
            assertEquals(1, fragment.dateAdapter!!.itemCount)
        }
    }
}
