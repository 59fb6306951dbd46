package com.galrator.tv.yst.ui.continuous.adapter

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.data.LineUgcSeason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpCtsRightContentAdapterTest {

    // A read-only list given as the items is left as it is: replacing the cards returns quietly.
    @Test
    fun aReadOnlyListIsLeftAlone() {
        val adapter = UpCtsRightContentAdapter().apply { items = listOf("a", "b") }
        adapter.replaceCards(LineUgcSeason().apply { autoPlayCardList = listOf(AutoPlayCard()) })
        assertEquals(listOf("a", "b"), adapter.items)
    }
}
