/*
 * Collects image-loading options through chained setters, each of which stores a value in an
 * internal field and returns the same builder; into() then hands everything to a view, once. The
 * fields are the state shared with createImageRequest and, for StaticImageView2 targets, with
 * applyThumbSizeStrategy, both of which receive this builder. Several setter pairs are
 * alternatives, and setting one clears the other, so the last call wins. Several animation setters
 * also switch animation on through enableAnimate. into() works once per builder and loads nothing
 * unless the SDK is initialized.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.common.createImageRequest
import com.bilibili.lib.image2.view.legacy.applyThumbSizeStrategy
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.lifecycle.Lifecycle

import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.common.DefaultOverlayDrawable
import com.bilibili.lib.image2.common.EmptyImageBean
import com.bilibili.lib.image2.common.ImageHolderBase
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.legacy.StaticImageView2

/**
 * The lifecycle is kept as given, possibly null; into() passes it to reportMissingLifecycle
 * together with the target view and uri before the request is built.
 */
class ImageRequestBuilder internal constructor(internal val lifecycle: Lifecycle?) {

    internal var actualImageFocusPoint: PointF? = null
    internal var animationListener: AnimationListener? = null

    /**
     * Read only when the request is created; enableAutoPlayAnimation(true) also flips dontAnimate
     * to false.
     */
    internal var enableAutoPlayAnimation = false
    internal var backgroundImageDrawable: Drawable? = null
    internal var backgroundImageResId: Int? = null

    internal var thumbnailUrlTransformStrategy: ImageSourceHolder? = null

    // 已不再生效，设置时忽略
    internal var rotationOption: ImageFlag? = null
        set(value) {}
    /**
     * Starts as true; enableAnimate called with null leaves it untouched, so setters that switch
     * animation on implicitly never overwrite a value chosen earlier.
     */
    internal var requiredPreFirstFrame = true
    internal var useOrigin: Boolean = false
    internal var useRaw: Boolean = false

    // 已不再生效，设置时忽略
    internal var lowResImageRequest: ImageInfo2? = null
        set(value) {}
    internal var saturation: Float? = null
    /**
     * Set on the first into() call and never reset, so a second into() on the same builder throws
     * IllegalStateException.
     */
    private var submitted: Boolean = false
    internal var uri: Uri? = null
    internal var imageLoadingListener: ImageLoadingListener? = null
    /**
     * Fade length in milliseconds, 300 unless fadeDuration() is called.
     */
    internal var fadeDuration: Int = 300
    /**
     * animationPlayEndlessLoop(true) writes exactly Int.MAX_VALUE, the default, and
     * animationPlayEndlessLoop(false) writes Int.MIN_VALUE.
     */
    internal var playAnimationLoopCount: Int = Int.MAX_VALUE

    internal var placeholderImageResId: Int? = null
    internal var placeholderImageDrawable: Drawable? = null
    internal var placeholderScaleType: ScaleType? = null

    internal var failureImageResId: Int? = null
    internal var failureImageDrawable: Drawable? = null
    internal var failureImageScaleType: ScaleType? = null

    internal var retryImageResId: Int? = null
    internal var retryImageDrawable: Drawable? = null
    internal var retryImageScaleType: ScaleType? = null

    /**
     * Every builder starts with a fresh DefaultOverlayDrawable; only overlayImageDrawable()
     * replaces it, and passing null removes the overlay entirely.
     */
    internal var overlayImageDrawable: Drawable? = DefaultOverlayDrawable()

    internal var actualImageScaleType: ScaleType? = null

    // 已不再生效，设置时忽略
    internal var resizeOption: ImageCounter? = null
        set(value) {}
    internal var bitmapTransformation: BitmapTransformation? = null
    internal var roundingParams: RoundingParams? = null

    internal var overrideWidth: Int? = null
    internal var overrideHeight: Int? = null
    /**
     * Inverse flag: true means animation off. It starts true, so animated content is not animated
     * until enableAnimate(true) or one of the animation setters that call it.
     */
    internal var dontAnimate: Boolean = true

    internal var imageCacheStrategy: ImageCacheStrategy? = null

    /**
     * The color and the color resource id are alternatives: actualImageColorFilter clears the id
     * and actualImageColorFilterById clears the color, so after either call at most one of them is
     * non-null.
     */
    internal var actualImageColorFilterColor: Int? = null
    internal var actualImageColorFilterColorId: Int? = null
    internal var actualImageColorFilterMode: PorterDuff.Mode? = null

    /**
     * Both caches start enabled; the disable methods only turn them off, and nothing here turns
     * them back on.
     */
    internal var enableMemoryCache = true
    internal var enableDiskCache = true

    /**
     * 为实际图层设置颜色过滤器 (即在设置 overlay 时效果也不会有影响，仅仅设置在 actualImage 上)
     *
     * @param color 颜色值
     * @param mode 过滤模式
     */
    @JvmOverloads
    fun actualImageColorFilter(
        @ColorInt color: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ): ImageRequestBuilder {
        this.actualImageColorFilterColor = color
        this.actualImageColorFilterMode = mode
        // Dropping the id keeps a filter set earlier by resource id from staying alongside this
        // raw color.
        this.actualImageColorFilterColorId = null
        return this
    }

    /**
     * 为实际图层设置颜色过滤器 (即在设置 overlay 时效果也不会有影响，仅仅设置在 actualImage 上)
     *
     * @param colorId 颜色 id
     * @param mode 过滤模式
     */
    @JvmOverloads
    fun actualImageColorFilterById(
        @ColorRes colorId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ): ImageRequestBuilder {
        this.actualImageColorFilterColorId = colorId
        this.actualImageColorFilterMode = mode
        this.actualImageColorFilterColor = null
        return this
    }

    /**
     * 设置图片的焦点坐标
     *
     * @param point 焦点坐标
     */
    fun actualImageFocusPoint(point: PointF?): ImageRequestBuilder {
        actualImageFocusPoint = point
        return this
    }

    /**
     * 设置[uri]的加载结果的最终的图片的缩放类型
     */
    fun actualImageScaleType(scaleType: ScaleType): ImageRequestBuilder {
        this.actualImageScaleType = scaleType
        return this
    }

    /**
     * 动画回调, 不为 null 时同时启用动画
     * @param animationListener 动画播放回调
     */
    fun animationListener(animationListener: AnimationListener?): ImageRequestBuilder {
        this.animationListener = animationListener
        // Only a non-null listener turns animation on; passing null clears the listener but leaves
        // dontAnimate as it was.
        if (animationListener != null) {
            enableAnimate(true, null)
        }
        return this
    }

    /**
     * 是否无限循环播放动画, 同时启用动画
     *
     * @param isEndless 是否设置为循环播放
     */
    fun animationPlayEndlessLoop(isEndless: Boolean): ImageRequestBuilder {
        // For example, true stores Int.MAX_VALUE and false stores Int.MIN_VALUE; in both cases the
        // next line enables animation.
        this.playAnimationLoopCount = if (isEndless) Int.MAX_VALUE else Int.MIN_VALUE
        enableAnimate(true, null)
        return this
    }

    /**
     * 设置动画的循环播放次数
     * @param loopCount 循环播放次数, > 0 时同时启用动画
     */
    fun animationPlayLoopCount(loopCount: Int): ImageRequestBuilder {
        this.playAnimationLoopCount = loopCount
        // A count of zero or below is still stored but does not switch animation on:
        // animationPlayLoopCount(3) enables it, animationPlayLoopCount(0) leaves dontAnimate
        // unchanged.
        if (loopCount > 0) {
            enableAnimate(true, null)
        }
        return this
    }

    /**
     * 设置真实图像的背景图像
     */
    fun backgroundImageDrawable(drawable: Drawable?): ImageRequestBuilder {
        this.backgroundImageDrawable = drawable
        return this
    }

    /**
     * 设置真实图像的背景图像
     */
    fun backgroundImageResId(backgroundResId: Int): ImageRequestBuilder {
        this.backgroundImageResId = backgroundResId
        return this
    }

    /**
     * 设置 bitmap 转换器
     *
     * @param transformation 转换器
     */
    fun bitmapTransformation(transformation: BitmapTransformation?): ImageRequestBuilder {
        this.bitmapTransformation = transformation
        return this
    }

    /**
     * 禁用硬盘缓存
     */
    fun disableDiskCache(): ImageRequestBuilder {
        this.enableDiskCache = false
        return this
    }

    /**
     * 禁用内存缓存
     */
    fun disableMemoryCache(): ImageRequestBuilder {
        this.enableMemoryCache = false
        return this
    }

    /**
     * 是否允许加载动画内容 (如 Webp, GIF 等)
     * @param enableAnimate true 动画 (如 Webp, GIF 等)
     * @param requiredPreFirstFrame 是否需要预先加载第一帧, 为 null 时保持原值
     */
    @JvmOverloads
    fun enableAnimate(
        enableAnimate: Boolean,
        requiredPreFirstFrame: Boolean? = true,
    ): ImageRequestBuilder {
        // A caller that omits the second argument gets true written into requiredPreFirstFrame;
        // the setters in this builder pass null so they keep the current value.
        this.dontAnimate = !enableAnimate
        if (requiredPreFirstFrame != null) {
            this.requiredPreFirstFrame = requiredPreFirstFrame
        }
        return this
    }

    /**
     * 是否自动播放动画, 自动播放时同时启用动画
     *
     * @param autoPlay 是否设置为自动播放
     * @param requiredPreFirstFrame 是否需要预先加载第一帧
     */
    @JvmOverloads
    fun enableAutoPlayAnimation(
        autoPlay: Boolean,
        requiredPreFirstFrame: Boolean = true,
    ): ImageRequestBuilder {
        this.enableAutoPlayAnimation = autoPlay
        // Unlike enableAnimate with null, this always overwrites requiredPreFirstFrame, with true
        // by default.
        this.requiredPreFirstFrame = requiredPreFirstFrame
        // autoPlay false does not set dontAnimate back to true; animation enabled by an earlier
        // call stays enabled.
        if (autoPlay) {
            enableAnimate(true, null)
        }
        return this
    }

    /**
     * 淡入淡出时长
     *
     * @param fadeDuration 毫秒 (ms)
     */
    fun fadeDuration(fadeDuration: Int): ImageRequestBuilder {
        this.fadeDuration = fadeDuration
        return this
    }

    /**
     * 设置加载失败时占位图
     *
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun failureImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.failureImageDrawable = drawable
        // The scale type is overwritten on every call, so omitting it resets any scale type set
        // before to null.
        this.failureImageScaleType = scaleType
        // The drawable and the resource id are alternatives; clearing the id means the last of the
        // two calls decides the failure image.
        this.failureImageResId = null
        return this
    }

    /**
     * 设置加载失败时占位图
     *
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun failureImageResId(
        failResId: Int,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.failureImageResId = failResId
        this.failureImageScaleType = scaleType
        this.failureImageDrawable = null
        return this
    }

    /**
     * 设置图片是否需要灰度化 (默认饱和度为0)
     *  @param saturation 饱和度 0f ~ 1f
     */
    @JvmOverloads
    fun gray(@FloatRange(from = 0.0, to = 1.0) saturation: Float = 0f): ImageRequestBuilder {
        // Stored as given; into() later replaces it with getSafeFloat(saturation). It stays null,
        // meaning no gray setting, unless gray() is called.
        this.saturation = saturation
        return this
    }

    /**
     * 加载监听
     *
     * @param imageLoadingListener 加载回调监听器
     */
    fun imageLoadingListener(imageLoadingListener: ImageLoadingListener?): ImageRequestBuilder {
        this.imageLoadingListener = imageLoadingListener
        return this
    }

    /**
     * 指定加载控件并且开始加载图片, 同一个请求只能提交一次
     * @param imageView 加载控件
     */
    fun into(imageView: BiliImageView) {
        // The flag is set before the SDK check, so a call that returns early because the SDK is
        // not initialized still uses up this builder.
        if (submitted) throw IllegalStateException("This request has been submitted !!!")
        submitted = true

        if (!ImageSdk.isInitialized()) {
            BiliImageLogger.logError(
                "BiliImageLoader",
                "please initialize BiliImageInitializationConfig first !!!"
            )
            return
        }

        if (imageView is StaticImageView2) {
            // Runs before the request is created and receives this builder, so it sees every
            // option set so far; other BiliImageView types skip this step.
            imageView.applyThumbSizeStrategy(this)
        }

        // Saturation is passed through getSafeFloat here, right before createImageRequest reads
        // the builder.
        saturation = getSafeFloat(saturation)
        reportMissingLifecycle(lifecycle, imageView, uri)

        // Only an ImageHolderBase result starts loading, through restoreState(null); any other
        // result is logged with the uri and nothing is loaded.
        when (val imageRequest = createImageRequest(this, imageView)) {
            is ImageHolderBase -> {
                imageRequest.restoreState(null)
            }

            else -> BiliImageLogger.logError(
                "BiliImageLoader",
                "this image request is dropped, please guarantee the lifecycle is existing or alive !!:\n $uri"
            )
        }
    }

    /**
     * 设置覆盖 drawable
     */
    fun overlayImageDrawable(drawable: Drawable?): ImageRequestBuilder {
        this.overlayImageDrawable = drawable
        return this
    }

    /**
     * 重写
     *
     * @param overrideHeight 图片的高度 (px)
     */
    fun overrideHeight(overrideHeight: Int): ImageRequestBuilder {
        this.overrideHeight = overrideHeight
        return this
    }

    /**
     * 重写
     *
     * @param overrideWidth  图片的宽度 (px)
     */
    fun overrideWidth(overrideWidth: Int): ImageRequestBuilder {
        this.overrideWidth = overrideWidth
        return this
    }

    /**
     * 设置加载占位图
     *
     * @param drawable 替换 drawable
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun placeholderImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.placeholderImageDrawable = drawable
        this.placeholderScaleType = scaleType
        // Same rule as for the failure image: the resource id is dropped so this drawable alone
        // decides the placeholder, and the scale type resets to null when omitted.
        this.placeholderImageResId = null
        return this
    }

    /**
     * 设置加载占位图
     *
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun placeholderImageResId(
        emptyResId: Int,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.placeholderImageResId = emptyResId
        this.placeholderScaleType = scaleType
        this.placeholderImageDrawable = null
        return this
    }

    /**
     * 加载失败时重试时的占位图
     *
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun retryImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.retryImageDrawable = drawable
        this.retryImageScaleType = scaleType
        // As with the placeholder and failure images, the drawable and the resource id replace
        // each other, and each call rewrites the retry scale type.
        this.retryImageResId = null
        return this
    }

    /**
     * 加载失败时重试时的占位图
     *
     * @param scaleType 占位图缩放类型 {@see [ScaleType]}
     */
    @JvmOverloads
    fun retryImageResId(
        retryResId: Int,
        scaleType: ScaleType? = null,
    ): ImageRequestBuilder {
        this.retryImageResId = retryResId
        this.retryImageScaleType = scaleType
        this.retryImageDrawable = null
        return this
    }

    /**
     * 设置圆角参数
     *
     * @see com.bilibili.lib.image2.bean.RoundingParams
     */
    fun roundingParams(roundingParams: RoundingParams): ImageRequestBuilder {
        // The params are stored as given; a later call replaces them, and nothing here clears them
        // back to null.
        this.roundingParams = roundingParams
        return this
    }

    /**
     * 小图缓存策略
     */
    fun smallCacheStrategy(): ImageRequestBuilder {
        // Stores a new EmptyImageBean as the cache strategy; without this call imageCacheStrategy
        // stays null.
        this.imageCacheStrategy = EmptyImageBean()
        return this
    }

    /**
     * 设置缩略图 url 的转换策略
     */
    fun thumbnailUrlTransformStrategy(strategy: ImageSourceHolder): ImageRequestBuilder {
        // Kept for the request-creation code; it is not read anywhere in this builder.
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    /**
     * 设置图片地址
     *
     * @param uri {@see [Uri]}
     */
    fun uri(uri: Uri?): ImageRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * 设置图片地址
     *
     * @param url 图片地址
     */
    fun url(url: String?): ImageRequestBuilder {
        // A null url clears the uri; otherwise the string goes through parseUri. uri() and url()
        // write the same field, so the last of them wins.
        this.uri = url?.let { it.parseUri() }
        return this
    }

    /**
     * 加载原图 (同时取消 useRaw)
     */
    fun useOrigin(): ImageRequestBuilder {
        // useOrigin and useRaw replace each other, so at most one of them is true after either
        // call.
        this.useOrigin = true
        this.useRaw = false
        return this
    }

    /**
     * 加载 raw 图 (同时取消 useOrigin)
     */
    fun useRaw(): ImageRequestBuilder {
        this.useRaw = true
        this.useOrigin = false
        return this
    }

    /**
     * 已不再生效，直接返回自身
     *
     * @param imageRequest 低清图参数
     */
    fun lowResImageRequest(imageRequest: ImageInfo2): ImageRequestBuilder {
        // The argument is ignored, and the lowResImageRequest field has an empty setter, so the
        // field stays null.
        return this
    }

    /**
     * 已不再生效，直接返回自身
     */
    fun resizeOption(resizeOption: ImageCounter?): ImageRequestBuilder {
        // The argument is ignored, and the resizeOption field keeps its null default.
        return this
    }

    /**
     * 已不再生效，直接返回自身
     */
    fun rotationOption(rotationOption: ImageFlag?): ImageRequestBuilder {
        // The argument is ignored, and the rotationOption field keeps its null default.
        return this
    }
}
