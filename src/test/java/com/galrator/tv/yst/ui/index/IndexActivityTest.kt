package com.galrator.tv.yst.ui.index

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.index.IndexData
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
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
class IndexActivityTest {

    // The category index shows the server's filter labels and lists the category's seasons; a chosen filter narrows them.
    @Test
    fun filtersAndSeasonsAreShown() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(IndexActivity::class.java,
                Intent(host.app, IndexActivity::class.java).putExtra("bundle_from", "test")).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Drama", "Documentary", "Star Harbour", "Mountain Kitchen")))
            // The remote on a label of the left list opens its page, which asks the server with it: only the documentaries.
            viewWithText(activity.window.decorView, "Documentary") { it.isFocusable }!!.requestFocus()
            host.run(2000)
            val shown = texts(activity.window.decorView)
            assertTrue(shown.toString(), shown.contains("Mountain Kitchen") && !shown.contains("Star Harbour"))
        }
    }

    // The right-hand filter rows under 筛选 (the sort row, then the server's other label groups): from the first season, UP
    // lands on a label of the Status row, and ENTER on it narrows the list to the airing season.
    // UP to the sort row: Airing stays marked (pink), and only the focused label looks focused.
    @Test
    fun aFilterOfTheRightHandRowNarrowsTheList() {
        StubServer.start().use {
            val host = Host()
            host.route("/index?bundle_from=test")
            val screen = host.top!!
            host.press("DPAD_RIGHT")
            host.press("DPAD_UP")
            assertEquals("Airing", (screen.window.decorView.findFocus() as? TextView)?.text?.toString())
            host.press("ENTER")
            val shown = texts(screen.window.decorView)
            assertTrue(shown.toString(), shown.contains("Mountain Kitchen") && "Star Harbour" !in shown)
            host.press("DPAD_UP")
            val airing = viewWithText(screen.window.decorView, "Airing") as TextView
            assertTrue(airing.isSelected && airing.currentTextColor == 0xFFFB7299.toInt())
            val labels = screen.window.decorView.findViewById<View>(R.id.ll_filter)!!.let { views(it) }.filter { it.id == R.id.tx_filter }
            assertEquals(1, labels.count { it.background.current is GradientDrawable })
            assertTrue(labels.single { it.background.current is GradientDrawable }.isFocused)
        }
    }

    // The zone index from home: RIGHT from the left list focuses the first card, which its focus scales up; its title stays
    // whole inside the list's clip (the list's padding).
    @Test
    fun theFocusedCardShowsItsTitleWhole() {
        StubServer.start().use {
            val host = Host()
            host.route("/index?bundle_from=home")
            host.press("DPAD_RIGHT")
            val card = host.top!!.window.decorView.findFocus()!!
            val title = card.findViewById<TextView>(com.galrator.tv.yst.R.id.title)!!
            val list = card.parent as RecyclerView
            // An unset pivot is the card's centre.
            val pivot = if (card.isPivotSet) card.pivotY else card.height / 2f
            val drawnBottom = card.top + pivot + (title.bottom - pivot) * card.scaleY
            assertEquals("Star Harbour", title.text.toString())
            assertTrue("$drawnBottom", card.scaleY > 1f && drawnBottom <= list.height - list.paddingBottom)
        }
    }

    // /index opened without bundle_from (no extras) shows its list.
    @Test
    fun opensWithoutItsExtras() {
        StubServer.start().use {
            val host = Host()
            host.route("/index")
            val screen = host.top!!
            assertTrue(screen.toString(), screen is IndexActivity && !screen.isFinishing)
            assertTrue(texts(screen.window.decorView).containsAll(listOf("Drama", "Star Harbour")))
        }
    }

    // A later page's seasons are reported to the list as new rows after the ones shown.
    @Test
    fun aLaterPageInsertsItsSeasons() {
        StubServer.start().use {
            val host = Host()
            host.route("/index")
            val adapter = views(host.top!!.window.decorView).mapNotNull { (it as? RecyclerView)?.adapter }.single { it.javaClass.simpleName == "IndexAdapter" }
            var inserted = 0
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
            })
            adapter.javaClass.getDeclaredMethod("appendItems", List::class.java).apply { isAccessible = true }
                .invoke(adapter, listOf(IndexData.Content(), IndexData.Content()))
            assertEquals(2, inserted)
        }
    }

    // A filter that finds more seasons than the list shows reports the extra rows as new: Airing narrows the list to one
    // season, All brings back both.
    @Test
    fun aWiderFilterInsertsItsExtraSeasons() {
        StubServer.start().use {
            val host = Host()
            host.route("/index?bundle_from=test")
            val screen = host.top!!
            val adapter = views(screen.window.decorView).mapNotNull { (it as? RecyclerView)?.adapter }.single { it.javaClass.simpleName == "IndexAdapter" }
            // The rows the list is told of, against the rows the adapter has.
            var told = adapter.itemCount
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
            })
            listOf("DPAD_RIGHT", "DPAD_UP", "ENTER").forEach { host.press(it) }
            assertTrue("Star Harbour" !in texts(screen.window.decorView))
            repeat(2) { host.press("DPAD_LEFT") }
            assertEquals("All", (screen.window.decorView.findFocus() as? TextView)?.text?.toString())
            host.press("ENTER")
            assertTrue(texts(screen.window.decorView).containsAll(listOf("Star Harbour", "Mountain Kitchen")))
            assertEquals(adapter.itemCount, told)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
