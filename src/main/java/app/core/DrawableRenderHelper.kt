/*
 * Both methods accept null arguments and have empty bodies, so calling them has no effect.
 */
package app.core

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.facebook.common.references.CloseableReference

object DrawableRenderHelper {

    // Intentionally does nothing.
    fun drawDrawable(drawable: Drawable?, canvas: Canvas?) {
    }

    // Intentionally does nothing.
    fun recycle(anyHolder: CloseableReference<Any>?) {
    }
}
