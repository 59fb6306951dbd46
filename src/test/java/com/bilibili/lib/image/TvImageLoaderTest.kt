package com.bilibili.lib.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TvImageLoaderTest {

    private class Result : ImageLoadingListener {
        var bitmap: Bitmap? = null
        var failure: String? = null
        override fun onLoadingStarted(imageUri: String?, view: View?) {}
        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: String?) { failure = failReason ?: "" }
        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) { bitmap = loadedImage }
    }

    private fun load(uri: String): Result {
        val app = RuntimeEnvironment.getApplication()
        if (!frescoReady) {
            // Robolectric's bitmaps don't honour inBitmap, which Fresco's platform decoder relies on:
            // the host decodes without it (another test of this process may have set Fresco up without that).
            if (Fresco.hasBeenInitialized()) Fresco.shutDown()
            val config = ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder { image, _, quality, _ ->
                    CloseableStaticBitmap(BitmapFactory.decodeStream(image.inputStream), SimpleBitmapReleaser.getInstance(), quality, 0)
                }.build()
            Fresco.initialize(app, config, null, false)
            frescoReady = true
        }
        val result = Result()
        TvImageLoader.get().displayImage(app, uri, result)
        val end = System.currentTimeMillis() + 10_000
        while (result.bitmap == null && result.failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun fetchesADecodedImageForItsUri() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        file.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val result = load("file://" + file.absolutePath)

        assertNull(result.failure)
        assertNotNull(result.bitmap)
        assertEquals(8, result.bitmap!!.width)
    }

    @Test
    fun reportsAFailureForAMissingFile() {
        val result = load("file:///no/such/cover.png")

        assertNull(result.bitmap)
        assertNotNull(result.failure)
    }

    companion object {
        private var frescoReady = false
    }
}
