package com.galrator.tv.yst.ui.video

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The tag page (/detail/label) lists the videos of the tag it is opened with. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class DetailLabelActivityTest {
    @Test
    fun listsTheTagsVideos() {
        StubServer.start().use {
            val host = Host()
            host.route("/detail/label?bundle_tag_id=1&bundle_tag_name=river")
            val page = host.top as DetailLabelActivity
            // The stand-in's videos tagged 1 (river).
            assertEquals(2, page.getAdapter()!!.itemCount)
            val shown = host.roots().flatMap { texts(it) }
            assertTrue(shown.toString(), shown.contains("Morning river walk"))
            // The title stands above the grid, whose videos lie side by side with their covers; the focused one is filled.
            val list = page.findViewById<RecyclerView>(R.id.label_list)!!
            val (first, second) = list.getChildAt(0) to list.getChildAt(1)
            assertTrue(viewWithText(list.parent as View, "river")!!.bottom <= list.top && first.left >= 0 && first.right <= second.left)
            assertTrue(first.findViewById<View>(R.id.img)!!.height > 0 && first.isFocused)
            fun fill(item: View) = (item.findViewById<View>(R.id.detail_label)!!.background.current as GradientDrawable).color!!.defaultColor
            assertNotEquals(fill(first), fill(second))
        }
    }
}
