package com.fenrafen

import com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto
import com.fenrafen.bcg.sunspot.ad.dto.StringList
import com.fenrafen.bilibili.broadcast.message.tv.ProjReply
import org.junit.Assert.assertEquals
import org.junit.Test

class ProtoRoundTripTest {

    /** The cast command that TvMoss.proj streams comes back whole through ProjReply's own parser. */
    @Test
    fun castCommandRoundTrips() {
        val sent = ProjReply.newBuilder().setCmdType(3).setMid(9).setAid(10001).setCid(20001)
            .setSeekTs(42000).setExtra("{\"qn\":80}").setRoomId(7).build()
        val got = ProjReply.parseFrom(sent.toByteArray())
        assertEquals(sent, got)
        assertEquals(42000L, got.seekTs)
        assertEquals("{\"qn\":80}", got.extra)
        assertEquals(7L, got.roomId)
    }

    /** AdRequestDto was put together from 19 pieces: its writer, sizer and parser must agree on every kind of field. */
    @Test
    fun mergedAdRequestRoundTrips() {
        val sent = AdRequestDto.newBuilder().setBuvid("XY1").setGenderProb(0.25).addAgeProbList(0.5)
            .putNamedFrequencyCellShowCounts("feed", 3L)
            .putDislikeGradeConcreteIds(2, StringList.newBuilder().addData("a").build())
            .setDmpIgnoredType(4).build()
        val got = AdRequestDto.parseFrom(sent.toByteArray())
        assertEquals(sent.serializedSize, got.serializedSize)
        assertEquals("XY1", got.buvid)
        assertEquals(0.25, got.genderProb, 0.0)
        assertEquals(listOf(0.5), got.ageProbListList)
        assertEquals(mapOf("feed" to 3L), got.namedFrequencyCellShowCountsMap)
        assertEquals(listOf("a"), got.dislikeGradeConcreteIdsMap[2]!!.dataList)
        assertEquals(4, got.dmpIgnoredType)
    }
}
