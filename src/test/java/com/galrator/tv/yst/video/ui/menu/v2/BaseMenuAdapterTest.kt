package com.galrator.tv.yst.video.ui.menu.v2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A menu adapter shows one row for each item it is given. */
@RunWith(RobolectricTestRunner::class)
class BaseMenuAdapterTest {
    @Test
    fun givenItemsAreCounted() {
        val adapter = object : BaseMenuAdapter<String>() {
            override fun getLayoutId() = 0
        }
        adapter.items = listOf("a", null, "b")
        assertEquals(3, adapter.itemCount)
    }
}
