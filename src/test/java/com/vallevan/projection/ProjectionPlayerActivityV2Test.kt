package com.vallevan.projection

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.player.facade.data.CommonData
import com.vallevan.projection.dlna.DLNAProjectionParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectionPlayerActivityV2Test {

    // A random order (desc 3) over a playlist of three cards, none of them the cast card, starts from the first card.
    @Test
    fun randomOrderWithoutTheCastCardStartsFromTheFirst() {
        val card = AutoPlayCard().apply {
            cardId = 1
            playList = listOf(Play().apply { listCards = ArrayList(listOf(2L, 3L, 4L).map { id -> AutoPlayCard().apply { cardId = id } }) })
        }
        val data = CommonData().apply { desc = 3 }
        ProjectionPlayerActivityV2::class.java.getDeclaredMethod("bindCardToData", AutoPlayCard::class.java, ProjectionParams::class.java, CommonData::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(Robolectric.buildActivity(ProjectionPlayerActivityV2::class.java).get(), card, DLNAProjectionParams("", ""), data, "")
        assertEquals(listOf(0, 1, 2), data.listRandomCards!!.sorted())
        assertEquals(0, data.listRandomCards!![0])
    }
}
