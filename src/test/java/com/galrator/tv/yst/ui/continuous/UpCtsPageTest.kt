package com.galrator.tv.yst.ui.continuous

import android.widget.TextView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.viewmodel.CtsViewModel
import com.galrator.tv.yst.ui.continuous.activity.CtsActivity
import com.galrator.tv.yst.util.KeyReduceHelper
import com.vallevan.cts.CtsIds
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class UpCtsPageTest {
    // The page's key throttle keeps the last key's time for the process, while each test's clock starts again.
    @Before
    fun keyClock() = KeyReduceHelper::class.java.getDeclaredField("lastReduceTime").run { isAccessible = true; setLong(KeyReduceHelper, 0L) }

    // An uploader's continuous-play page opens through /continuous (as the followed list opens it): the uploader's
    // name shows and the uploader's videos from the server are the play list; the remote's down key plays the next one.
    @Test
    fun uploaderPagePlaysTheUploadersVideos() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("mid", "501"); put("type", "up"); put("from_spmid", "ott-platform.ott-follow.0.0")
            }.build(), host.app)
            host.run(4000)
            val activity = host.top as CtsActivity
            assertEquals("Lin Field", activity.findViewById<TextView>(CtsIds.upper_title)!!.text.toString())
            val list = CtsViewModel.get(activity).getCtsList().map { (it as AutoPlayCard).title }
            assertEquals(listOf("Morning river walk", "River fishing basics"), list)
            assertPlaysOn(host, 10001, 10004, "DPAD_DOWN")
        }
    }

    // From a playing video the bar's uploader button opens the uploader's page (with no from_spmid in its extras):
    // the uploader's videos play there and the remote's down key plays the next one.
    @Test
    fun theUploaderButtonOfAPlayingVideoOpensTheUploadersPage() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_avid=10001")
            listOf("ENTER", "DPAD_UP", "ENTER").forEach { host.press(it) }
            host.run(4000)
            val activity = host.top as CtsActivity
            assertEquals("Lin Field", activity.findViewById<TextView>(CtsIds.upper_title)!!.text.toString())
            val list = CtsViewModel.get(activity).getCtsList().map { (it as AutoPlayCard).title }
            assertEquals(listOf("Morning river walk", "River fishing basics"), list)
            assertPlaysOn(host, 10001, 10004, "DPAD_DOWN")
        }
    }
}
