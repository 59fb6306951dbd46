/*
 * Classifies the device once from total system memory, maximum heap and screen size, then uses the
 * stored results to decide how images are decoded and scaled. The init block sets the flags, the
 * configured scale rate and two pixel-area thresholds taken from the screen area.
 * applyBitmapConfig uses reflection to force RGB_565 for qualifying WebP images, while scalePoint
 * and scaleValue shrink requested sizes. State is written only in init, so the decision made on
 * first access holds for the process.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Point
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.EncodedImage
import com.galrator.tv.yst.memory.utils.MemoryUtils
import java.lang.reflect.Field
import tv.danmaku.android.log.BLog

object DeviceMemoryClassifier {

    private var useRgb565Fallback: Boolean = false
    private var isLargeMemory: Boolean = false
    private var cachedBitmapConfigField: Field? = null
    private var sizeFallbackRate: Float = 1f
    private var rgb565AreaThreshold: Int = 0
    private var fallbackSizeThreshold: Int = 0

    /**
     * Runs once, when the object is first accessed. Every later call reads the values fixed here.
     */
    init {
        sizeFallbackRate = 1f
        val sysTotal = MemoryUtils.getTotalSystemMemMb().toInt()
        val maxMemory = MemoryUtils.getMaxHeapMb().toInt()
        isLargeMemory = sysTotal > DeviceClassifyConfig.largeMemThreshold
        // The range starts at 1, so a total of 0 or less never triggers RGB_565 here. Only the
        // heap check below (under 256 MB) can trigger it in that case.
        if ((sysTotal in 1..<DeviceClassifyConfig.bitmapRgb565Threshold) || maxMemory < 256) {
            useRgb565Fallback = true
        }
        // Ranges are half-open [startMemory, endMemory), and the last matching strategy wins. A
        // null list leaves the rate at 1.
        DeviceClassifyConfig.fallbackStrategies?.forEach {
            if (sysTotal < it.endMemory && sysTotal >= it.startMemory) {
                sizeFallbackRate = it.rate
            }
        }
        BLog.i(
            "DeviceClassifyManager",
            "sysTotal: $sysTotal maxMemory: $maxMemory isLargeMem: $isLargeMemory fallback565: $useRgb565Fallback sizeFallbackRate: $sizeFallbackRate",
        )

        val (width, height) = MemoryUtils.getScreenSize()
        val area = width * height
        // Example: on a 1920x1080 screen (2,073,600 pixels), a rate of 0.5 gives a threshold of
        // 1,036,800 pixels. toInt truncates the result.
        rgb565AreaThreshold = (DeviceClassifyConfig.fallbackRgb565ImgSizeRate * area).toInt()
        fallbackSizeThreshold = (DeviceClassifyConfig.fallbackSizeImgSizeRate * area).toInt()
        BLog.i("DeviceClassifyManager", "width: $width height: $height fallback565largeImg: $rgb565AreaThreshold fallbackSizeLargeImg: $fallbackSizeThreshold")
    }

    fun applyBitmapConfig(image: EncodedImage?, options: ImageDecodeOptions?) {
        if (image == null || options == null) return
        val imageFormat = image.imageFormat
        if (imageFormat == DefaultImageFormats.WEBP_SIMPLE ||
            imageFormat == DefaultImageFormats.WEBP_LOSSLESS ||
            imageFormat == DefaultImageFormats.WEBP_EXTENDED
        ) {
            val width = image.width
            val height = image.height
            // && binds tighter than ||. A low-memory device therefore forces RGB_565 for every
            // WebP image, while other devices do so only for images at or above the area
            // threshold, and only when not large-memory.
            if (useRgb565Fallback || (width * height) >= rgb565AreaThreshold && !isLargeMemory) {
                if (cachedBitmapConfigField == null) {
                    // The field is looked up once and cached for every later call.
                    val field = ImageDecodeOptions::class.java.getDeclaredField("bitmapConfig")
                    field.isAccessible = true
                    cachedBitmapConfigField = field
                }
                cachedBitmapConfigField?.set(options, Bitmap.Config.RGB_565)
                BLog.i("DeviceClassifyManager", "rgb565 imageFormat: $imageFormat width: $width height: $height")
                return
            }
        }
        // Non-WebP images, and WebP images that fail the RGB_565 condition, reach this reset
        // toward ARGB_8888.
        if (options.bitmapConfig !== Bitmap.Config.ARGB_8888) {
            cachedBitmapConfigField?.set(options, Bitmap.Config.ARGB_8888)
        }
        BLog.i("DeviceClassifyManager", "argb8888 imageFormat: ${image.imageFormat} width: ${image.width} height: ${image.height}")
    }

    fun scalePoint(width: Int, height: Int): Point {
        // This branch uses the configured fallbackSizeRate, not sizeFallbackRate. Example:
        // 2000x1200 is 2,400,000 pixels; at or above the threshold on a non-large device, a rate
        // of 0.5 gives 1000x600.
        return if (!isLargeMemory && width * height >= fallbackSizeThreshold) {
            Point(
                (width * DeviceClassifyConfig.fallbackSizeRate).toInt(),
                (height * DeviceClassifyConfig.fallbackSizeRate).toInt(),
            )
        } else if (sizeFallbackRate == 1f) {
            Point(width, height)
        } else {
            Point((width * sizeFallbackRate).toInt(), (height * sizeFallbackRate).toInt())
        }
    }

    fun scaleValue(maxDimension: Int): Int {
        // Example: 1080 at a rate of 0.75 becomes 810, and toInt truncates any fraction. A rate of
        // exactly 1 returns the input unchanged.
        return if (sizeFallbackRate == 1f) maxDimension else (maxDimension * sizeFallbackRate).toInt()
    }
}
