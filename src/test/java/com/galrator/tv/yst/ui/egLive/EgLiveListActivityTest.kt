package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import org.junit.Assert.assertEquals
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
class EgLiveListActivityTest {

    // The e-sports list shows the games in its side bar and the first game's contests on the right.
    @Test
    fun gamesAndTheirContestsAreListed() {
        StubServer.start().use {
            val host = Host()
            host.run(500)
            val activity = Robolectric.buildActivity(EgLiveListActivity::class.java,
                Intent(host.app, EgLiveListActivity::class.java).putExtra("bundle_from", "test")).setup().get()
            host.run(3000)
            // The side bar is the screen's own list (the page's list, inside fragment_container, has the same id and comes first).
            val games = activity.findViewById<ViewGroup>(R.id.fl_container)!!.children.filterIsInstance<RecyclerView>().single()
            assertEquals(1, games.adapter!!.itemCount)
            val page = activity.supportFragmentManager.fragments.filterIsInstance<EgListFragment>().first()
            assertEquals(3, page.view!!.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        }
    }
}
