/*
 * Decodes RGB_565 bitmaps with optional downsampling; subclasses supply decodeBitmap, which
 * decodeSampled calls once for bounds and again with a sample size.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class SampledBitmapDecoder<T> {
    fun decodeSampled(source: T, maxWidth: Int, maxHeight: Int): Bitmap? {
        val opts = BitmapFactory.Options().apply {
            // The bounds-only pass runs only when both limits are positive; otherwise the single
            // full decode is returned as it is.
            inJustDecodeBounds = maxWidth > 0 && maxHeight > 0
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        val bitmap = decodeBitmap(source, opts)
        if (!opts.inJustDecodeBounds) {
            return bitmap
        }
        opts.inSampleSize = SampleSizeCalculator.calculateInSampleSize(opts, maxWidth, maxHeight)
        opts.inJustDecodeBounds = false
        return decodeBitmap(source, opts)
    }

    abstract fun decodeBitmap(source: T, opts: BitmapFactory.Options): Bitmap?
}
