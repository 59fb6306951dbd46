package com.galrator.tv.yst.ui.favorite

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
class FavoriteActivityTest {

    // The signed-in favourites show the server's folder and the video kept in it.
    @Test
    fun folderAndItsVideoAreShown() {
        StubServer.start().use { server ->
            val video = server.answers().collection("videos").getJSONObject(0)
            server.answers().collection("favorites").add(JSONObject(LinkedHashMap(video)).fluentPut("fid", 1))
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Default", "Morning river walk")))
        }
    }
}
