package com.bilibili.lib.blrouter

import android.app.Activity
import android.widget.TextView
import app.core.FlagRouteIntentFactory
import com.bilibili.bilienv.BiliEnvActivity
import com.bilibili.lib.ui.StubSingleFragmentActivity
import com.bilibili.tribe.extra.demo.DemoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities
import tv.danmaku.videoplayer.core.media.CodecCapabilitiesImpl

@RunWith(RobolectricTestRunner::class)
class BLRouterTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // The router is set up once a process, as the app does at its start.
        if (!routerReady) {
            // Another test class in this process may have set it up already, with the same launcher.
            runCatching { BLRouter.setUp(RuntimeEnvironment.getApplication()) { it.setLauncher(FlagRouteIntentFactory()) } }
            routerReady = true
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun routeOpensItsActivity() {
        val request = RouteRequest.Builder("yst://com.galrator.tv.yst/debugenv?targetUri=main").build()
        assertEquals(RouteResponse.Code.OK, BLRouter.routeTo(request, activity).code)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BiliEnvActivity::class.java.name, started.component!!.className)
        assertEquals("main", started.getStringExtra("targetUri"))
    }

    @Test
    fun missingModuleRouteOpensItsPageInTheFragmentHost() {
        val request = RouteRequest.Builder("bilibili://module/missing")
            .props { put("blrouter.bundle.name", "ystprojection") }
            .build()
        assertEquals(RouteResponse.Code.OK, BLRouter.routeTo(request, activity).code)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StubSingleFragmentActivity::class.java.name, started.component!!.className)
        assertEquals(DemoFragment::class.java.name, started.getStringExtra("fragment_class_name"))
        val page = Robolectric.buildActivity(StubSingleFragmentActivity::class.java, started).setup().get()
        val text = page.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertEquals("Module missing: ystprojection", text.text.toString())
    }

    @Test
    fun unknownRouteIsNotFoundAndOpensNothing() {
        val response = BLRouter.routeTo(RouteRequest.Builder("yst://com.galrator.tv.yst/nowhere").build(), activity)
        assertEquals(RouteResponse.Code.NOT_FOUND, response.code)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun requestCodeStartsTheTargetForResult() {
        BLRouter.routeTo(RouteRequest.Builder("bilibili://module/missing").requestCode(9).build(), activity)
        assertEquals(9, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun registeredServiceIsFoundAndSingletonsAreShared() {
        val codecs = BLRouter.get(ICodecCapabilities::class.java)
        assertTrue(codecs is CodecCapabilitiesImpl)
        assertSame(codecs, BLRouter.get(ICodecCapabilities::class.java))
        assertNull(BLRouter.get(ICodecCapabilities::class.java, "other"))
    }

    companion object {
        private var routerReady = false
    }
}
