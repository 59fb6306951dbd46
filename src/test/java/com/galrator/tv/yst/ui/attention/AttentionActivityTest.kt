package com.galrator.tv.yst.ui.attention

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertTrue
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
class AttentionActivityTest {

    // The follows screen lists the uploader the signed-in account follows and shows that uploader's space.
    @Test
    fun followedUploaderAndSpaceAreShown() {
        StubServer.start().use { server ->
            server.answers().collection("follows").add(JSONObject(mapOf("mid" to 501, "name" to "Lin Field", "face" to "http://img.example/face/501.png")))
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(AttentionActivity::class.java,
                Intent(host.app, AttentionActivity::class.java).putExtra("from", "test")).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).count { it == "Lin Field" } >= 2)
        }
    }
}
