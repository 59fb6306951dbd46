/*
 * Builds an immutable DisplayRequest that snapshots the display options for one BiliImageView
 * load, converting the loader's own option types into Fresco types along the way. The create
 * factory resolves drawables and colours from resource ids when no drawable is given, and maps
 * scale types, rounding, cache choice and decode options. It also builds one ImageRequestListener
 * around the caller's listener and adds internal listeners to it: rounding, an optional
 * bitmap-filter step, an animation-backend wrapper and an optional wrap_content resize. Depending
 * on a global loader flag, each view-touching listener holds the view directly or through a
 * WeakReference, and the weak variants only log once the view is gone.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.bilibili.lib.image2.view.getCompatDrawable
import com.bilibili.lib.image2.view.isValidResId
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageInfo2
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageDimensions
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.common.ThreadPoster
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.isNeedCompatWrapContent
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import java.lang.ref.WeakReference

/**
 * Log tag shared by every debug message written from the listeners in this file.
 */
private const val TAG = "FrescoImageRequest"

/**
 * 一次图片显示请求的全部参数快照：View 上的展示属性、URI、回调和请求级选项。
 */
class DisplayRequest private constructor(
    val uri: Uri?,
    /**
     * 是否启用重试
     */
    val retryEnabled: Boolean,

    val backgroundColor: Int?,

    /**
     * fadeIn 时间
     */
    val fadeDuration: Int,

    /**
     * 加载失败图片, 一般与 failureImage 互斥
     */
    val failureImageResId: Int?,

    val failureImage: Drawable?,
    val failureScaleType: ScalingUtils.ScaleType?,

    /**
     * 占位图, 一般与 placeholderImage 互斥
     */
    val placeholderColor: Int?,
    val placeholderImage: Drawable?,
    val placeholderScaleType: ScalingUtils.ScaleType?,

    /**
     * 重试图
     */
    val retryImageResId: Int?,
    val retryImage: Drawable?,
    val retryScaleType: ScalingUtils.ScaleType?,

    /**
     * 图片展示的模式, 裁剪缩放填充
     */
    val actualScaleType: ScalingUtils.ScaleType?,

    val postprocessor: com.facebook.imagepipeline.request.Postprocessor?,
    val controllerListener: ImageRequestListener<ImageInfo>?,

    /**
     * 图片尺寸的控制
     */
    val resizeOptions: com.facebook.imagepipeline.common.ResizeOptions?,

    /**
     * 支持图片的渐进式显示
     */
    val progressiveEnabled: Boolean,

    val loadingConfig: UriMapper,

    val roundingParams: RoundingParams?,
    val genericProperties: com.facebook.drawee.generic.RoundingParams?,

    /**
     * 请求级别
     */
    val requestLevel: ImageRequest.CacheChoice,

    val backgroundDrawable: Drawable?,

    val overlayColor: Int?,
    val overlayResId: Int?,

    val colorFilterMode: PorterDuff.Mode?,
    val focusPoint: PointF?,

    val animatedDrawableCallback: BaseAnimationListener?,

    val loadingResId: Int?,
    val loadingDrawable: Drawable?,

    val decodeOptions: com.facebook.imagepipeline.common.RotationOptions?,

    /**
     * 自动旋转
     */
    val autoRotateEnabled: Boolean,
    //自动淡入
    val fadeEnabled: Boolean,
    val wrapContentEnabled: Boolean,

    val fixedWidth: Int?,
    val fixedHeight: Int?,

    /**
     * 降低分辨率
     */
    val imageFormatHints: LowResImageBuilder?,

    val lowResEnabled: Boolean,
    val rounded: Boolean
) {
    // The result comes entirely from ThreadPoster.hasFixedSize, given the two fixed dimensions
    // plus the fade and wrap-content flags of this request.
    fun usesFixedSize() = ThreadPoster.hasFixedSize(fixedWidth, fixedHeight, fadeEnabled, wrapContentEnabled)

    // Holds the view strongly and runs enableFilterBitmap on every successful image set; it takes
    // no action on failure.
    private class ViewUpdateListener(
        private val view: BiliImageView
    ) : ImageLoadingListener {
        override fun onImageSet(o: ImageDimensions?) {
            enableFilterBitmap(view)
        }
    }

    private class WeakViewUpdateListener(
        private val reference: WeakReference<BiliImageView>,
        private val uri: Uri?
    ) : ImageLoadingListener {
        override fun onImageSet(o: ImageDimensions?) {
            // The view may have been collected while the load was in flight; in that case nothing
            // is applied and only a debug line with the URI, or the text "null", is written.
            val view = reference.get()
            if (view != null) {
                enableFilterBitmap(view)
            } else {
                BiliImageLogger.logDebug(TAG, "BiliImageView has been recycled for configfilter when loading url: ${uri?.toString() ?: "null"}")
            }
        }
    }

    // Wraps the existing effect with PrepareStrategyBackend together with the request URI. This
    // only happens when the fallback animatable is an AnimatableWrapper holding an
    // AnimatedDrawable2 with a non-null effect. Every other image type is left untouched.
    private class AnimatableCallbackListener(
        private val uri: Uri?
    ) : ImageLoadingListener {
        /**
         * Both the dimensions object and its fallback may be null, and any null in the chain, or a
         * failed cast, skips the wrapping silently.
         */
        override fun onImageSet(o: ImageDimensions?) {
            (o?.fallback?.animatable as? AnimatableWrapper)?.animatable?.let {
                if (it is AnimatedDrawable2) {
                    val effect = it.animationBackend
                    if (effect != null) {
                        it.setAnimationBackend(PrepareStrategyBackend(effect, uri))
                    }
                }
            }
        }
    }

    // Strong-reference variant that keeps the view's rounding in step with the load result:
    // conditional on success, cleared on failure.
    private class RoundingUpdateListener(
        private val view: BiliImageView
    ) : ImageLoadingListener {
        override fun onImageSet(o: ImageDimensions?) {
            val roundingParams = view.getRoundingParamsHelper()
            val mDraweeHierarchy = view.getGenericProperties()
            // 只有拿到最终图片内容时才应用圆角
            val parmas = if (mDraweeHierarchy.roundingParams != null && o?.fallback?.animatable != null) mDraweeHierarchy.roundingParams else null
            roundingParams.applyRoundingParams(view, parmas)
        }

        /**
         * A failed load always clears rounding by passing null, so a failure image is never drawn
         * with the hierarchy's rounding from this path.
         */
        override fun onImageLoadFailed(e: Throwable?) {
            val roundingParams = view.getRoundingParamsHelper()
            roundingParams.applyRoundingParams(view, null)
        }
    }

    // Same behaviour as RoundingUpdateListener, but it reaches the view through a WeakReference so
    // the pending load does not keep a recycled view alive.
    private class WeakRoundingUpdateListener(
        private val reference: WeakReference<BiliImageView>,
        private val uri: Uri?
    ) : ImageLoadingListener {
        /**
         * Each callback dereferences the weak reference once and uses that local for the rest of
         * the call.
         */
        override fun onImageSet(o: ImageDimensions?) {
            val view = reference.get()
            if (view != null) {
                val roundingParams = view.getRoundingParamsHelper()
                val mDraweeHierarchy = view.getGenericProperties()
                // 只有拿到最终图片内容时才应用圆角
                val parmas = if (mDraweeHierarchy.roundingParams != null && o?.fallback?.animatable != null) mDraweeHierarchy.roundingParams else null
                roundingParams.applyRoundingParams(view, parmas)

            } else {
                BiliImageLogger.logDebug(TAG, "BiliImageView has been recycled for rounding set when loading url: ${uri?.toString() ?: "null"}")
            }
        }

        /**
         * On failure, rounding is cleared only when the view still exists; otherwise only the
         * recycle message is logged.
         */
        override fun onImageLoadFailed(e: Throwable?) {
            val view = reference.get()
            if (view != null) {
                val roundingParams = view.getRoundingParamsHelper()
                roundingParams.applyRoundingParams(view, null)
            } else {
                BiliImageLogger.logDebug(TAG, "BiliImageView has been recycled for rounding fail when loading url: ${uri?.toString() ?: "null"}")
            }
        }
    }

    // Resizes a wrap_content view to the decoded image once it is set, using a strong reference to
    // the view.
    private class WrapContentListener(
        private val view: BiliImageView,
        private val uri: Uri?
    ) : ImageLoadingListener {
        override fun onImageSet(o: ImageDimensions?) {
            try {
                // Checked again at load time because the view's layout params may have changed
                // since the request was built; if wrap_content no longer applies, only a debug
                // line is written.
                if (view.isNeedCompatWrapContent(true)) {
                    // Missing dimensions become 0, which fails the positive-size check below, so
                    // only the error-size message is logged.
                    val width = o?.width ?: 0
                    val height = o?.height ?: 0
                    if (width > 0 && height > 0 && view.layoutParams != null) {
                        // 用最终图片的宽高适配 wrap_content
                        view.layoutParams.width = width
                        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Example: a 400x300 image sets the width to 400, leaves the height as
                        // WRAP_CONTENT and sets an aspect ratio of 400/300, about 1.333, from
                        // which the view can derive the height.
                        view.aspectRatio = width.toFloat() / height.toFloat()
                        try {
                            throw IllegalAccessException("manual exception")
                        } catch (t: Throwable) {
                            ImageTracker.reportWrapContentError(uri?.toString(), Log.getStackTraceString(t))
                            BiliImageLogger.logDebug(TAG, "loading image url get size($width,$height) when compating wrap_content: $uri")
                        }
                    } else {
                        BiliImageLogger.logDebug(TAG, "loading image url get error size when compating wrap_content: $uri")
                    }
                } else {
                    BiliImageLogger.logDebug(TAG, "loading imageview layout params has changed without wrap_content: $uri")
                }
            } catch (t: Throwable) {
            }
        }
    }

    // Weak-reference version of WrapContentListener with the same sizing rules, plus a recycle log
    // when the view has been collected.
    private class WeakWrapContentListener(
        private val reference: WeakReference<BiliImageView>,
        private val uri: Uri?
    ) : ImageLoadingListener {

        override fun onImageSet(o: ImageDimensions?) {
            try {
                val view = reference.get()
                if (view != null) {
                    // The same load-time recheck as the strong version; a view that has dropped
                    // wrap_content keeps its current layout.
                    if (view.isNeedCompatWrapContent(true)) {
                        val width = o?.width ?: 0
                        val height = o?.height ?: 0
                        // Width and height must both be above zero and the layout params must
                        // exist before any layout change is made.
                        if (width > 0 && height > 0 && view.layoutParams != null) {
                            // 用最终图片的宽高适配 wrap_content
                            view.layoutParams.width = width
                            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            view.aspectRatio = width.toFloat() / height.toFloat()
                            try {
                                throw IllegalAccessException("manual exception")
                            } catch (t: Throwable) {
                                ImageTracker.reportWrapContentError(uri?.toString(), Log.getStackTraceString(t))
                                BiliImageLogger.logDebug(TAG, "loading image url get size($width,$height) when compating wrap_content: $uri")
                            }
                        } else {
                            BiliImageLogger.logDebug(TAG, "loading image url get error size when compating wrap_content: $uri")
                        }
                    } else {
                        BiliImageLogger.logDebug(TAG, "loading imageview layout params has changed without wrap_content: $uri")
                    }
                } else {
                    BiliImageLogger.logDebug(TAG, "BiliImageView has been recycled for wrapcontent when loading url: ${uri?.toString() ?: "null"}")
                }
            } catch (t: Throwable) {
            }
        }

    }

    // Factory helpers plus create. Each weak helper reads
    // BiliImageLoader.isEnableWeakRefInImageLoadingListener at call time and falls back to the
    // strong listener when it is off.
    companion object {

        private fun createViewListener(view: BiliImageView): ImageLoadingListener {
            return ViewUpdateListener(view)
        }

        /**
         * When the flag is off the view is held strongly; when on, the view is wrapped in a
         * WeakReference and the URI is kept only for log messages.
         */
        private fun createWeakViewListener(view: BiliImageView, uri: Uri?): ImageLoadingListener {
            return if (!BiliImageLoader.isEnableWeakRefInImageLoadingListener) {
                createViewListener(view)
            } else {
                WeakViewUpdateListener(WeakReference(view), uri)
            }
        }

        /**
         * The animation listener holds no view, so there is no weak variant.
         */
        private fun createAnimatableListener(uri: Uri?): ImageLoadingListener {
            return AnimatableCallbackListener(uri)
        }


        private fun createRoundingListener(view: BiliImageView): ImageLoadingListener {
            return RoundingUpdateListener(view)
        }

        /**
         * Same flag-based choice as createWeakViewListener, for the rounding listener.
         */
        private fun createWeakRoundingListener(view: BiliImageView, uri: Uri?): ImageLoadingListener {
            return if (!BiliImageLoader.isEnableWeakRefInImageLoadingListener) {
                createRoundingListener(view)
            } else {
                WeakRoundingUpdateListener(WeakReference(view), uri)
            }
        }

        private fun createWrapContentListener(view: BiliImageView, uri: Uri?): ImageLoadingListener {
            return WrapContentListener(view, uri)
        }

        /**
         * Same flag-based choice, for the wrap_content listener; the strong version also needs the
         * URI for its logs.
         */
        private fun createWeakWrapContentListener(view: BiliImageView, uri: Uri?): ImageLoadingListener {
            return if (!BiliImageLoader.isEnableWeakRefInImageLoadingListener) {
                createWrapContentListener(view, uri)
            } else {
                WeakWrapContentListener(WeakReference(view), uri)
            }
        }

        /**
         * Converts the caller's options into a request. An explicit drawable or colour always wins
         * over its resource id, and null ids simply pass through to getCompatDrawable. Besides
         * building the request, it sets the delay on the view's helper.
         */
        fun create(imageView: BiliImageView,
                           uri: Uri?,
                           retryEnabled: Boolean,
                           backgroundColor: Int?,
                           fadeDuration: Int,

                           failureColor: Int?,
                           failureImage: Drawable?,
                           failureScaleType: ScaleType?,

                           placeholderColor: Int?,
                           placeholderImage: Drawable?,
                           placeholderScaleType: ScaleType?,

                           retryImageResId: Int?,
                           retryImageDrawable: Drawable?,
                           retryImageScaleType: ScaleType?,

                           actualScaleType: ScaleType?,
                           postprocessor: BitmapTransformation?,
                           listener: ImageLoadingListener?,
                           resizeOption: ImageCounter?,
                           progressiveEnabled: Boolean,
                           sourceHolder: ImageSourceHolder?,
                           roundingParams: RoundingParams?,
                           requestPriority: ImageCacheStrategy?,

                           backgroundDrawable: Drawable?,

                           overlayColor: Int?,
                           overlayResId: Int?,

                           colorFilterMode: PorterDuff.Mode?,
                           focusPoint: PointF?,

                           animatedDrawableCallback: AnimationListener?,

                           loadingResId: Int?,
                           loadingDrawable: Drawable?,

                           decodeOptions: ImageFlag?,

                           autoRotateEnable: Boolean,
                           fadeEnable: Boolean,
                           grapContent: Boolean,
                           fixedWidth: Int?,
                           fixedHeight: Int?,

                           imageFormatHints: ImageInfo2?,

                           delay: Float?,
                           lowResEnabled: Boolean,
                           rounded: Boolean
        ): DisplayRequest {

            // The view's context is used for every resource lookup below.
            val context = imageView.context

            if (resizeOption != null) {
                // 非空的 resizeOption 在这里总是失败
                resizeOption.count
                throw NullPointerException()
            }

            // The bitmap transformation is wrapped in BitmapPostProcessorDelegate only when one
            // was given; otherwise the request has no postprocessor.
            val p = postprocessor?.let { BitmapPostProcessorDelegate(it) }
            // The caller's listener goes in together with the URI; the internal listeners are
            // added to this same object, so the request carries a single listener.
            val controllerListener = ImageRequestListener<ImageInfo>(listener, uri)
            // The rounding listener is always attached, whatever the view's rounding settings are.
            controllerListener.addListener(listener = createWeakRoundingListener(imageView, uri))
            // The filter-bitmap listener is added only when FrescoImageRequest.isAndroidP and
            // BiliImageLoader.isEnableFilterBitmapAboveP are both true.
            if (FrescoImageRequest.isAndroidP && BiliImageLoader.isEnableFilterBitmapAboveP) {
                controllerListener.addListener(listener = createWeakViewListener(imageView, uri))
            }
            // Unlike the other internal listeners, this one is added with an explicit index of 0.
            controllerListener.addListener(0, createAnimatableListener(uri))
            // The wrap_content listener is attached only if the view needs it at build time and
            // the global compat flag is on; its callback then checks the view again.
            if (imageView.isNeedCompatWrapContent()&& BiliImageLoader.isEnableWrapContentViewCompat) {
                controllerListener.addListener(listener = createWeakWrapContentListener(imageView, uri))
            }

            // Example: with failureImage null and failureColor holding an id, the drawable is
            // loaded from that id; the raw failureColor value is still stored in the request
            // unchanged.
            val failureDrawable = failureImage
                    ?: context.getCompatDrawable(failureColor)

            // The same fallback order applies to the placeholder: the given drawable first, then a
            // drawable resolved from placeholderColor.
            val placeholderDrawable = placeholderImage
                    ?: context.getCompatDrawable(placeholderColor)

            // An explicit retry drawable wins; otherwise it is resolved from retryImageResId.
            val retryDrawable = retryImageDrawable
                    ?: context.getCompatDrawable(retryImageResId)

            // An explicit overlayColor wins. Otherwise a valid overlayResId is resolved with
            // resources.getColor, and an invalid or null id gives null; overlayResId is stored
            // unchanged either way.
            val overlayColor2 = overlayColor ?: if (null != overlayResId) {
                if (isValidResId(overlayResId)) {
                    context.resources.getColor(overlayResId!!)
                } else {
                    null
                }
            } else {
                null
            }

            // Each scale type is converted to Fresco's ScalingUtils type, one call per slot.
            val failureScaleType2 = toFrescoScaleType(failureScaleType)
            val placeScaleType2 = toFrescoScaleType(placeholderScaleType)
            val retryScaleType2 = toFrescoScaleType(retryImageScaleType)
            val scaleType2 = toFrescoScaleType(actualScaleType)

            // Both the original rounding params and this converted form are stored, as
            // roundingParams and genericProperties.
            val roundingParams2 = toHierarchyParams(roundingParams)

            // With no requested priority the pipeline uses CacheChoice.DEFAULT.
            val requestLevel = requestPriority?.let { resolvePriority(it) }
                    ?: ImageRequest.CacheChoice.DEFAULT

            // The caller's animation listener is adapted only when present; otherwise the request
            // has no animated drawable callback.
            val customAnimationAdapter = animatedDrawableCallback?.let { CustomAnimationAdapter(it) }
            // The loading drawable follows the same rule: an explicit drawable first, then one
            // resolved from loadingResId.
            val loadingDrawable2 = loadingDrawable ?: context.getCompatDrawable(loadingResId)

            // Without a source holder, a default source comes from a freshly created
            // ImageSourceFactory request, so loadingConfig is never null.
            val loadingConfig = sourceHolder?.source ?: ImageSourceFactory.createRequest().source
            // Decode flags are converted to Fresco rotation options only when given.
            val decodeOption = decodeOptions?.let { toImageDecodeOptions(it) }

            if (imageFormatHints != null) {
                // 非空的 imageFormatHints 在这里总是失败
                LowResImageBuilder(imageFormatHints)
                throw NullPointerException()
            }

            // Side effect on the view: the delay, possibly null, goes to the view's helper before
            // the request object exists.
            imageView.getGrapHelper().setDelay(delay)
            // Requests built here always have null resizeOptions and imageFormatHints; the other
            // arguments are passed in the constructor's field order.
            return DisplayRequest(
                    uri,
                    retryEnabled,
                    backgroundColor,
                    fadeDuration,

                    failureColor,
                    failureDrawable,
                    failureScaleType2,

                    placeholderColor,
                    placeholderDrawable,
                    placeScaleType2,

                    retryImageResId,
                    retryDrawable,
                    retryScaleType2,

                    scaleType2,
                    p,
                    controllerListener,
                    null,
                    progressiveEnabled,

                    loadingConfig,

                    roundingParams,
                    roundingParams2,
                    requestLevel,

                    backgroundDrawable,

                    overlayColor2,
                    overlayResId,

                    colorFilterMode,
                    focusPoint,

                    customAnimationAdapter,

                    loadingResId,
                    loadingDrawable2,

                    decodeOption,

                    autoRotateEnable,
                    fadeEnable,
                    grapContent,
                    fixedWidth,
                    fixedHeight,
                    null,
                    lowResEnabled,
                    rounded
            )
        }
    }
}
