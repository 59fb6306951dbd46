package com.galrator.tv.yst.player.facade.viewmodel

import com.galrator.tv.yst.player.facade.data.PlayListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The continuous-play list as its pages load: head, tail and removal keep the list in play order. */
@RunWith(RobolectricTestRunner::class)
class CtsViewModelTest {

    @Test
    fun pagesLoadIntoPlayOrder() {
        val model = CtsViewModel()
        val first = List(1) { PlayListItem() }
        val next = List(3) { PlayListItem() }
        val previous = List(2) { PlayListItem() }
        model.clearAndSet(first)
        model.addCtsDataToLast(next)
        model.addCtsDataToFirst(previous)
        assertEquals(previous + first + next, model.getCtsList())

        assertEquals(true, model.removeCtsItem(first[0]))
        assertEquals(false, model.removeCtsItem(first[0]))
        assertEquals(previous + next, model.getCtsList())
    }
}
