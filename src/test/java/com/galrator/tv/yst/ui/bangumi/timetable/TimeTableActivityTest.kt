package com.galrator.tv.yst.ui.bangumi.timetable

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class TimeTableActivityTest {

    // The time table lists the server's days (today first) with their releases; once loaded, the remote moves from the
    // tabs to the days, down to the next day, right to its first release, and ENTER opens that episode.
    @Test
    fun theRemoteMovesBetweenTheDaysAndOpensAnEpisode() {
        StubServer.start().use {
            val host = Host()
            host.route("/bangumi/timetable")
            val shown = texts(host.top!!.window.decorView)
            assertTrue(shown.toString(), shown.containsAll(listOf("今天（12/15）", "Tuesday（12/16）", "Star Harbour", "Mountain Kitchen")))
            // The screen takes a key only 350 ms (of the wall clock) after the last one: the host presses them as a user does.
            for (key in listOf("DPAD_RIGHT", "DPAD_DOWN", "DPAD_RIGHT", "ENTER")) host.press(key)
            val play = host.top!!
            assertTrue(play.toString(), play is VideoPlayActivity)
            assertEquals("3001", play.intent.extras!!.get("bundle_season_id"))
        }
    }

    // Today is the selected date: RIGHT from the date column reaches today's first release (marked by its fill) and ENTER
    // opens it.
    @Test
    fun rightFromTheDatesReachesTodaysReleases() {
        StubServer.start().use {
            val host = Host()
            host.route("/bangumi/timetable")
            // The focused category's title reads on its light fill.
            val category = host.top!!.window.decorView.findFocus()!!
            assertTrue(ColorUtils.calculateContrast(((category as ViewGroup).getChildAt(0) as TextView).currentTextColor, (category.background as ColorDrawable).color) >= 4.5)
            for (key in listOf("DPAD_RIGHT", "DPAD_RIGHT")) host.press(key)
            // The focused release is filled, unlike the next one.
            val release = host.top!!.window.decorView.findFocus()!!
            val list = release.parent as RecyclerView
            fun fill(card: View) = (card.background.current as GradientDrawable).color!!.defaultColor
            assertNotEquals(fill(release), fill(list.getChildAt(list.indexOfChild(release) + 1)))
            host.press("ENTER")
            val play = host.top!!
            assertTrue(play.toString(), play is VideoPlayActivity)
            assertEquals("3001", play.intent.extras!!.get("bundle_season_id"))
        }
    }
}
