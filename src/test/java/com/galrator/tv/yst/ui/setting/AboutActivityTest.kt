package com.galrator.tv.yst.ui.setting

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class AboutActivityTest {

    // The remote reaches About's entries, each with its word (they had none): OK opens the app info; down and OK the
    // privacy page, down again the agreement.
    @Test
    fun remoteOpensAboutsEntries() {
        StubServer.start().use {
            val host = Host()
            host.launch(AboutActivity::class.java.name)
            assertEquals(listOf("About this app", "Privacy policy", "User agreement"),
                listOf(R.id.info, R.id.privacy, R.id.user).flatMap { texts(host.top!!.findViewById<View>(it)!!) })
            host.press("ENTER")
            assertTrue(host.top is AppInfoActivity)
            val pages = listOf("DPAD_DOWN", "DPAD_DOWN").map { key ->
                host.press("BACK")
                host.press(key)
                host.press("ENTER")
                shadowOf(host.top!!.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
            }
            assertEquals(listOf("https://web.example/blackboard/tv/activity-pomp6rp5u0.html",
                "https://web.example/blackboard/tv/activity-wV7855LIla.html"), pages)
        }
    }

    // The about page's first entry opens the app info page, which shows the build and device once the server answers
    // whether the channel may be shown (it may: its line is added).
    @Test
    fun aboutOpensAppInfoWithTheServersChannelAnswer() {
        StubServer.start().use {
            Host()
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            about.findViewById<View>(R.id.info)!!.performClick()
            val next = shadowOf(about).nextStartedActivity
            assertEquals(AppInfoActivity::class.java.name, next.component!!.className)

            val info = Robolectric.buildActivity(AppInfoActivity::class.java, next).setup().get()
            val text = info.findViewById<TextView>(R.id.machine_info)!!
            repeat(40) { if (text.text.contains("CPU")) return@repeat; idle(100); Thread.sleep(50) }
            assertTrue(text.text.toString(), text.text.contains(" Android "))
            assertTrue(text.text.toString(), text.text.contains("\n\n"))
        }
    }

    // The agreement and privacy entries open their pages in the web view to read with the remote: down scrolls the page.
    @Test
    fun agreementAndPrivacyOpenTheirPagesInTheWebView() {
        StubServer.start().use {
            Host()
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            val urls = listOf(R.id.user, R.id.privacy).map { entry ->
                about.findViewById<View>(entry)!!.performClick()
                val page = Robolectric.buildActivity(ScrollableWebViewActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
                val web = page.findViewById<WebView>(R.id.web_view)!!
                page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
                assertEquals(page.resources.getDimensionPixelSize(R.dimen.px_320), web.scrollY)
                shadowOf(web).lastLoadedUrl
            }
            assertEquals(2, urls.toSet().size)
            assertTrue(urls.toString(), urls.all { it.startsWith("https://web.example/") })
        }
    }

    // On the app info page the remote's up, down, up, down, up, down reveals the versions of the app's bundles.
    @Test
    fun keySequenceRevealsTheBundleVersions() {
        StubServer.start().use {
            Host()
            val info = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
            val versions = info.findViewById<TextView>(R.id.ui_tv_tribe_version)!!
            repeat(3) {
                for (key in listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN)) {
                    assertEquals(View.GONE, versions.visibility)
                    info.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
                    info.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
                }
            }
            assertEquals(View.VISIBLE, versions.visibility)
        }
    }
}
