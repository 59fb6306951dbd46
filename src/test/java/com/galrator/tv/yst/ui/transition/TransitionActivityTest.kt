package com.galrator.tv.yst.ui.transition

import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The deep-link dispatcher: an intent's type code and value (or a link's query) open their screen. The app's own jumps (from=in) are
 * dispatched at once, as they come from behind the licence check; a live room or contest opens once the server says it is on air.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class TransitionActivityTest {
    @Test
    fun eachTypeOpensItsScreen() {
        StubServer.start().use { server ->
            // A contest on air that TV may show (the catalogue's one is blocked for TV).
            server.answers().collection("contests").add(JSON.parseObject("""{"cid":802,"live_room":7001,"room_status":{"live_room":7001,"live_status":1}}"""))
            val host = Host()
            val cases = listOf(
                Triple("1", "{}", "MainActivity"), Triple("2", """{"zoneId":"17"}""", "MainActivity"),
                Triple("3", """{"avId":"10001"}""", "VideoPlayActivity"), Triple("10", "{}", "VideoHistoryActivity"),
                Triple("11", """{"keyword":"river"}""", "SearchActivity"), Triple("12", "{}", "FavoriteActivity"),
                Triple("13", """{"mid":"501"}""", "CtsActivity"), Triple("14", """{"topicId":"5"}""", "VodTopicActivity"),
                Triple("15", """{"rollId":"6"}""", "VideoPlayActivity"), Triple("16", """{"link":"http://web.example/a"}""", "WebActivity"),
                Triple("17", """{"eSportId":"802"}""", "EgLiveActivity"),
                Triple("18", """{"roomId":"7001"}""", "NormalLiveActivity"), Triple("19", "{}", "VipActivity"),
                Triple("20", """{"index_category":"1"}""", "IndexActivity"), Triple("21", "{}", "TimeTableActivity"),
                Triple("22", "{}", "EgLiveListActivity"), Triple("26", """{"link":"http://web.example/ad.mp4"}""", "AdPlayActivity"),
                Triple("27", "{}", "CouponActivity"), Triple("28", """{"serialId":"801"}""", "VideoPlayActivity"),
                Triple("29", "{}", "RankLevelActivity"), Triple("30", "{}", "LoginActivity"),
                Triple("31", """{"tagId":"8"}""", "SmartChannelActivity"),
            )
            for ((type, value, screen) in cases) {
                val intent = Intent(host.app, TransitionActivity::class.java)
                    .putExtra("type", type).putExtra("value", value).putExtra("from", "in")
                Robolectric.buildActivity(TransitionActivity::class.java, intent).setup()
                idle(1000)
                assertEquals("type $type", screen, shadowOf(host.app).nextStartedActivity?.component?.className?.substringAfterLast('.'))
            }
            // The cast types (100 cloud, 101 and 102 DLNA) hand their mock value to the cast player.
            for ((type, mock) in listOf("100" to """{"aid":10001,"cid":20001,"contentType":5}""", "101" to """{"url":"http://web.example/a.mp4"}""", "102" to "http://web.example/a.mp4")) {
                Robolectric.buildActivity(TransitionActivity::class.java, Intent(host.app, TransitionActivity::class.java)
                    .putExtra("type", type).putExtra("mockValue", mock).putExtra("from", "in")).setup()
                idle(1000)
                assertEquals("type $type", "ProjectionPlayerActivityV2", shadowOf(host.app).nextStartedActivity?.component?.className?.substringAfterLast('.'))
            }
            // The same jump as a link: its query holds the type and the value's fields.
            val link = Intent(host.app, TransitionActivity::class.java).setData(Uri.parse("yst://com.galrator.tv.yst/transition?type=21&from=in"))
            Robolectric.buildActivity(TransitionActivity::class.java, link).setup()
            idle(1000)
            assertEquals("TimeTableActivity", shadowOf(host.app).nextStartedActivity?.component?.className?.substringAfterLast('.'))
        }
    }
}
