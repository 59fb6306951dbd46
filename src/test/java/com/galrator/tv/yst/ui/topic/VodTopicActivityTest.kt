package com.galrator.tv.yst.ui.topic

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VodTopicActivityTest {

    // A topic page opened by id shows the server's topic head and, on the same screen below it, the topic's group with its
    // videos; the remote lands on the first video, and RIGHT then ENTER opens the second one.
    @Test
    fun topicShowsItsGroupAndOpensAVideo() {
        StubServer.start().use {
            val host = Host()
            host.route("/bangumi/topic?bundle_topic_id=1")
            val shown = texts(host.top!!.window.decorView)
            assertTrue(shown.toString(), shown.containsAll(listOf("Riverside week", "By the water", "Morning river walk", "Home noodle recipe")))
            host.press("DPAD_RIGHT")
            host.press("ENTER")
            val play = host.top!!
            assertTrue(play.toString(), play is VideoPlayActivity)
            assertEquals(play.intent.extras.toString(), "10002", play.intent.extras!!.get("bundle_avid")?.toString())
        }
    }

    // A topic whose colour can't be read opens with its head and videos all the same.
    @Test
    fun aTopicWithAnUnreadableColourOpens() {
        StubServer.start().use {
            it.answers().update("topics", "topic_id", "1", "color", "#12345")
            val host = Host()
            host.route("/bangumi/topic?bundle_topic_id=1")
            assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("Riverside week", "Morning river walk")))
        }
    }
}
