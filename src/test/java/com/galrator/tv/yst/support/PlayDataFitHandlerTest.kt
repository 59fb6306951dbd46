package com.galrator.tv.yst.support

import com.galrator.tv.yst.api.main.MainRecommendV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The home cards that play in place: a movie row's full-screen preview and a focus card become
 * playable cards whose type and ids follow the row's kind (OGV by season and episode, UGC by
 * video, live by room).
 */
class PlayDataFitHandlerTest {

    @Test
    fun movieRowsPlayByTheirKind() {
        val data = MainRecommendV3.Data().apply {
            cover = "cover.jpg"
            seasonId = 77
            fullScreen = MainRecommendV3.FullScreen().apply { preType = 1; preId = 901; aid = 5; cid = 6; preCover = "pre.jpg" }
        }
        val ogv = PlayDataFitHandler.fitMovieVideo(data)!!
        assertEquals(2, ogv.cardType)
        assertEquals(77L, ogv.cardId)
        assertEquals(901L, ogv.autoPlay!!.cidList!![0].videoId)
        assertEquals(901L, ogv.autoPlay!!.cidList!![0].playurlArgs!!.objectId)

        data.fullScreen.preType = 3
        data.live = MainRecommendV3.NormalLive().apply { liveRoom = 4321 }
        val live = PlayDataFitHandler.fitMovieVideo(data)!!
        assertEquals(4, live.cardType)
        assertEquals(4321L, live.cardId)
        assertEquals(4321L, live.autoPlay!!.cidList!![0].playurlArgs!!.objectId)

        data.fullScreen.preType = 9
        assertNull(PlayDataFitHandler.fitMovieVideo(data))
        data.fullScreen = null
        assertNull(PlayDataFitHandler.fitMovieVideo(data))
    }

    @Test
    fun focusCardOfALiveRoomPlaysTheRoom() {
        val data = MainRecommendV3.Data().apply {
            dataType = 11
            cover = "cover.jpg"
            live = MainRecommendV3.NormalLive().apply { liveRoom = 99 }
        }
        val card = PlayDataFitHandler.fitFocusVideo(data)
        assertEquals(4, card.cardType)
        assertEquals(99L, card.cardId)
        assertEquals(99L, card.autoPlay!!.cidList!![0].playurlArgs!!.objectId)
        assertEquals(true, card.isHalfScreen)
    }
}
