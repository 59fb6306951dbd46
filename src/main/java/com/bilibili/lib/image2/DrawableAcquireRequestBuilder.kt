/*
 * Gathers the options for one drawable request through chained calls that each set a field and
 * return the same builder, then turns them into a request in submit. The size, view and origin/raw
 * choices arrive from an ImageMeasureBuilder through the secondary constructor. The other methods
 * fill in animation, transformation, caching and gray settings. submit passes the whole builder to
 * createDrawableRequest, which yields a pair. It calls restoreState(null) on the first element and
 * returns the second, a data source of DrawableHolder, to the caller.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.common.createDrawableRequest
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.FloatRange
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.AbstractDrawableFactory
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.common.DrawableProvider
import com.bilibili.lib.image2.common.EmptyImageBean

class DrawableAcquireRequestBuilder {

  internal val context: Context
  internal val lifecycle: Lifecycle?
  internal var uri: Uri? = null

  internal var isAnimatable = false
  // Assignments are ignored; the resize option is never applied.
  internal var resizeOption: ImageCounter? = null
    set(value) {
    }
  internal var bitmapTransformation: BitmapTransformation? = null

  internal var imageCacheStrategy: ImageCacheStrategy? = null

  internal var customDrawableFactory: DrawableProvider? = null

  internal var thumbnailUrlTransformStrategy: ImageSourceHolder? = null

  // Assignments are ignored; the rotation option is never applied.
  internal var rotationOption: ImageFlag? = null
    set(value) {
    }

  internal var overrideWidth: Int? = null
  internal var overrideHeight: Int? = null
  internal var imageView: View? = null
  internal var useOrigin = false
  internal var useRaw = false
  /**
   * Int.MAX_VALUE is the default loop count, matching enableAnimatable's default, while
   * animationPlayEndlessLoop(false) stores Int.MIN_VALUE here instead.
   */
  internal var playAnimationLoopCount = Int.MAX_VALUE
  internal var requiredPreFirstFrame: Boolean = false
  /**
   * Stays null unless gray is called, and submit passes it through getSafeFloat before the request
   * is built.
   */
  internal var saturation: Float? = null
  internal var asynchronous: Boolean = false
  internal var enableMemoryCache: Boolean = true
  internal var enableDiskCache: Boolean = true

  constructor(
    context: Context,
    lifecycle: Lifecycle?
  ) {
    this.context = context
    this.lifecycle = lifecycle
  }

  /**
   * Copies the five measure settings so a request started from ImageMeasureBuilder keeps its size,
   * view and origin/raw choice, while context and lifecycle go through the primary constructor.
   */
  constructor(measureBuilder: ImageMeasureBuilder):
      this(context = measureBuilder.context, lifecycle = measureBuilder.lifecycle) {
    overrideWidth = measureBuilder.overrideWidth
    overrideHeight = measureBuilder.overrideHeight
    imageView = measureBuilder.imageView
    useOrigin = measureBuilder.useOrigin
    useRaw = measureBuilder.useRaw
  }

  /**
   * 针对动图做特殊处理
   * @param loopCount 每次重启播放的次数，默认无限次播放，
   * @param requiredPreFirstFrame true，在view绑定的时候，先渲染第一帧，收到play时正常播放。false则一绑定就播放
   */
  @JvmOverloads
  fun enableAnimatable(
    loopCount: Int = Int.MAX_VALUE,
    requiredPreFirstFrame: Boolean? = false
  ): DrawableAcquireRequestBuilder {
    this.playAnimationLoopCount = loopCount
    this.isAnimatable = true
    // A null argument leaves the earlier requiredPreFirstFrame value in place, which
    // animationPlayEndlessLoop relies on so that it changes only the loop count.
    if (requiredPreFirstFrame != null) {
      this.requiredPreFirstFrame = requiredPreFirstFrame
    }
    return this
  }

  fun animationPlayEndlessLoop(isEndless: Boolean): DrawableAcquireRequestBuilder {
    // Both branches also set isAnimatable to true, so passing false still marks the request
    // animatable, with Int.MIN_VALUE as its loop count.
    enableAnimatable(loopCount =
    if (isEndless) Int.MAX_VALUE else Int.MIN_VALUE, requiredPreFirstFrame = null)
    return this
  }

  @ExperimentalStdlibApi
  fun asyncBuild(isAsync: Boolean): DrawableAcquireRequestBuilder {
    this.asynchronous = isAsync
    return this
  }

  fun bitmapTransformation(transformation: BitmapTransformation?): DrawableAcquireRequestBuilder {
    this.bitmapTransformation = transformation
    return this
  }

  fun customDrawableFactory(customDrawableFactory: AbstractDrawableFactory): DrawableAcquireRequestBuilder {
    this.customDrawableFactory = customDrawableFactory
    return this
  }

  fun disableDiskCache(): DrawableAcquireRequestBuilder {
    enableDiskCache = false
    return this
  }

  fun disableMemoryCache(): DrawableAcquireRequestBuilder {
    enableMemoryCache = false
    return this
  }

  /**
   * 灰度图调整. 0.0f代表强度最低, 1.0f代表强度最高
   * @param saturation 饱和度
   */
  @JvmOverloads
  fun gray(@FloatRange(from = 0.0, to = 1.0) saturation: Float = 0.0f): DrawableAcquireRequestBuilder {
    // Calling gray() with no argument stores 0.0f, the lowest strength according to the comment
    // above.
    this.saturation = saturation
    return this
  }

  // The option is ignored.
  fun resizeOption(resizeOption: ImageCounter): DrawableAcquireRequestBuilder {
    return this
  }

  // The option is ignored.
  fun rotationOption(rotationOption: ImageFlag?): DrawableAcquireRequestBuilder {
    return this
  }

  fun smallCacheStrategy(): DrawableAcquireRequestBuilder {
    imageCacheStrategy = EmptyImageBean()
    return this
  }

  fun submit(): ImageDataSource<DrawableHolder> {
    saturation = getSafeFloat(saturation)
    reportMissingLifecycle(lifecycle, imageView, uri)
    // createDrawableRequest receives this builder itself, so every setter meant to shape the
    // request has to be called before submit.
    val holderWithPairedDataSource = createDrawableRequest(this)
    holderWithPairedDataSource.first.apply {
      restoreState(null)
    }
    return holderWithPairedDataSource.second
  }

  fun thumbnailUrlTransformStrategy(strategy: ImageSourceHolder): DrawableAcquireRequestBuilder {
    thumbnailUrlTransformStrategy = strategy
    return this
  }

  fun url(url: String): DrawableAcquireRequestBuilder {
    // The string is converted with parseUri, while the Uri overload stores its argument directly,
    // and either one replaces any uri set earlier.
    this.uri = url.parseUri()
    return this
  }

  fun url(uri: Uri): DrawableAcquireRequestBuilder {
    this.uri = uri
    return this
  }

}
