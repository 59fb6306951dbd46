package com.vallevan.lib.base

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The page helper the main screen's pages build on: back goes to the page, the states hide and show its content. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class PageStateFragmentTest {
    class Page : PageStateFragment() {
        var backs = 0
        override fun getContentLayoutId() = android.R.layout.simple_list_item_1
        override fun onBackPressed(): Boolean { backs++; return true }
        override fun requestDefaultFocus() = false
    }

    @Test
    fun backReachesThePageAndStatesToggleItsContent() {
        // The app's start sets up what the base fragment asks for (the router's services, the app's resume state).
        StubServer.start().use { Host() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertTrue(page.delegateKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(page.delegateKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(page.delegateKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
        assertEquals(1, page.backs)

        page.showLoading()
        assertEquals(View.GONE, page.getContentView()!!.visibility)
        page.showContent()
        assertEquals(View.VISIBLE, page.getContentView()!!.visibility)
        page.showError()
        assertEquals(View.GONE, page.getContentView()!!.visibility)
    }
}
