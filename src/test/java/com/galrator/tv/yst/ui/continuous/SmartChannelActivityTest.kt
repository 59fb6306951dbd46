package com.galrator.tv.yst.ui.continuous

import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity
import com.vallevan.cts.CtsIds
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SmartChannelActivityTest {

    // The smart channel opens through its route on a tag: the server's tags fill the tag list, the first tag's videos the
    // video list beside it, which plays in turn.
    @Test
    fun smartChannelListsTheTagsAndTheTagsVideos() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/smartchannel")).extras { put("arg_tag_id", "1") }.build(), host.app)
            host.run(4000)
            val activity = host.top as SmartChannelActivity
            val tags = activity.findViewById<RecyclerView>(CtsIds.rv_channel_list)!!
            assertEquals(listOf("river", "noodle", "piano"), texts(tags))
            // The tag list lies beside the video list, not under it.
            val videoList = activity.findViewById<RecyclerView>(CtsIds.rv_video_list)!!
            assertTrue(tags.width > 0 && tags.right <= videoList.left)
            val videos = videoList.adapter as MultiTypeAdapter
            assertEquals(listOf("Morning river walk", "River fishing basics"), videos.items.map { (it as AutoPlayCard).title })
            assertPlaysOn(host, 10001, 10004)
        }
    }
}
