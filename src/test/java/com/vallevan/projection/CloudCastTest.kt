package com.vallevan.projection

import app.core.FlagRouteIntentFactory
import com.bilibili.lib.blrouter.BLRouter
import com.fenrafen.bilibili.broadcast.message.tv.ProjReply
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.vallevan.lib.BundleUtil
import com.vallevan.projection.remote.DefaultCloudProjectionLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A cloud cast pushed on the broadcast stream for the signed-in account opens the cast player screen; another account's is dropped. */
@RunWith(RobolectricTestRunner::class)
class CloudCastTest {
    @Test
    fun castForThisAccountOpensThePlayer() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
            val handler = DefaultCloudProjectionLauncher.ProjectionReplyHandler()
            // Signed out, the account's mid is 0: a cast for mid 5 is someone else's.
            fun cast(mid: Long) = ProjReply.newBuilder().setCmdType(1).setMid(mid).setAid(10).setCid(11)
                .setVideoType(4).setSeekTs(30).setExtra("""{"sessionId":"s1","mobileVersion":7}""").build()

            handler.onNext(cast(5))
            idle(200)
            assertNull(shadowOf(app).nextStartedActivity)

            handler.onNext(cast(0))
            idle(200)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(ProjectionPlayerActivityV2::class.java.name, intent.component?.className)
            val body = intent.getBundleExtra(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)!!.getParcelable<ProjectionBody>("body")!!
            assertEquals(10L, body.aid)
            assertEquals(30L, body.seekTS)
            assertEquals("s1", handler.sessionId)
        } finally {
            server.close()
        }
    }
}
