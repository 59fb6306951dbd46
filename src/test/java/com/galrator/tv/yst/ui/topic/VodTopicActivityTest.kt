package com.galrator.tv.yst.ui.topic

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VodTopicActivityTest {

    // A topic page opened by id shows the server's topic, and below its head the topic's group.
    @Test
    fun topicShowsItsGroup() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(VodTopicActivity::class.java,
                Intent(host.app, VodTopicActivity::class.java).putExtra("bundle_topic_id", "1")).setup().get()
            host.run(3000)
            val list = activity.findViewById<RecyclerView>(R.id.vod_recycler_view)!!
            assertTrue(texts(list).contains("Riverside week"))
            // The head fills the screen; the group lies below it.
            list.scrollToPosition(1)
            host.run(500)
            assertTrue(texts(list).contains("By the water"))
        }
    }
}
