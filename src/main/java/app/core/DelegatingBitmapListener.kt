/*
 * Base transformation that forwards bitmaps to an optional wrapped one and builds its key from
 * keyName plus the wrapped key, e.g. keyName blur without delegate gives
 * key=blur,delegateKey=null.
 */
package app.core

import android.graphics.Bitmap
import com.bilibili.lib.image2.bean.BitmapConfigProvider
import com.bilibili.lib.image2.bean.BitmapTransformation

abstract class DelegatingBitmapListener(private val delegate: BitmapTransformation?) :
    BitmapTransformation {

    abstract val keyName: String

    final override val key: String?
        get() = "key=$keyName,delegateKey=${delegate?.key}"

    override fun onBitmap(bitmap: Bitmap?) {
        delegate?.onBitmap(bitmap)
    }

    override fun provideConfig(bitmap: Bitmap?): BitmapConfigProvider? =
        super.provideConfig(bitmap)
}
