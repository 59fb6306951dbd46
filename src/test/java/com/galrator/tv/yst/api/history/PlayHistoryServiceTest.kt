package com.galrator.tv.yst.api.history

import com.bilibili.api.BiliConfig
import com.bilibili.okretro.ServiceGenerator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The play history kept on the server: a reported play shows in the list, with its progress, until it is deleted. */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryServiceTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
    }

    @After
    fun stop() = server.close()

    @Test
    fun aReportedPlayShowsInTheHistoryUntilDeleted() {
        val key = "stub-access-9001"
        val service = ServiceGenerator.createService(BiliPlayerHistoryService::class.java)
        fun history() = service.getVideoHistoryList(key, "", "all").execute().body()!!.data.orEmpty()
        assertTrue(history().none { it.aid == 10001L })

        assertTrue(service.reportProgress(key, 20001, 10001, 0, 0, 33, 3, "archive", 245, 0, 0, "").execute().body()!!.isSuccess)
        val entry = history().single { it.aid == 10001L }
        assertEquals(33L, entry.progress)

        service.deleteHistory(key, entry.kid, "archive").execute()
        assertTrue(history().none { it.aid == 10001L })
    }
}
