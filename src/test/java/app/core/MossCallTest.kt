package app.core

import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.moss.utils.MossAppInfo
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DMMoss
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

/**
 * A moss call (the player's danmaku segment) goes through the engine the policy picks and reaches
 * the servers' stand-in; the finished calls are reported to the app's delegate. On this host no
 * Cronet channel comes up (ChannelFactory yields none), so the HTTP/2 attempt fails over to HTTP/1.1. The
 * delegate stands for the app's (MossHelper), with a guest's identity.
 */
@RunWith(RobolectricTestRunner::class)
class MossCallTest {
    private val server = StubServer.start()

    @After
    fun stop() = server.close()

    private fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        MossAppInfo.delegate = GuestMossApp
    }

    @Test
    fun danmakuSegmentIsAnsweredByTheServer() {
        startApp()

        val reply = DMMoss().dmSegMobile(DmSegMobileReq.newBuilder().setOid(20001).setType(1).setSegmentIndex(1).build())

        assertEquals(listOf("Lovely morning light", "Where is this river?"), reply?.elemsList?.map { it.content })
        assertEquals(true, GuestMossApp.bizEvents.last().networkSuccess)
    }
}
