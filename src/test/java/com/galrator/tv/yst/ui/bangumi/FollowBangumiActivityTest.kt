package com.galrator.tv.yst.ui.bangumi

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason
import com.galrator.tv.yst.ui.bangumi.follow.FollowBangumiActivity
import com.galrator.tv.yst.ui.bangumi.follow.FollowBangumiAdapter
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FollowBangumiActivityTest {

    // A season followed on the server shows on the followed-bangumi page.
    @Test
    fun followedSeasonIsListed() {
        startSignedIn().use { server ->
            server.answers().collection("bangumi_follows").add(com.alibaba.fastjson.JSONObject(mapOf<String, Any>("season_id" to 3001, "title" to "Star Harbour")))
            val activity = Robolectric.buildActivity(FollowBangumiActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), FollowBangumiActivity::class.java)).setup().get()
            idle(2000)
            assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        }
    }

    // A later page of several seasons is reported to the list as that many new rows.
    @Test
    fun aLaterPageInsertsEachOfItsSeasons() {
        val adapter = FollowBangumiAdapter(true)
        RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }.adapter = adapter
        var inserted = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        adapter.appendSeasons(listOf(BiliBangumiSeason(), BiliBangumiSeason()))
        assertEquals(2, inserted)
    }
}
