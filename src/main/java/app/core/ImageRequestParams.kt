/*
 * Bundles the options of one image load into an immutable value that can only be built through the
 * companion create. create turns loosely typed, nullable inputs into pipeline pieces: a source, a
 * postprocessor, a cache choice and rotation options. Width, height and flags pass through
 * unchanged.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.imagepipeline.request.ImageRequest

class ImageRequestParams private constructor(
  val uri: Uri,
  val dataSource: FrescoPreloadImageSource,
  val postprocessor: com.facebook.imagepipeline.request.Postprocessor?,
  val resizeOptions: com.facebook.imagepipeline.common.ResizeOptions?,
  val requestOptions: UriMapper,
  val cacheChoice: ImageRequest.CacheChoice,
  val isFlagL: Boolean,
  val rotationOptions: com.facebook.imagepipeline.common.RotationOptions?,
  val isFlagM: Boolean,
  val width: Int?,
  val height: Int?,
  val isFlagJ: Boolean,
  val isFlagK: Boolean,
) {

  /**
   * Recomputed on every read by passing width, height and the two flags to ThreadPoster.canCache.
   */
  val isCacheable
    get() = ThreadPoster.canCache(width, height, isFlagJ, isFlagK)

  companion object Factory {

    fun create(
      uri: Uri,
      dataSource: FrescoPreloadImageSource,
      transformation: BitmapTransformation?,
      counter: ImageCounter?,
      isFlagM: Boolean,
      env: ImageSourceHolder?,
      cacheStrategy: ImageCacheStrategy?,
      isFlagL: Boolean,
      imageFlag: ImageFlag?,
      width: Int?,
      height: Int?,
      isFlagJ: Boolean,
      isFlagK: Boolean,
      photoScale: Float?,
    ): ImageRequestParams {
      // does not return normally when a counter is given
      counter?.count
      // requestOptions falls back to the source of a newly created default request when env is
      // null. cacheChoice falls back to DEFAULT when no strategy is given, and resizeOptions is
      // always null.
      return ImageRequestParams(
        uri = uri,
        dataSource = dataSource,
        requestOptions = env?.source ?: ImageSourceFactory.createRequest().source,
        postprocessor = photoScale?.let {
          // A photoScale takes precedence: the transformation, possibly null, is wrapped inside
          // GrayBitmapTransform with the URI string and the scale. Without a scale only the
          // transformation is wrapped, and with neither the postprocessor is null.
          BitmapPostProcessorDelegate(GrayBitmapTransform(uri.toString(), it, transformation))
        } ?: transformation?.let(::BitmapPostProcessorDelegate),
        cacheChoice = cacheStrategy?.let { resolvePriority(it) } ?: ImageRequest.CacheChoice.DEFAULT,
        resizeOptions = null,
        isFlagL = isFlagL,
        rotationOptions = imageFlag?.let { toImageDecodeOptions(it) },
        isFlagM = isFlagM,
        width = width,
        height = height,
        isFlagJ = isFlagJ,
        isFlagK = isFlagK,
      )
    }
  }
}
