package com.bilibili.lib.nirvana.dmr

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import com.vallevan.projection.service.LocalProjectionService
import android.os.Looper
import com.bilibili.lib.media.ResolveConfig
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import com.galrator.tv.yst.report.LuaBlReporter
import com.galrator.tv.yst.report.VipQualityProvider
import com.galrator.tv.yst.support.DeviceInfoProvider
import com.galrator.tv.yst.player.transition.IVideoPlayer
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import app.core.FlagRouteIntentFactory
import app.core.NvaMediaRendererWrapper
import com.vallevan.lib.BundleUtil
import com.vallevan.projection.ProjectionPlayerActivityV2
import com.vallevan.projection.dlna.DLNAProjectionParams
import com.vallevan.projection.service.ProjectionScreenService
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import org.robolectric.Robolectric
import app.core.GuestMossApp
import com.bilibili.lib.moss.utils.MossAppInfo
import com.galrator.tv.yst.ui.base.startServer
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.nirvana.api.NvaAction
import com.bilibili.lib.nirvana.api.NvaRequest
import com.bilibili.lib.nirvana.api.NvaServer
import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.api.SessionListener
import com.bilibili.lib.nirvana.api.UPnPRemoteService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The receiving service starts the renderer through the registered nirvana engine; a phone's SetAVTransportURI
 * reaches the renderer's AVTransport service and is handed, as NvaDmr wires it, to the registered player launcher,
 * which opens the cast player screen with the cast's URL; that screen plays the cast video (its play URL from the
 * servers' stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CastRequestTest {

    /** The UPnP device the renderer runs on (native here): keeps the services and delivers a phone's actions. */
    private class Device : NvaServer {
        val services = ArrayList<UPnPRemoteService>()
        @Volatile var started = false
        override fun start() { started = true }
        override fun stop() { started = false }
        override fun destroy() {}
        override fun setUrl(url: String) {}
        override fun setUuid(uuid: String) {}
        override fun setDeviceName(deviceName: String) {}
        override fun setPort(port: Int) {}
        override fun setDeviceId(deviceId: String) {}
        override fun setNamespace(namespace: String) {}
        override fun setMode(mode: Int) {}
        override fun setHandler(handler: Handler) {}
        override fun setTimeout(timeout: Long) {}
        override fun addService(service: UPnPRemoteService) = services.add(service)
        @Volatile var sessions: SessionListener? = null
        override fun setSessionListener(enableWsCallback: Boolean, sessionListener: SessionListener) { sessions = sessionListener }
        override fun getNvaLinkAddress(nvaLinkId: String) = ""
    }

    private class Action(override val name: String, private val args: Map<String, String>) : NvaAction {
        override val argumentCount get() = args.size
        override val rawContent get() = ""
        override fun getArgument(name: String) = args[name]
        override fun setArgument(name: String, value: String) {}
    }

    /** A phone's NVA link session: the renderer takes it on and hands its listener the session's requests. */
    private class Session : NvaSession {
        val listeners = java.util.concurrent.CopyOnWriteArrayList<NvaSession.NvaSessionEventListener>()
        override fun reply(code: Int, headers: Map<String, String>, body: ByteArray) {}
        override fun send(headers: Map<String, String>, body: ByteArray) {}
        override fun getName() = "phone"
        override fun getKey() = "1"
        override fun getEndPoint() = "127.0.0.1"
        override fun close() {}
        override fun getStatus() = NvaSessionStatus.values().last()
        override fun getSessionId() = "1"
        override val isClient = false
        override fun addListener(listener: NvaSession.NvaSessionEventListener) { listeners += listener }
    }

    private class Request(private val command: String, override val body: ByteArray) : NvaRequest {
        override val topic: String? = null
        override fun getAttribute(key: String) = if (key == "Command") command else null
        override fun getSeq() = 7
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(what, condition())
    }

    @Test
    fun nvaLinkPlayUrlIsHandedToThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        val launched = ArrayList<List<String>>()
        val renderer = NvaMediaRendererWrapper(device, app, emptyList()) { _, url, title, meta -> launched += listOf(url, title, meta) }
        renderer.start()
        waitFor("the started renderer listens for sessions") { device.started && device.sessions != null }

        val session = Session()
        device.sessions!!.onSession(session)
        waitFor("the renderer takes the session on") { session.listeners.isNotEmpty() }
        val allowed = session.listeners.first().isRequestAllowed(
            Request("PlayUrl", """{"url":"http://127.0.0.1:8000/v.mp4","title":"A cast"}""".toByteArray()))

        assertFalse(allowed)
        assertEquals(listOf(listOf("http://127.0.0.1:8000/v.mp4", "A cast", "")), launched)
    }

    @Test
    fun setAvTransportUriIsHandedToThePlayer() {
        val server = startServer()
        MossAppInfo.delegate = GuestMossApp
        try {
            castThroughTheStartedService()
        } finally {
            server.close()
        }
    }

    private fun castThroughTheStartedService() {
        val app = RuntimeEnvironment.getApplication()
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
        // The receiving service starts the renderer through the registered nirvana engine.
        Robolectric.buildService(ProjectionScreenService::class.java).create()
        val renderer = NativeBridge.renderers.entries.maxByOrNull { it.key }!!.value
        waitFor("the receiving service starts the renderer") { renderer.started }

        // A phone's action reaches the AVTransport service that the renderer registered with the engine.
        val (serviceHandle, registered) = renderer.services.entries.single { it.value.first.contains("AVTransport") }
            .let { it.key to it.value.second }
        val avTransport = registered.javaClass.getMethod("getRemoteService").invoke(registered) as UPnPRemoteService
        // The phone casts the stand-in's video 10001 (its page 20001): the cast's extension names it.
        val url = "http://127.0.0.1:8000/video.mp4?nva_ext=" +
            java.net.URLEncoder.encode("""{"ver":1,"content":{"aid":10001,"cid":20001,"contentType":0}}""", "UTF-8")
        val handled = avTransport.onActionRequest(Action("SetAVTransportURI",
            mapOf("InstanceID" to "0", "CurrentURI" to url, "CurrentURIMetaData" to "<DIDL-Lite/>")))

        assertTrue(handled)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProjectionPlayerActivityV2::class.java.name, intent.component?.className)
        val params = intent.getBundleExtra(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)!!.getParcelable<DLNAProjectionParams>("projection")!!
        assertEquals(url, params.getUrl())
        val variables = NativeBridge.stateVariables[serviceHandle]!!
        assertEquals(url, variables["AVTransportURI"])
        assertEquals("OK", variables["TransportStatus"])

        // The cast player screen opens on that intent, binds the cast service and its player plays the cast (the
        // resolver set up as the app's start does).
        MediaResolveProvider.init(app, ResolveConfig.Builder().setDebug(false).setUserAgent("ua")
            .setReportDelegate(LuaBlReporter::class.java).setDeviceInfoDelegate(DeviceInfoProvider::class.java)
            .setResolverDelegate(VipQualityProvider::class.java).build())
        for (service in listOf(ProjectionService::class.java, LocalProjectionService::class.java)) {
            val bind = Intent(app, service)
            val binder = Robolectric.buildService(service, bind).create().get().onBind(bind)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, service), binder)
        }
        val screen = Robolectric.buildActivity(ProjectionPlayerActivityV2::class.java, intent).setup().get()
        val controller = ProjectionPlayerActivityV2::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(screen)
        val player = controller.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(controller) as IVideoPlayer
        val deadline = System.currentTimeMillis() + 10_000
        while (player.getPlayerState() != 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals("the cast plays", 4, player.getPlayerState())
    }
}
