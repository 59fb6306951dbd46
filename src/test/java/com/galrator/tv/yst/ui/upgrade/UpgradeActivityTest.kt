package com.galrator.tv.yst.ui.upgrade

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    /** Opens the dialog on the server's upgrade answer ([hash] in place of the package's MD5 when given) and confirms it. */
    private fun confirmUpgrade(hash: String? = null): UpgradeActivity {
        val host = Host()
        // The host's disk: the package goes to the app's cache folder, which the task checks for free space.
        ShadowStatFs.registerStats(host.app.cacheDir, 1_000_000, 1_000_000, 1_000_000)
        // The user allows installs from this app (else the dialog asks for that setting first).
        shadowOf(host.app.packageManager).setCanRequestPackageInstalls(true)
        val info = ServiceGenerator.createService(BiliApiApiService::class.java)
            .upgradeV2("android_tv_yst", "m", 35, "test", 0, "15", "b").execute().body()!!.data!!
        if (hash != null) info.hash = hash
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, Intent(host.app, UpgradeActivity::class.java)
            .putExtra("info", Bundle().apply { putParcelable(null, info) })).setup().get()
        idle(500)
        assertTrue(texts(activity.window.decorView).contains("Faster home screen and fixes."))
        activity.findViewById<View>(R.id.ensure)!!.performClick()
        idle(4000)
        return activity
    }

    // The upgrade dialog shows the server's new version; confirming downloads the package, checks its MD5 and asks to install it.
    @Test
    fun newVersionIsDownloadedCheckedAndOffered() {
        StubServer.start().use {
            val started = shadowOf(confirmUpgrade()).nextStartedActivity!!
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("application/vnd.android.package-archive", started.type)
        }
    }

    // A downloaded package whose MD5 is not the server's hash is not offered to the installer: the dialog says why.
    @Test
    fun aPackageWithAnotherMd5IsNotOffered() {
        StubServer.start().use {
            val activity = confirmUpgrade(hash = "0".repeat(32))
            assertNull(shadowOf(activity).nextStartedActivity)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("安装包下载异常", "md5校验失败")))
        }
    }
}
