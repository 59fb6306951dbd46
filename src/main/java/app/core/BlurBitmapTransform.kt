/*
 * Blurs each bitmap in place with a native iterative box blur, after the inherited onBitmap
 * handling, and gives a cache key built from the blur settings.
 */
package app.core

import android.graphics.Bitmap
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class BlurBitmapTransform : DelegatingBitmapListener {
    private val iterations: Int
    private val radius: Int

    constructor(
        iterations: Int,
        radius: Int,
        transformation: BitmapTransformation? = null
    ) : super(transformation) {
        this.iterations = iterations
        this.radius = radius
    }

    override val keyName: String
        get() = "NativeBlurBitmapTransform=$iterations= $iterations, $radius= $radius"

    override fun onBitmap(bitmap: Bitmap?) {
        // The inherited handling runs first, on the same bitmap the blur then changes.
        super.onBitmap(bitmap)
        bitmap?.let {
            NativeBlurFilter.iterativeBoxBlur(it, iterations, radius)
        }
    }
}
