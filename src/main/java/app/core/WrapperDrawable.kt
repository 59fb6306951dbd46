package app.core

import android.graphics.drawable.Drawable
import com.facebook.drawee.drawable.ForwardingDrawable

/**
 * Draws another drawable and can let go of it.
 */
open class WrapperDrawable(drawable: Drawable?) : ForwardingDrawable(drawable) {

    /**
     * Drops the wrapped drawable; the wrapper draws nothing afterwards.
     */
    open fun release() {
        setCurrent(null)
    }
}
