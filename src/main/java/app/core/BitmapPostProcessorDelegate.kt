/*
 * Adapts a BitmapTransformation to the image pipeline's postprocessor API. In-place edits go to
 * the delegate's onBitmap, and the cache key comes from the delegate's key. The two-bitmap process
 * first asks the delegate for a config. When there is none, it makes a new bitmap of the source's
 * size and config, using the base default when the config is null, and fills it through the base
 * class's two-bitmap process.
 */
package app.core

import android.graphics.Bitmap
import com.bilibili.lib.image2.bean.BitmapConfigProvider
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.request.BasePostprocessor

class BitmapPostProcessorDelegate(private val delegate: BitmapTransformation) :
    BasePostprocessor() {

    /**
     * Built on first request; while the delegate key is null this stays null and is looked up
     * again on every call.
     */
    private var cacheKey: CacheKey? = null

    override fun process(bitmap: Bitmap) {
        delegate.onBitmap(bitmap)
    }

    override fun getName(): String = "PostProcessorDelegate"

    override fun getPostprocessorCacheKey(): CacheKey? {
        val localKey = cacheKey
        return if (localKey == null) {
            val key = delegate.key
            val postprocessorCacheKey =
                if (key != null) SimpleCacheKey(key) else null
            cacheKey = postprocessorCacheKey
            postprocessorCacheKey
        } else localKey
    }

    override fun process(
        sourceBitmap: Bitmap,
        bitmapFactory: com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
    ): CloseableReference<Bitmap> {
        val config: BitmapConfigProvider? = delegate.provideConfig(sourceBitmap)
        if (config != null) {
            return transformBitmap(config, bitmapFactory)
        }

        val destBitmapRef = bitmapFactory.createBitmap(
            sourceBitmap.width,
            sourceBitmap.height,
            sourceBitmap.config ?: BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION
        )
        try {
            process(destBitmapRef.get(), sourceBitmap)
            // The caller owns the clone; the finally closes only this method's own reference, so
            // the bitmap stays alive for the returned copy.
            return CloseableReference.cloneOrNull(destBitmapRef)!!
        } finally {
            CloseableReference.closeSafely(destBitmapRef)
        }
    }

    // 此路径总是抛出 NullPointerException
    private fun transformBitmap(
        config: BitmapConfigProvider,
        bitmapFactory: com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
    ): CloseableReference<Bitmap> {
        Bitmap.createBitmap(0, 0, Bitmap.Config.RGB_565)
        config.createConfig()
        throw NullPointerException()
    }
}
