package com.galrator.tv.yst.ui.continuous

import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2
import com.vallevan.cts.CtsIds
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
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
class FeedActivityV2Test {

    // The followed-uploaders feed opens through its route, lists the feed's videos from the server and plays the first;
    // the remote's down key goes on to the next.
    @Test
    fun feedListsTheFollowedUploadersAndTheirVideos() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/feed")).extras { put("from_spmid", "ott-platform.ott-menu.0.0") }.build(), host.app)
            host.run(4000)
            val activity = host.top as FeedActivityV2
            val feed = activity.findViewById<RecyclerView>(CtsIds.feed_recycler)!!.adapter as MultiTypeAdapter
            assertEquals(listOf("Morning river walk", "Home noodle recipe", "Piano cover: rain song", "River fishing basics"),
                feed.items.map { (it as AutoPlayCard).title })
            assertPlaysOn(host, 10001, 10002, "DPAD_DOWN")
        }
    }
}
