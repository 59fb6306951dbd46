/*
 * Loads an image by URI through the Fresco pipeline and returns a standalone copy of the decoded
 * bitmap, closing the pipeline's reference and data source on every path.
 */
package com.galrator.tv.ystdynamicview.util

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.coroutineScope

object BitmapLoader {
    suspend fun loadBitmap(uri: String): Bitmap =
        coroutineScope {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build()
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this)
            try {
                // Blocks the calling thread, not just the coroutine, until the data source has its
                // final result.
                val imageRef = DataSources.waitForFinalResult(dataSource) as CloseableReference<CloseableBitmap>?
                try {
                    // When the bitmap reports no config, the copy falls back to ARGB_8888.
                    val bitmap = imageRef!!.get().underlyingBitmap
                    // The reference and the data source are closed before returning, so only a copy
                    // of the Bitmap leaves this scope.
                    bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                } finally {
                    CloseableReference.closeSafely(imageRef)
                }
            } finally {
                dataSource.close()
            }
        }
}
