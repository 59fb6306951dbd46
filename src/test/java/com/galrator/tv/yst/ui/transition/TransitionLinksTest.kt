package com.galrator.tv.yst.ui.transition

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.ad.ui.AdPlayActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.video.controller.PlayerFragment
import com.vallevan.projection.ProjectionPlayerActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The app's own deep links (from=in) through the dispatcher open what they ask for. A class of its own: these jumps are
 * routed without a context, from the first application of the process (TransitionActivityTest's jumps come before).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class TransitionLinksTest {
    // Type 3 opens the video of its avId, type 20 the index of its category and type (the category's videos, not its
    // seasons), type 26 plays its ad video (the loading view leaves once the player has prepared it, and BACK leaves it),
    // and the casts play.
    @Test
    fun linksOpenWhatTheyAsk() {
        StubServer.start().use {
            val host = Host()
            fun open(query: String) {
                host.app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("yst://com.galrator.tv.yst?$query&from=in"))
                    .setClass(host.app, TransitionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                host.run()
            }
            for ((query, shown) in listOf("type=3&avId=10001" to "Lin Field", "type=20&index_category=17&index_category_type=2" to "River fishing basics")) {
                open(query)
                assertTrue(query, texts(host.top!!.window.decorView).contains(shown))
            }
            open("type=26&link=http://media.example/20001.mp4")
            val root = (host.top as AdPlayActivity).findViewById<ViewGroup>(R.id.ui_fl_play_root)!!
            assertEquals(View.GONE, root.children.filterIsInstance<LoadingImageView>().single().visibility)
            // BACK leaves the ad (the player's exit event reaches the screen).
            host.press("BACK")
            assertFalse(host.top is AdPlayActivity)
            // Casts (their mock value an extra): type 102 a video's address, type 100 a video by aid/cid; the cast player plays.
            for ((type, mock) in listOf("102" to "http://media.example/20001.mp4", "100" to """{"aid":10001,"cid":20001,"contentType":1}""")) {
                host.app.startActivity(Intent(host.app, TransitionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("type", type).putExtra("mockValue", mock).putExtra("from", "in"))
                fun state() = (host.top as? ProjectionPlayerActivityV2)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()
                    ?.singleOrNull()?.let { PlayerFragment.getPlayerContainer(it)?.playerCoreService?.state }
                host.run()
                for (second in 1..10) if (state() != 4) host.run(1000)
                assertEquals(type, 4, state())
            }
        }
    }

    // A cast (type 100, a video by aid/cid, from=in) takes the remote's keys: ENTER pauses and plays, RIGHT seeks on.
    @Test
    fun castTakesTheRemotesKeys() {
        StubServer.start().use {
            val host = Host()
            host.app.startActivity(Intent(host.app, TransitionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("type", "100").putExtra("mockValue", """{"aid":10001,"cid":20001,"contentType":1}""").putExtra("from", "in"))
            fun core() = (host.top as? ProjectionPlayerActivityV2)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()
                ?.singleOrNull()?.let { PlayerFragment.getPlayerContainer(it)?.playerCoreService }
            host.run()
            for (second in 1..10) if (core()?.state != 4) host.run(1000)
            assertEquals(4, core()!!.state)
            host.press("ENTER")
            assertEquals(5, core()!!.state)
            host.press("ENTER")
            assertEquals(4, core()!!.state)
            val at = core()!!.currentPosition
            host.press("DPAD_RIGHT")
            host.run(2000)
            assertTrue("${core()!!.currentPosition} after $at", core()!!.currentPosition > at + 5000)
        }
    }
}
