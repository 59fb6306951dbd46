/*
 * Wraps a drawable as an image animatable whose stop2 releases the wrapper.
 */
package com.bilibili.lib.image2.bean

import android.graphics.drawable.Drawable
import app.core.WrapperDrawable

abstract class AnimatableDrawable(drawable: Drawable?) : WrapperDrawable(drawable),
    ImageAnimatable {
    open fun stop2() {
        release()
    }
}
