/*
 * Turns decoded image data from the image pipeline into Android drawables. The public method
 * returns an anonymous DrawableProvider that accepts every holder. Static bitmaps become
 * BitmapDrawables, wrapped in an OrientedDrawable when a rotation angle or EXIF orientation
 * applies. Animated images become AnimatedDrawableWrapper objects that pair the animated drawable
 * with a still preview, after its backend is wrapped with loopCount. When animation is disabled,
 * unsupported or the image is missing, only the preview bitmap is returned. The animated drawable
 * factory is looked up once per provider, and only when backendEnabled is true.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.os.Build
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.bean.ImageDataHolder
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder
import com.bilibili.lib.image2.common.AnimatedImageHolder
import com.bilibili.lib.image2.common.DrawableProvider
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.drawable.OrientedDrawable
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableAnimatedImage

object FrescoDrawableFactories {
    @JvmStatic
    fun createDrawableFactory(
        context: Context,
        backendEnabled: Boolean,
        loopCount: Int,
        requestTag: String
    ): DrawableProvider {
        // 将Fresco的图片数据转换为Drawable
        return buildDrawableFactory(context, backendEnabled, loopCount, requestTag)
    }

    private fun buildDrawableFactory(
        context: Context,
        backendEnabled: Boolean,
        loopCount: Int,
        requestTag: String
    ) = object : DrawableProvider {
        // Kept for the provider's lifetime. When it is null, every animated holder is turned into
        // a still preview.
        private val ref =
            if (backendEnabled) {
                ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context)
            } else {
                null
            }

        // Claims every holder, including null. Unknown types reach the else branch of getDrawable,
        // which logs and returns null.
        override fun accepts(requestHolder: ImageDataHolder<*>?): Boolean {
            return true
        }

        override fun getDrawable(requestHolder: ImageDataHolder<*>?): Drawable? {
            // 根据图片数据（请求结果）将其转换为Drawable
            return when (requestHolder) {
                is StaticBitmapImageHolder -> {
                    // 静态图片
                    // hasRotation() || hasExifOrientation()为true时需要旋转
                    val drawable =
                        BitmapDrawable(context.resources, requestHolder.bitmap)
                    // Example: rotationAngle 90 with EXIF ORIENTATION_NORMAL still takes the
                    // OrientedDrawable branch. A rotationAngle of -1 or 0 with EXIF UNDEFINED or
                    // NORMAL returns the plain drawable.
                    if (!requestHolder.hasRotation() && !requestHolder.hasExifOrientation()) {
                        // 无需旋转，返回原始Drawable
                        drawable
                    } else {
                        // 需要旋转，包装为Fresco的OrientedDrawable
                        OrientedDrawable(
                            drawable,
                            requestHolder.rotationAngle,
                            requestHolder.exifOrientation
                        )
                    }
                }
                is AnimatedImageHolder -> {
                    // 动态图片
                    // 返回动态Drawable
                    val closeableImage = requestHolder.animatedImage
                    // Null when backendEnabled was false, which sends this holder down the preview
                    // path.
                    val animatedDrawableFactory = ref
                    // Any of the three conditions falls back to previewDrawable, which itself
                    // returns null for a null image.
                    if (closeableImage == null || animatedDrawableFactory == null ||
                        !animatedDrawableFactory.supportsImageType(closeableImage)
                    ) {
                        // gif解码失败，或未启用动态播放
                        previewDrawable(closeableImage)
                    } else {
                        // 获取动态Drawable
                        val animatedDrawable =
                            animatedDrawableFactory.createDrawable(closeableImage)
                                ?: return null
                        // 返回动态Drawable
                        if (animatedDrawable !is AnimatedDrawable2) {
                            // Drawables without AnimatedDrawable2 get no loop limit and no
                            // preview wrapper.
                            return animatedDrawable
                        }
                        // 配置循环次数
                        val backend = animatedDrawable.getAnimationBackend()
                        if (backend != null) {
                            // Replaces the drawable's backend with a FiniteLoopBackend built from
                            // the old backend and loopCount. With no backend, nothing is replaced,
                            // but the wrapper is still returned.
                            animatedDrawable.setAnimationBackend(FiniteLoopBackend(backend, loopCount))
                        }
                        // 返回AnimatedDrawableWrapper
                        AnimatedDrawableWrapper(animatedDrawable, previewDrawable(closeableImage))
                    }
                }
                else -> {
                    // Reached for null holders and any other holder type. The message shows
                    // requestTag inside literal braces, because {$requestTag} is a brace followed
                    // by a string template.
                    BiliImageLogger.logError(
                        "FrescoAcquireDrawableRequest",
                        "{$requestTag} factory create drawable is null!!!"
                    )
                    null
                }
            }
        }

        // Picks a still image for an animated result: the frame chosen for preview if it has been
        // decoded, otherwise the result's preview bitmap. Returns null when the image, its result
        // or both bitmaps are missing.
        private fun previewDrawable(closeableImage: CloseableAnimatedImage?): BitmapDrawable? {
            val mAnimatedImageResult: com.facebook.imagepipeline.animated.base.AnimatedImageResult
            mAnimatedImageResult = closeableImage?.imageResult ?: return null
            var previewIndex = mAnimatedImageResult.getFrameForPreview()
            var previewBitmap: CloseableReference<Bitmap>? = null
            // A negative index means no preview frame was chosen. Example: index 3 without a
            // decoded frame 3 falls back to getPreviewBitmap.
            if (previewIndex < 0 || !mAnimatedImageResult.hasDecodedFrame(previewIndex)) {
                // 没有可用的预览帧，使用预览位图
                previewBitmap = mAnimatedImageResult.getPreviewBitmap()
            } else {
                previewBitmap = mAnimatedImageResult.getDecodedFrame(previewIndex)
            }

            if (previewBitmap != null) {
                try {
                    BiliImageLogger.logInfo(
                        "FrescoAcquireDrawableRequest",
                        "{$requestTag} get preview image from animated image"
                    )
                    // The drawable is built from the referenced bitmap before the reference is
                    // closed in finally. The close runs even if building the drawable throws.
                    return createBitmapDrawable(previewBitmap.get())
                } finally {
                    previewBitmap.close()
                }
            }
            return null
        }

        // True only for EXIF values other than UNDEFINED and NORMAL, such as a rotated or mirrored
        // orientation.
        private fun StaticBitmapImageHolder.hasExifOrientation(): Boolean {
            return exifOrientation != ExifInterface.ORIENTATION_UNDEFINED
                    && exifOrientation != ExifInterface.ORIENTATION_NORMAL
        }

        // Both -1 and 0 count as no rotation.
        private fun StaticBitmapImageHolder.hasRotation() =
            rotationAngle != -1 && rotationAngle != 0

        protected fun createBitmapDrawable(bitmap: Bitmap): BitmapDrawable {
            return BitmapDrawable(context.resources, bitmap).also {
                // canApplyTheme and applyTheme exist from API 21 onward. The theme is applied only
                // there, and only when the drawable reports that it can use one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && it.canApplyTheme()) {
                    it.applyTheme(context.theme)
                }
            }
        }

    }
}
