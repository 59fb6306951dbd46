package com.galrator.tv.yst.ui.search

import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import org.junit.Assert.assertEquals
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
class SearchActivityTest {

    // The search page shows the server's hot words beside the keyboard; a submitted word lists the matching videos on the
    // result page, which focus reaches from the keyboard through the hot words.
    @Test
    fun hotWordsThenResults() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Hot", "river", "noodle", "piano")))
            activity.onQuerySubmitted("river", "")
            host.run(2000)
            assertTrue(activity.isActive())
            host.run(1000)
            assertTrue(activity.isActive())
            host.run(2000)
            assertTrue(texts(activity.window.decorView).contains("Morning river walk"))
        }
    }

    // Letters typed on the on-screen keyboard bring the server's suggestions and the matching results; a result opens
    // its video.
    @Test
    fun typedLettersSuggestAndAResultOpens() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            host.run(3000)
            val keyboard = activity.getKeyboardView()!!
            for (letter in listOf("R", "I", "V")) (viewWithText(keyboard, letter)!!.parent as View).performClick()
            host.run(3000)
            assertEquals("RIV", activity.getSearchText())
            val suggestions = activity.getDefaultFragment()!!.view!!
            assertTrue(texts(suggestions).containsAll(listOf("You may like", "Morning river walk")))
            var result: View? = viewWithText(activity.getResultFragment()!!.view!!, "Morning river walk")
            assertTrue(result!!.isShown)
            while (result != null && !result.hasOnClickListeners()) result = result.parent as? View
            result!!.performClick()
            host.run(3000)
            assertEquals(VideoPlayActivity::class.java, host.top!!.javaClass)
        }
    }

    // The remote types a letter, enters the server's suggestions and reaches each one with the down key: the focused
    // suggestion is searched, and its videos are the results.
    @Test
    fun theRemoteReachesEachSuggestionAndSearchesIt() {
        StubServer.start().use {
            val host = Host()
            host.route("/search")
            // The keyboard opens on P: right twice and enter type R; right enters the suggestions, on the first one.
            listOf("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_RIGHT").forEach { host.press(it) }
            val activity = host.top as SearchActivity
            for (title in listOf("Home noodle recipe", "Piano cover: rain song", "River fishing basics")) {
                host.press("DPAD_DOWN")
                assertEquals(listOf(title), texts(activity.window.decorView.findFocus()))
                val results = texts(activity.getResultFragment()!!.view!!)
                assertTrue(results.toString(), results.contains(title) && !results.contains("Morning river walk"))
            }
        }
    }
}
