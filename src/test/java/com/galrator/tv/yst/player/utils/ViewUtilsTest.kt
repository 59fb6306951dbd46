package com.galrator.tv.yst.player.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The last cell a list's focus may land on: for a plain linear list, its last fully shown item. */
@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {

    @Test
    fun lastGridVisibleOfALinearListIsItsLastItem() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 100)
        assertEquals(2, list.getChildAdapterPosition(ViewUtils.findLastGridLayoutVisible(list)))
    }
}
