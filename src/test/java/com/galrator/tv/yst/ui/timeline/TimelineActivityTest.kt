package com.galrator.tv.yst.ui.timeline

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class TimelineActivityTest {

    // The timeline lists the upcoming seasons; the follow button on the focused one follows it on the server.
    @Test
    fun followFromTheTimeline() {
        val server = startSignedIn()
        try {
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) {} }
            val intent = Intent(app, TimelineActivity::class.java).putExtra("auth_space_mid", "1")
            val activity = Robolectric.buildActivity(TimelineActivity::class.java, intent).setup().get()
            idle(2000)
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(1, list.adapter!!.itemCount)
            list.getChildAt(0).requestFocus()
            idle(1000)
            activity.findViewById<View>(R.id.favorite_layout)!!.performClick()
            idle(2000)
            val follows = server.answers().collection("bangumi_follows")
            assertEquals(listOf(3002), follows.map { (it as com.alibaba.fastjson.JSONObject).getIntValue("season_id") })
        } finally {
            stopSignedIn(server)
        }
    }
}
