/*
 * Turns image parameters into a request Uri. When purifyUrl yields a Uri, toUri resolves the size
 * through sizeController and picks buildThumbUrl or parseLegacyUrl according to isBfsImageUrl.
 * Otherwise the original Uri is returned unchanged. sizeController is lateinit, so it must be
 * assigned before the first toUri call.
 */
package app.core

import com.bilibili.lib.image2.common.isBfsImageUrl
import com.bilibili.lib.image2.common.parseLegacyUrl
import com.bilibili.lib.image2.common.purifyUrl
import android.graphics.Point
import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.bean.ImageSizeProvider

abstract class AbstractThumbUrlGetter : UriMapper {
  lateinit var sizeController: ImageSizeProvider

  /**
   * The Boolean tells toUri whether a purified Uri was found; when purifyUrl returns null, the
   * input comes back paired with false.
   */
  private fun normalizeUri(uri: Uri): Pair<Uri, Boolean> {
    val pureUri = uri.purifyUrl()
    if (pureUri != null) {
      return pureUri to true
    }
    return uri to false
  }

  override fun toUri(param: ImageParams): Uri {
    val (uri, fromRemote) = normalizeUri(param.uri)
    return if (fromRemote) {
      val point = try {
        sizeController.resolveSize(
          ImageSizeProvider.Param(
            param.uri,
            param.width,
            param.height,
            param.quality
          )
        )
      } catch (e: Throwable) {
        // Any failure while resolving the size is logged, and the size falls back to Point(0, 0),
        // so the URL is still built with zero width and height.
        BiliImageLogger.logError(
          "ThumbUrlGetterImpl",
          "${sizeController.javaClass.name} adjust size error: width:${param.width}, height:${param.height} "
        )
        Point(0, 0)
      }
      if (uri.isBfsImageUrl()) {
        buildThumbUrl(uri, param.copy(width = point.x, height = point.y))
      } else {
        uri.parseLegacyUrl(point.x, point.y)
      }
    } else {
      param.uri
    }
  }

  abstract fun buildThumbUrl(uri: Uri, param: ImageParams): Uri

  /**
   * Joins parts with underscores, so appending "a" and then "b" to an empty builder gives "a_b".
   */
  protected fun StringBuilder.appendPart(param: String): StringBuilder {
    if (isNotEmpty()) {
      append("_")
    }
    return append(param)
  }

  protected fun isAnimatedFormat(path: String): Boolean {
    return ((path.endsWith(".gif") || path.endsWith(".webp"))
        && !ImageSdk.imageConfig.dynamicSwithcher.isFirstPictureStatic())
  }
}
