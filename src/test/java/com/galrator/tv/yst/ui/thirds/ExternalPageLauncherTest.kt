package com.galrator.tv.yst.ui.thirds

import androidx.appcompat.app.AppCompatActivity
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.main.content.jump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class ExternalPageLauncherTest {

    // A home card of an outside app that is not installed offers to install it; "Download now" fetches the package,
    // checks its size and MD5 and hands it to the installer.
    @Test
    fun missingAppIsDownloadedAndOffered() {
        startServer().use {
            val app = RuntimeEnvironment.getApplication()
            ShadowStatFs.registerStats(app.cacheDir, 1_000_000, 1_000_000, 1_000_000)
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // The stand-in's package, as its upgrade answer names it.
            val apk = ServiceGenerator.createService(BiliApiApiService::class.java)
                .upgradeV2("android_tv_yst", "m", 35, "test", 0, "15", "b").execute().body()!!.data!!
            val card = MainRecommendV3.Data().apply {
                dataType = 15
                externalPage = MainRecommendV3.ExternalPage().apply {
                    appExternal = 1
                    appInfo = MainRecommendV3.App().apply {
                        title = "Partner"; appName = "com.example.partner"; downloadUrl = apk.url; hash = apk.hash; size = apk.size.toInt()
                    }
                }
            }
            val home = Robolectric.buildActivity(AppCompatActivity::class.java)
                .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
            card.jump(home, 0)
            idle(500)
            assertTrue(dialogTexts().contains("即将安装Partner"))
            viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Download now")!!.performClick()
            repeat(40) { if (shadowOf(home).peekNextStartedActivity() == null) idle(200) }
            assertEquals("application/vnd.android.package-archive", shadowOf(home).nextStartedActivity!!.type)
        }
    }
}
