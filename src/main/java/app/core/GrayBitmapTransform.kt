/*
 * Runs the delegate's bitmap callback first, then redraws the same bitmap onto itself with
 * GrayscaleFilter's paint. This happens only when the bitmap is non-null and GrayscaleFilter
 * accepts the saturation.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas

import com.bilibili.lib.image2.bean.BitmapTransformation

class GrayBitmapTransform(
    private val url: String,
    private val saturation: Float,
    delegate: BitmapTransformation?
) : DelegatingBitmapListener(delegate) {

    override fun onBitmap(bitmap: Bitmap?) {
        super.onBitmap(bitmap)

        if (bitmap == null) {
            return
        }

        if (!GrayscaleFilter.isEffective(saturation)) {
            return
        }

        // Drawing the bitmap into a canvas backed by that same bitmap changes its pixels in place,
        // so no new bitmap is allocated.
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, GrayscaleFilter.paintFor(saturation))
        //clear bitmap reference
        canvas.setBitmap(null)
    }

    /**
     * The key includes both url and saturation, so the same url with two saturations yields two
     * distinct keys.
     */
    override val keyName: String
        get() = "GrayBitmapTransform=$url with saturation= $saturation"
}
