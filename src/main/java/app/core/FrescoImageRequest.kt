/*
 * Builds a Fresco drawee controller for a BiliImageView from a DisplayRequest and installs it each
 * time restoreState runs. restoreState does nothing but log and cancel the callback when there is
 * no view, or once onHide has marked the request detached. Otherwise it takes a target size from
 * the bundle's width and height, resolves the request URI (through the configured URL
 * transformation unless fade or wrap-content is on), and applies drawables, scale types and
 * filters to the view's hierarchy. It then builds a controller from either a shared, lazily
 * created builder supplier or a fresh Fresco builder, and hands it to the view. The detached flag
 * is set but never cleared, so a hidden instance stays inert.
 */
package app.core

import com.bilibili.lib.image2.common.purifyUrlIfBfs
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.bilibili.lib.image2.BiliImageLogger
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.UriResolver
import com.bilibili.lib.image2.common.DefaultOverlayDrawable
import com.bilibili.lib.image2.common.ImageHolderBase
import com.bilibili.lib.image2.common.ThreadPoster
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest

/**
 * identityId only tags log lines and is passed on to the URI resolver and the controller binders.
 */
class FrescoImageRequest(
    private val requestOptions: DisplayRequest,
    private val imageView: BiliImageView?,
    private val identityId: String
) : ImageHolderBase() {

    /**
     * Set by onHide and never reset; once true, restoreState logs and cancels instead of loading.
     */
    private var detached = false

    override fun onHide() {
        // Clearing the callback here means a later restoreState on this instance has nothing to
        // cancel.
        detached = true
        callback = null
    }

    override fun onShow() {
    }

    override fun restoreState(bundle: Bundle?) {
        if (imageView == null) {
            logTag().let {
                BiliImageLogger.logError(
                    it,
                    "{" + identityId + "} invalid image requestOption"
                )
            }
            callback?.cancel()
            return
        } else if (detached) {
            logTag().let {
                BiliImageLogger.logError(
                    it,
                    "{" + identityId + "} fresco request has been detached"
                )
            }
            callback?.cancel()
            return
        }
        // Either fade or wrap-content counts as an effect, which turns off URL transformation and
        // resizing below.
        val withEffect = requestOptions.fadeEnabled || requestOptions.wrapContentEnabled
        val uri = requestOptions.uri
        //get view size
        val width = bundle?.getInt("width") ?: 0
        val height = bundle?.getInt("height") ?: 0

        //target w/h
        val tw: Int = ThreadPoster.targetSize(requestOptions.fixedWidth, width)
        val th: Int = ThreadPoster.targetSize(requestOptions.fixedHeight, height)
        // A non-positive target in either dimension is only logged here; it later makes resizeOpt
        // null, so no resize is requested.
        if (tw <= 0 || th <= 0) {
            BiliImageLogger.logWarn(
                logTag(),
                "{$identityId} will load image with origin size !!!!\n" + requestOptions.uri
            )
        }
        var autoRotate = false
        // Auto-rotate is honoured only for non-progressive requests; progressive ones always pass
        // false.
        if (!requestOptions.progressiveEnabled) {
            autoRotate = requestOptions.autoRotateEnabled
        }
        var resizeOpt = requestOptions.resizeOptions
        val postprocessor = requestOptions.postprocessor
        val listener = requestOptions.controllerListener
        var mIUriResolver: UriResolver? = ImageSdk.imageConfig.imageUrlTransformation
        // With no resolver, resolve is skipped and the fallback ResolvedUris built from the raw
        // uri is used.
        if (withEffect) {
            mIUriResolver = null
        }
        val extra = UriResolver.ResolveParams(
            identityId, autoRotate, requestOptions.loadingConfig
        )
        val priority = requestOptions.requestLevel
        val animatedDrawableCallback = requestOptions.animatedDrawableCallback
        val decodeOptions = requestOptions.decodeOptions
        var builder = requestOptions.imageFormatHints
        // The format hints builder is resized with the raw view size, not with tw and th.
        if (null != builder) {
            builder.resize(width, height)
        }
        val lowResEnabled: Boolean = requestOptions.lowResEnabled
        val isRounded1: Boolean = requestOptions.rounded

        // a preset resize is kept only while it fits inside the target size
        resizeOpt = if (withEffect || tw <= 0 || th <= 0) {
            null
        } else {
            if (resizeOpt == null
                || resizeOpt.width !in 1..tw || resizeOpt.height !in 1..th
            ) {
                ResizeOptions(tw, th)
            } else {
                resizeOpt
            }
        }
        // Progressive requests use the caller's listener as is; all others wrap it in an
        // AnimationLoopListener with the animated drawable callback.
        val listener1 =
            if (requestOptions.progressiveEnabled) listener else AnimationLoopListener(
                listener,
                animatedDrawableCallback
            ).apply {
                this.setLoopCount(this@FrescoImageRequest.requestOptions.backgroundColor)
            }
        // Stays null when uri is null, so the controller binders then receive no resolved URIs.
        var mayCachedUris: UriResolver.ResolvedUris? = null
        // Starts true and is cleared only when the view already owns a hierarchy.
        var isHierarchyStateChanged = true
        if (uri != null) {
            mayCachedUris = mIUriResolver?.resolve(uri, tw, th, extra)
            // When the resolver is absent or returns null, fall back to a single request URI with
            // no cached or first-frame URIs; wrap-content keeps the uri untouched, and otherwise
            // purifyUrlIfBfs is applied.
            if (null == mayCachedUris) {
                val thumbUri: Uri =
                    if (requestOptions.wrapContentEnabled) uri else uri.purifyUrlIfBfs()
                mayCachedUris = UriResolver.ResolvedUris(thumbUri, null, null)
            }
            val cachedUris = mayCachedUris.mayCachedUris
            this@FrescoImageRequest.logTag().let {
                BiliImageLogger.logInfo(
                    it,
                    "{" + identityId + "} origin url: " + uri + ",\n thumb url: " +
                            mayCachedUris.requestUri + ",\n cached url:" + (if (cachedUris != null && cachedUris.isNotEmpty()) cachedUris[0] else "null") +
                            "\n " + "first frame uri: " + mayCachedUris.firstFrameUri
                )
            }
            // The listener is told the URI actually requested, which can differ from the original.
            listener?.setImageUri(mayCachedUris.requestUri)
        }

        // These casts require the view's implementation to be a FrescoImageView whose
        // genericProperties is a DraweeProperties; any other type throws ClassCastException.
        val fv: FrescoImageView = imageView.getImageImpl() as FrescoImageView
        val dp: DraweeProperties = fv.genericProperties as DraweeProperties
        // Missing resource ids are passed as -1.
        dp.updatePlaceholderImage(requestOptions.failureImageResId ?: -1, requestOptions.failureScaleType)
        dp.updateRetryImage(requestOptions.retryImageResId ?: -1, requestOptions.retryScaleType)
        dp.updateFailureImage(requestOptions.placeholderColor ?: -1, requestOptions.placeholderScaleType)
        dp.updateColorFilter(requestOptions.overlayResId ?: -1, requestOptions.colorFilterMode)
        dp.setBackgroundId(requestOptions.loadingResId ?: -1)
        dp.updateRoundingParams(requestOptions.roundingParams)

        // Reuse the view's existing hierarchy, which is changed in place; otherwise build a
        // default one from the view's resources, which is installed through updateHierarchy below.
        val hierarchy = if (fv.hasHierarchy) {
            isHierarchyStateChanged = false
            fv.hierarchy
        } else {
            BiliImageLogger.logWarn(
                logTag(),
                "{$identityId} create hierarchy by manually!!! $imageView"
            )
            GenericDraweeHierarchyBuilder(imageView.context.resources).build()
        }

        // For each drawable set below, the scale-typed setter is used only when a matching scale
        // type is given.
        if (requestOptions.placeholderImage != null) {
            if (requestOptions.placeholderScaleType != null) {
                hierarchy.setFailureImage(
                    requestOptions.placeholderImage,
                    requestOptions.placeholderScaleType
                )
            } else {
                hierarchy.setFailureImage(requestOptions.placeholderImage)
            }
        }

        if (requestOptions.failureImage != null) {
            if (requestOptions.failureScaleType != null) {
                hierarchy.setPlaceholderImage(
                    requestOptions.failureImage,
                    requestOptions.failureScaleType
                )
            } else {
                hierarchy.setPlaceholderImage(requestOptions.failureImage)
            }
        }

        if (requestOptions.retryImage != null) {
            if (requestOptions.retryScaleType != null) {
                hierarchy.setRetryImage(requestOptions.retryImage, requestOptions.retryScaleType)
            } else {
                hierarchy.setRetryImage(requestOptions.retryImage)
            }
        }


        if (requestOptions.actualScaleType != null) {
            hierarchy.setActualImageScaleType(requestOptions.actualScaleType)
        }

        if (requestOptions.focusPoint != null) {
            hierarchy.setActualImageFocusPoint(requestOptions.focusPoint)
        }

        hierarchy.setFadeDuration(requestOptions.fadeDuration)

        if (requestOptions.genericProperties != null) {
            hierarchy.setRoundingParams(requestOptions.genericProperties)
        }
        // The color filter needs both a color and a mode; if either is missing, the hierarchy's
        // current filter is left as it is.
        if (requestOptions.overlayColor != null && requestOptions.colorFilterMode != null) {
            hierarchy.setActualImageColorFilter(
                PorterDuffColorFilter(
                    requestOptions.overlayColor!!,
                    requestOptions.colorFilterMode!!
                )
            )
        }
        val backgroundDrawable = requestOptions.backgroundDrawable
        // A DefaultOverlayDrawable leaves the overlay untouched; any other value is set as the
        // overlay image.
        if (backgroundDrawable !is DefaultOverlayDrawable) {
            hierarchy.setOverlayImage(backgroundDrawable)
        }
        if (requestOptions.loadingDrawable != null) {
            hierarchy.setBackgroundImage(requestOptions.loadingDrawable)
        }
        // Only a newly built hierarchy has to be installed; a reused one was already updated in
        // place.
        if (isHierarchyStateChanged) {
            fv.updateHierarchy(hierarchy)
        }

        val imageListener = ImageListener.create()
        val builderV2: AbstractDraweeControllerBuilder<*, *, *, *>



        // The shared supplier path is taken only for progressive requests when the bitmap cache
        // flag is explicitly true; a null flag counts as false, and only the other path passes
        // retryEnabled.
        if (requestOptions.progressiveEnabled && ImageSdk.frescoConfig.bitmapCacheEnabled?.get() == true) {
            val holder = getCacheHolder().get()
            DraweeImageRequests.bindController(
                holder,
                identityId,
                fv.controller,
                resizeOpt, listener1,
                postprocessor, mayCachedUris, priority,
                decodeOptions, builder, imageListener,
                lowResEnabled,
                isRounded1
            )
            builderV2 = holder
        } else {
            val draweeControllerBuilder: PipelineDraweeControllerBuilder =
                Fresco.newDraweeControllerBuilder()
            DraweeImageRequests.bindControllerBuilder(
                draweeControllerBuilder, identityId,
                fv.controller,
                requestOptions.retryEnabled,
                resizeOpt, listener1, postprocessor, mayCachedUris, priority,
                decodeOptions, builder, imageListener,
                lowResEnabled,
                isRounded1
            )
            builderV2 = draweeControllerBuilder
        }
        val controller = builderV2.build()
        // The image request is read after build so the listener receives the request the builder
        // was configured with; a controller that is not a PipelineDraweeController reaches
        // attachController as null.
        imageListener?.setRequest(builderV2.imageRequest as ImageRequest?)

        imageListener?.attachController(controller as? PipelineDraweeController)

        fv.updateController(controller)

        // Once the controller is installed, any pending callback is cancelled, as in the
        // early-exit branches.
        if (callback != null) {
            callback!!.cancel()
        }

    }

    fun logTag(): String {
        return "FrescoImageRequest"
    }

    companion object {
        /**
         * Created once on first use and needs ImageSdk.context to be set by then, or the !!
         * throws.
         */
        private val cacheHolderLazy = lazy {
            PipelineDraweeControllerBuilderSupplier(ImageSdk.context!!)
        }

        /**
         * Decode options with preview-frame decoding, built once on first access and shared by all
         * callers.
         */
        private val decodeOptionsLazy = lazy {
            ImageDecodeOptions.newBuilder().apply {
                setDecodePreviewFrame(true)
            }.build()
        }

        val isAndroidP: Boolean = Build.VERSION.SDK_INT >= 28

        private fun getCacheHolder(): PipelineDraweeControllerBuilderSupplier {
            return cacheHolderLazy.value
        }

        fun getDecodeOptions(): ImageDecodeOptions {
            return decodeOptionsLazy.value
        }
    }
}
