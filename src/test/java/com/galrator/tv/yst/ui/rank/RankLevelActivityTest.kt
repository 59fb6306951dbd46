package com.galrator.tv.yst.ui.rank

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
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
class RankLevelActivityTest {

    // The rank screen shows the server's tabs, and the first tab's page lists its ranked categories.
    @Test
    fun tabsAndCategoriesShow() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(RankLevelActivity::class.java,
                Intent(host.app, RankLevelActivity::class.java).putExtra("category", 1)).setup().get()
            host.run(3000)
            assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvTabs)!!.adapter!!.itemCount)
            assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvRankList)!!.adapter!!.itemCount)
        }
    }
}
