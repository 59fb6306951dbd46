package com.vallevan.projection

import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.report.NeuronConfigProvider
import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.dlna.DLNAProjectionParams
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProjectionPlayerActivityV2Test {

    // A random order (desc 3) over a playlist of three cards, none of them the cast card, starts from the first card.
    @Test
    fun randomOrderWithoutTheCastCardStartsFromTheFirst() {
        val card = AutoPlayCard().apply {
            cardId = 1
            playList = listOf(Play().apply { listCards = ArrayList(listOf(2L, 3L, 4L).map { id -> AutoPlayCard().apply { cardId = id } }) })
        }
        val data = CommonData().apply { desc = 3 }
        ProjectionPlayerActivityV2::class.java.getDeclaredMethod("bindCardToData", AutoPlayCard::class.java, ProjectionParams::class.java, CommonData::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(Robolectric.buildActivity(ProjectionPlayerActivityV2::class.java).get(), card, DLNAProjectionParams("", ""), data, "")
        assertEquals(listOf(0, 1, 2), data.listRandomCards!!.sorted())
        assertEquals(0, data.listRandomCards!![0])
    }

    // A phone's cloud cast of a list (content type 5) reports the list's biz id as the entry's content id.
    @Test
    fun cloudListEntryReportsTheListIdAsContentId() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        Neurons.initialize(app, NeuronConfigProvider())
        val before = NeuronManager.getInstance().events().size
        val body = ProjectionBody().apply { content_type = 5; extra = "{\"biz_id\":7788}" }

        ProjectionReporter.reportThrowPlayEnter(CloudProjectionParams(ProjectionV2Param(), body), "phone")

        val event = NeuronManager.getInstance().events().drop(before).single { it.mEventId == "ott-screencast.throw-play.enter.0.click" }
        assertEquals("list", event.params["content_type"])
        assertEquals("7788", event.params["content_id"])
    }
}
