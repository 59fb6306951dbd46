package com.galrator.tv.yst.ui.area

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.area.AreaContent
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AreaActivityTest {

    // The area grid shows the zone's seasons from the server under the area's title.
    @Test
    fun areaGridListsItsSeasons() {
        startServer().use {
            val app = RuntimeEnvironment.getApplication()
            // The router's services (the image size processor the cards read) as the app's start sets them up.
            runCatching { BLRouter.setUp(app) {} }
            val intent = Intent(app, AreaActivity::class.java).putExtra("subarea_id", 1)
            val activity = Robolectric.buildActivity(AreaActivity::class.java, intent).setup().get()
            idle(2000)
            assertEquals("Anime", activity.findViewById<TextView>(R.id.title)!!.text.toString())
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(1, list.adapter!!.itemCount)
            list.measure(0, 0); list.layout(0, 0, 1920, 1080)
            assertTrue(texts(list).contains("Star Harbour"))
        }
    }

    // A later page of several seasons is reported to the grid as that many new rows.
    @Test
    fun aLaterPageInsertsEachOfItsSeasons() {
        val adapter = Class.forName("com.galrator.tv.yst.ui.area.AreaActivity\$ContentAdapter").getDeclaredConstructor(Int::class.java)
            .apply { isAccessible = true }.newInstance(1) as RecyclerView.Adapter<*>
        var inserted = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        adapter.javaClass.getDeclaredMethod("appendItems", List::class.java).apply { isAccessible = true }
            .invoke(adapter, listOf(AreaContent.Item(), AreaContent.Item()))
        assertEquals(2, inserted)
    }

    // A later page that fails to arrive (the network drops) is asked for again by the next scroll, not skipped.
    @Test
    fun aFailedLaterPageLoadsOnTheNextScroll() {
        startServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) {} }
            // 45 more anime seasons (20 a page), the zone saying it has three pages.
            val seasons = server.answers().collection("seasons")
            for (n in 1..45) seasons.add(JSONObject().fluentPut("season_id", 5000 + n).fluentPut("title", "Season $n")
                .fluentPut("cover", "http://img.example/season/3001.png").fluentPut("season_type", 1).fluentPut("newest_ep_index", "1"))
            server.answers().route("GET", "/x/tv/zone_index") { null }!!.getJSONObject("wrap")["pages"] = 3
            val intent = Intent(app, AreaActivity::class.java).putExtra("subarea_id", 1)
            val activity = Robolectric.buildActivity(AreaActivity::class.java, intent).setup().get()
            idle(2000)
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(20, list.adapter!!.itemCount)
            val stub = System.getProperty("stubserver.http")
            try {
                System.setProperty("stubserver.http", "127.0.0.1:1")
                list.scrollBy(0, 100000)
                idle(2000)
            } finally {
                System.setProperty("stubserver.http", stub)
            }
            assertEquals(20, list.adapter!!.itemCount)
            list.scrollBy(0, -10)
            idle(2000)
            // Pages one and two (with the third instead of the second: 26).
            assertEquals(40, list.adapter!!.itemCount)
        }
    }
}
