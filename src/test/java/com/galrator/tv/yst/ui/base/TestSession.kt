package com.galrator.tv.yst.ui.base

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.api.ApiOptions
import com.bilibili.lib.biliid.api.BuvidProvider
import com.bilibili.lib.biliid.utils.BiliIdManager
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.passport.BiliPassportApi
import com.facebook.drawee.backends.pipeline.Fresco
import com.galrator.tv.yst.report.InfoEyesConfigProvider
import com.galrator.tv.yst.report.NeuronConfigProvider
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** What the app's start sets up for the screens (foundation, API config, images), then the servers' stand-in. */
fun startServer(): StubServer {
    val server = StubServer.start()
    val app = RuntimeEnvironment.getApplication()
    com.galrator.tv.yst.fastjsonAsInTheApp()
    // Installing the app grants INTERNET (moss refuses calls without it); the host does not.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
    BiliContext.attachApplication(app)
    // One config a process: another test's instance reads its own (older) files folder.
    AppRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    AppRemoteConfig.createInstance(app)
    Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
    BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
    InfoEyesManager.initialize(app, InfoEyesConfigProvider())
    Neurons.initialize(app, NeuronConfigProvider())
    if (runCatching { BiliIdManager.getInstance() }.isFailure) BuvidProvider.initialize(object : BiliIdManager.BiliIdDelegate {
        override val appId = 18
        override val channel = "test"
        override val appVersion = "1.5.4"
        override val appVersionCode = 105400
        override val config = ApiOptions.Builder().build()
        override val debug = false
        override val mid get() = BiliAccount.get(app).mid().toString()
        override val accessKey: String? get() = BiliAccount.get(app).accessKey
        override val packageId: String = app.packageName
        override val serverTime get() = System.currentTimeMillis()
        override val relativeApps: String? = null
    })
    return server
}

/** As [startServer], signed in through the QR code that the stand-in confirms. */
fun startSignedIn(): StubServer = startServer().also { signIn(it) }

/** Signs in through the QR code that [server] confirms (also under the manifest's app, which sets the rest up). */
fun signIn(server: StubServer) {
    val qr = BiliPassportApi.arAuthUrlNew(hashMapOf(), "tv")
    server.confirmLogin(qr.authCode)
    BiliAccount.get(RuntimeEnvironment.getApplication()).callQRQuerySignIn(qr.authCode, "", "", "", hashMapOf())
}

/** Signs out (the account is kept a process, and other tests start signed out), then stops the stand-in. */
fun stopSignedIn(server: StubServer) {
    runCatching { BiliAccount.get(RuntimeEnvironment.getApplication()).logoutNew(true, hashMapOf()) }
    server.close()
}

/** Runs the main looper for [ms] of the app's time, letting background calls finish in between. */
fun idle(ms: Long = 2000) = repeat((ms / 50).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    Thread.sleep(5)
}

/** The first view under [v] that shows [text]. */
fun viewWithText(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
    else -> null
}

/** The nearest view at or above the first under [v] that shows [text] and passes [test] (the row that takes a click or focus). */
fun viewWithText(v: View, text: String, test: (View) -> Boolean): View? =
    generateSequence(viewWithText(v, text)) { it.parent as? View }.firstOrNull(test)

fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the dialog on screen, empty when none shows. */
fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

/** Empties the stand-in's pop-ups that the home asks for (message, privacy, splash dialog) but [keep], for the tests of other jobs. */
fun StubServer.withoutHomePopUps(vararg keep: String) =
    listOf("notify_pops", "protocol_pops", "splash_dialogs").filter { it !in keep }.forEach { answers().collection(it).clear() }
