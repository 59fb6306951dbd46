/*
 * Turns an image URI into a final URL, an optional one-element list of extra thumbnails and an
 * optional video-poster URL. Switcher flags choose the format, quality, progressiveness and
 * fallback. Unsupported URIs return the input URI alone. Any exception during resolution also
 * returns the input URI alone, after the cause is logged.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.UriResolver
import com.bilibili.lib.image2.UriResolver.ResolveParams
import com.bilibili.lib.image2.UriResolver.ResolvedUris

class ThumbUrlGetter(
  private val switcher: DynamicSwitcher
): UriResolver {
  private fun isSameUri(uri1: Uri, uri2: Uri) =
    uri1.toString().equals(uri2.toString(), true)

  override fun resolve(
    uri: Uri, width: Int, height: Int, params: ResolveParams
  ): ResolvedUris {
    return if (UriChecker.isSupported(uri)) {
      kotlin.runCatching {
        val trans = params.thumbnailUrlTransformation
        val disableWebp = switcher.isWebpDisabled
        val supportProgressive = switcher.isQualityEnabled()
        val firstFrame = params.requiredFirstFrame
        val gif2Webp = switcher.isGifToWebpEnabled()
        // quality and format are replaced by every buildOptions call
        val baseParams = ImageParams(
          dataSource = params.identityId,
          uri = uri,
          width = width,
          height = height,
          quality = -1,
          format = "xxx",
          cacheKeyHint = switcher.getCacheKeyHint(),
          progressive = false,
        )

        fun buildOptions(
          forceWebp: Boolean,
          progressive: Boolean,
        ): ImageParams {
          var disableGif2Webp = false
          // Non-GIF URIs always get .webp. For a GIF, disableGif2Webp starts as the switcher's
          // first-picture-static flag. When GIF-to-WebP is off, the flag is forced true and the
          // .gif suffix is kept.
          val suffix = if (!uri.toString().endsWith(".gif")) {
            ".webp"
          } else {
            disableGif2Webp = switcher.isFirstPictureStatic()
            if (!gif2Webp) {
              disableGif2Webp = true
              ".gif"
            } else ".webp"
          }

          // The quality is -1 when quality is disabled. It is 85 when WebP is not forced or GIF
          // conversion is disabled, and 75 otherwise. For example, a .jpg URI with quality enabled
          // and WebP forced gives 75.
          return baseParams.copy(
            quality = if (!supportProgressive) {
              -1
            } else if (!forceWebp || disableGif2Webp) {
              85
            } else {
              75
            },
            format = suffix,
            progressive = progressive,
          ).let {
            // A fallback format is added only to forced-WebP options when quality is off or GIF
            // conversion is disabled.
            if (
              forceWebp && (!supportProgressive || disableGif2Webp)
            ) {
              it.withFallbackFormat()
            } else it
          }
        }

        val primeUrl = buildOptions(
          false, false
        ).let(trans::toUri)
        var extraThumbs: Array<Uri>? = null
        // The forced-WebP URL is used only when the unforced URL differs from the input and WebP
        // is allowed. In that case the unforced URL becomes the only extra thumbnail.
        val finalUrl = if(!isSameUri(uri, primeUrl) && !disableWebp) {
          extraThumbs = arrayOf(primeUrl)
          buildOptions(
            true, false
          ).let(trans::toUri)
        } else primeUrl
        var videoPoster: Uri? = null
        // The poster is progressive and forces WebP unless WebP is disabled. It is kept only when
        // it is non-blank and differs from both the input and the final URL.
        if (firstFrame) {
          buildOptions(
            !disableWebp, true
          ).let(trans::toUri).also {
            if (
              !isSameUri(uri, it) &&
              !isSameUri(finalUrl, it) &&
              it.toString().isNotBlank()
            ) {
              videoPoster = it
            }
          }
        }
        ResolvedUris(
          finalUrl, extraThumbs, videoPoster,
        )
      }.getOrElse {
        (it.message ?: it.javaClass.name).let { cause ->
          BiliImageLogger.logError(
            "ThumbUrlGetterImpl", cause
          )
        }
        ResolvedUris(
          uri, null, null,
        )
      }
    } else {
      ResolvedUris(
        uri, null, null,
      )
    }
  }
}
