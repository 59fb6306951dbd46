package com.galrator.tv.yst.widget.side

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The grid beside a side menu: right at its right edge keeps focus on the card, while left at its
 * left edge lets focus go to the menu.
 */
@RunWith(RobolectricTestRunner::class)
class SideRightGridLayoutMangerTest {

    @Test
    fun focusStaysAtTheRightEdgeAndLeavesAtTheLeft() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = LinearLayout(activity)
        val menu = RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            adapter = Titles(listOf("history"), red = false)
        }
        val grid = RecyclerView(activity).apply {
            layoutManager = SideRightGridLayoutManger(activity, 2)
            adapter = Titles(listOf("a", "b", "c", "d"), red = true)
        }
        page.addView(menu, LinearLayout.LayoutParams(200, 400))
        page.addView(grid, LinearLayout.LayoutParams(400, 400))
        activity.setContentView(page)
        shadowOf(Looper.getMainLooper()).idle()

        val rightEdge = grid.layoutManager!!.findViewByPosition(1)!!
        assertSame(rightEdge, rightEdge.focusSearch(View.FOCUS_RIGHT))
        val leftEdge = grid.layoutManager!!.findViewByPosition(2)!!
        assertSame(menu.layoutManager!!.findViewByPosition(0), leftEdge.focusSearch(View.FOCUS_LEFT))
        assertNotSame(leftEdge, leftEdge.focusSearch(View.FOCUS_RIGHT))
    }

    private class Titles(val titles: List<String>, val red: Boolean) : RecyclerView.Adapter<SideTitleVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            if (red) IconTitleVH.create(parent) else SideTitleVH.create(parent)

        override fun onBindViewHolder(holder: SideTitleVH, position: Int) {
            holder.tvTitle.text = titles[position]
            holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        }

        override fun getItemCount() = titles.size
    }
}
