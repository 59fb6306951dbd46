package com.galrator.tv.yst.ui.index

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity
import android.view.View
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
class ZoneIndexActivityTest {

    // The zone index lists the server's seasons of the zone, under the summary of its (unfiltered) labels. A chosen filter
    // label narrows them as the server does: choosing "Finished" asks with it and leaves only the finished season.
    @Test
    fun seasonsOfTheZoneAreListedAndAChosenLabelNarrowsThem() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(ZoneIndexActivity::class.java,
                Intent(host.app, ZoneIndexActivity::class.java).putExtra("bundle_from", "test")).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Star Harbour", "Mountain Kitchen", "All、All")))
            viewWithText(activity.window.decorView, "Finished")!!.performClick()
            host.run(2000)
            val texts = texts(activity.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("Star Harbour", "All、Finished")) && "Mountain Kitchen" !in texts)
        }
    }

    // From the first season the remote reaches every row: UP to the Status filters, UP to the Type filters, LEFT to the
    // zone's labels, UP to the strip of the category's zones.
    @Test
    fun theRemoteReachesEveryRow() {
        StubServer.start().use {
            val host = Host()
            host.route("/index/bangumi?bundle_from=test")
            val screen = host.top!!
            // The texts of the row that holds the focused view.
            fun row() = texts(screen.window.decorView.findFocus().parent as View)
            for ((key, row) in listOf("DPAD_UP" to listOf("All", "Finished", "Airing"), "DPAD_UP" to listOf("All", "Drama", "Documentary"),
                    "DPAD_LEFT" to listOf("Hot", "Classics"), "DPAD_UP" to listOf("Series", "Documentary"))) {
                host.press(key)
                assertEquals(key, row, row())
            }
        }
    }

    // A filter chosen with the remote is marked once the focus leaves its row, and only the focused label looks focused
    // (the white shape): UP, UP to the Type row, RIGHT to Drama, ENTER, DOWN to the Status row; then RIGHT to Finished,
    // ENTER, DOWN to the card: both choices marked, no label looks focused, the focused card is filled over its cover.
    @Test
    fun theChosenFilterIsMarkedAndOnlyTheFocusedOneLooksFocused() {
        StubServer.start().use {
            val host = Host()
            host.route("/index/bangumi?bundle_from=test")
            val screen = host.top!!
            val root = screen.window.decorView
            fun marked(text: String) = (viewWithText(root, text) { it.id == R.id.tx_filter } as TextView)
                .let { it.isSelected && it.currentTextColor == ContextCompat.getColor(screen, R.color.pink) }
            fun looksFocused() = views(root).filter { it.id == R.id.tx_filter && it.background is GradientDrawable }
            listOf("DPAD_UP", "DPAD_UP", "DPAD_RIGHT", "ENTER", "DPAD_DOWN").forEach { host.press(it) }
            assertTrue(marked("Drama"))
            assertEquals(listOf(root.findFocus()), looksFocused())
            listOf("DPAD_RIGHT", "ENTER", "DPAD_DOWN").forEach { host.press(it) }
            host.run(1000)
            val card = root.findFocus()
            assertTrue(marked("Drama") && marked("Finished") && looksFocused().isEmpty())
            assertEquals("Star Harbour", card.findViewById<TextView>(R.id.zone_index_card_title)!!.text)
            assertTrue(card.background.current is GradientDrawable && card.findViewById<View>(R.id.zone_index_card_img)!!.background != null)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
