package com.galrator.tv.yst.ui.main

import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.personal.MainMyActivity
import com.galrator.tv.yst.ui.search.SearchActivity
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
class TopBarTest {

    // The home's top bar opens the search page and the personal centre.
    @Test
    fun searchAndPersonalCentreOpen() {
        StubServer.start().use {
            val host = Host()
            host.launch(MainActivity::class.java.name)
            val home = host.top as MainActivity
            home.mainFragment!!.requireView().findViewById<View>(R.id.search_icon)!!.performClick()
            host.run(1000)
            assertTrue(host.top is SearchActivity)
            host.top!!.finish()
            host.run(1000)
            home.mainFragment!!.requireView().findViewById<View>(R.id.flMineContainer)!!.performClick()
            host.run(1000)
            assertTrue(host.top is MainMyActivity)
        }
    }
}
