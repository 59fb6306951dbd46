package com.galrator.tv.yst.ui.upgrade

import android.content.Intent
import android.os.Bundle
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.ui.base.texts
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class UpgradeActivityTest {

    /**
     * Opens the dialog through its route (over the launcher's start-up) on the server's upgrade answer ([hash] in place
     * of the package's MD5 when given) and confirms it with OK.
     */
    private fun confirmUpgrade(hash: String? = null): Host {
        val host = Host().apply { launch(null) }
        // The host's disk: the package goes to the app's cache folder, which the task checks for free space.
        ShadowStatFs.registerStats(host.app.cacheDir, 1_000_000, 1_000_000, 1_000_000)
        // The user allows installs from this app (else the dialog asks for that setting first).
        shadowOf(host.app.packageManager).setCanRequestPackageInstalls(true)
        val info = ServiceGenerator.createService(BiliApiApiService::class.java)
            .upgradeV2("android_tv_yst", "m", 35, "test", 0, "15", "b").execute().body()!!.data!!
        if (hash != null) info.hash = hash
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/upgrade")).extras { put("info", Bundle().apply { putParcelable(null, info) }) }.build(), host.app)
        host.run(500)
        assertTrue(texts(host.top!!.window.decorView).contains("Faster home screen and fixes."))
        host.press("ENTER")
        host.run(4000)
        return host
    }

    /** The installs asked of the system (an activity outside the app, which the host does not start). */
    private fun Host.installs() = generateSequence { shadowOf(app).nextStartedActivityForResult?.intent }.filter { it.action == Intent.ACTION_VIEW }.toList()

    // The upgrade dialog shows the server's new version; OK downloads the package, checks its MD5 and asks to install it.
    @Test
    fun newVersionIsDownloadedCheckedAndOffered() {
        StubServer.start().use {
            val install = confirmUpgrade().installs().single()
            assertEquals("application/vnd.android.package-archive", install.type)
        }
    }

    // A downloaded package whose MD5 is not the server's hash is not offered to the installer: the dialog says why.
    @Test
    fun aPackageWithAnotherMd5IsNotOffered() {
        StubServer.start().use {
            val host = confirmUpgrade(hash = "0".repeat(32))
            assertEquals(emptyList<Intent>(), host.installs())
            assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("安装包下载异常", "md5校验失败")))
        }
    }
}
