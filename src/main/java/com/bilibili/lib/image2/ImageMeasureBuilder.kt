/*
 * Records the size, target view and origin/raw choice for an image request, then hands off to
 * ImageRequiredTypeBuilder. Each method sets fields on this instance and returns a new
 * ImageRequiredTypeBuilder wrapping it, so the settings stay here and
 * DrawableAcquireRequestBuilder's secondary constructor copies them later.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.view.View
import androidx.annotation.IntRange
import androidx.lifecycle.Lifecycle

class ImageMeasureBuilder(
  internal val context: Context,
  internal val lifecycle: Lifecycle?
) {
  internal var overrideWidth: Int? = null
  internal var overrideHeight: Int? = null
  internal var imageView: View? = null
  internal var useOrigin: Boolean = false
  internal var useRaw: Boolean = false
  /**
   * useOrigin and useRaw clear each other, so the later call wins: useRaw() followed by
   * useOrigin() leaves useOrigin true and useRaw false.
   */
  fun useOrigin(): ImageRequiredTypeBuilder {
    useOrigin = true
    useRaw = false
    return ImageRequiredTypeBuilder(this)
  }

  fun useRaw(): ImageRequiredTypeBuilder {
    useRaw = true
    useOrigin = false
    return ImageRequiredTypeBuilder(this)
  }

  fun with(imageView: View): ImageRequiredTypeBuilder {
    this.imageView = imageView
    return ImageRequiredTypeBuilder(this)
  }

  fun with(
    @IntRange(from = 0L) overrideWith: Int,
    @IntRange(from = 0L) overrideHeight: Int
  ): ImageRequiredTypeBuilder {
    this.overrideWidth = overrideWith
    this.overrideHeight = overrideHeight
    return ImageRequiredTypeBuilder(this)
  }
}
