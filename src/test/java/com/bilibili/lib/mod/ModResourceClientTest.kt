package com.bilibili.lib.mod

import android.net.Uri
import android.os.Looper
import app.core.ModDownloadRequest
import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModResourceClientTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun start() {
        if (BiliContext.application() == null) BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        ModResourceProvider.setConfig(ModConfig.Builder(false).build())
        ModResourceProvider.init(app)
        assertTrue(ModResourceClient.getInstance().isInitFinish(app))
    }

    @Test
    fun installedModIsServedToClientAndProviderAndAFailedUpdateReachesItsCallback() {
        val version = ModEntry.Version(3)
        val dir = ModPathResolver(app).getFile("test_pool", "test_mod", version)
        dir.resolve("img").mkdirs()
        dir.resolve("img/a.png").writeText("png")
        ModEntryStore(app).save(ModEntry("test_pool", "test_mod", version))
        start()

        val res = ModResourceClient.getInstance().get(app, "test_pool", "test_mod")
        assertTrue(res.isAvailable)
        assertEquals("3", res.modVersion)
        assertNotNull(res.retrieveFile("a.png"))
        assertFalse(ModResourceClient.getInstance().get(app, "test_pool", "other").isAvailable)

        var failed: ModErrorCode? = null
        var failedRequest: ModDownloadRequest? = null
        val callback = object : ModResourceClient.UpdateCallback {
            override fun onSuccess(modResource: ModResource) {}
            override fun onFail(request: ModDownloadRequest?, errorCode: ModErrorCode?) {
                failedRequest = request
                failed = errorCode
            }
        }
        ModResourceClient.getInstance().update(
            app, ModDownloadRequest.Builder("test_pool", "test_mod").setImmediate(true).build(), callback
        )
        val deadline = System.currentTimeMillis() + 5000
        while (failed == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(202, failed!!.errno)
        assertEquals("3", failed!!.modVersion)
        assertEquals("test_mod", failedRequest!!.mod)
        assertTrue(failedRequest!!.isImmediate)

        // The image provider serves the installed mod's file to other processes by its path.
        val uri = Uri.parse("content://${app.packageName}.provider.modimage/test_pool/test_mod/img/a.png")
        assertEquals("png", app.contentResolver.openInputStream(uri)!!.readBytes().decodeToString())
    }
}
