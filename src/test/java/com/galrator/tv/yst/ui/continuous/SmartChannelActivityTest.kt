package com.galrator.tv.yst.ui.continuous

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.core.FlagRouteIntentFactory
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity
import com.vallevan.cts.CtsIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class SmartChannelActivityTest {

    // The smart channel opens through its route on a tag and lists the server's tags.
    @Test
    fun smartChannelListsTheServersTags() {
        startServer().use {
            runCatching { BLRouter.setUp(RuntimeEnvironment.getApplication()) { it.setLauncher(FlagRouteIntentFactory()) } }
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            BLRouter.routeTo(RouteRequest.Builder("yst://com.galrator.tv.yst/smartchannel").extras { put("arg_tag_id", "1") }.build(), from)
            val started = shadowOf(from).nextStartedActivity
            val activity = Robolectric.buildActivity(SmartChannelActivity::class.java, started).setup().get()
            idle(3000)
            val tags = activity.findViewById<RecyclerView>(CtsIds.rv_channel_list)!!
            tags.measure(0, 0); tags.layout(0, 0, 400, 1080)
            assertEquals(listOf("river", "noodle", "piano"), texts(tags))
        }
    }
}
