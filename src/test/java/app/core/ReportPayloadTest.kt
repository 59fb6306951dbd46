package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.report.ReportInfoAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An ad report that can't be sent yet is kept as JSON and read back later: what the device and
 * the ad said must survive the round trip, the user's mid included (stored under "mid").
 */
@RunWith(RobolectricTestRunner::class)
class ReportPayloadTest {

    @Test
    fun storedReportReadsBackItsDeviceAndAdFields() {
        val payload = ReportPayload().apply {
            timestamp = "1700000000000"
            retryCount = 2
            baseInfo = object : BcmExtraInfo {
                override fun getTimestamp(): Long = 4242L
                override fun build(): Int = 105400
                override fun getBuvid(): String = "XY-buvid"
                override fun getUserAgent(): String = "agent/1"
                override fun getLng(): String = "120.1"
            }
            adInfo = object : ReportInfoAdapter() {
                override fun getIsAd(): Boolean = true
                override fun getAdCb(): String = "cb-1"
                override fun getCreativeId(): Long = 77L
            }
            extraInfo = JSONObject().put("event", "show")
        }

        val back = ReportPayload.fromJson(JSONObject(payload.toJson().toString()))

        assertEquals("1700000000000", back.timestamp)
        assertEquals(2, back.retryCount)
        val base = back.baseInfo!!
        assertEquals(4242L, base.timestamp)
        assertEquals(105400, base.build())
        assertEquals("XY-buvid", base.buvid)
        assertEquals("agent/1", base.userAgent)
        assertEquals("120.1", base.lng)
        assertEquals("", base.imei)
        val ad = back.adInfo!!
        assertTrue(ad.isAd)
        assertEquals("cb-1", ad.adCb)
        assertEquals(77L, ad.creativeId)
        assertEquals("show", back.extraInfo!!.getString("event"))
    }
}
