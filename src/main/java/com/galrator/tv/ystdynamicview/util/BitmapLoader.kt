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
            // The request uses the pipeline's default options, built only from the parsed URI.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build()
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this)
            val imageRef = DataSources.waitForFinalResult(dataSource) as CloseableReference<CloseableBitmap>
            val bitmap = imageRef.get().underlyingBitmap
            // The reference and the data source are closed before returning, so only the Bitmap
            // object leaves this scope.
            CloseableReference.closeSafely(imageRef)
            dataSource.close()
            bitmap
        }
}
