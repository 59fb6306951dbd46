/*
 * Null-tolerant helpers that copy bounds, level, visibility and state between drawables, set
 * callbacks and apply recorded attributes.
 */
package com.bilibili.lib.image2.common

import android.graphics.drawable.Drawable

fun copyDrawableState(dest: Drawable?, src: Drawable?) {
    // Copying a drawable onto itself is a no-op.
    if (src == null || dest == null || dest === src) {
        return
    }
    dest.setBounds(src.bounds)
    dest.changingConfigurations = src.changingConfigurations
    dest.level = src.level
    // Passing false for restart lets an animatable drawable keep its position.
    dest.setVisible(src.isVisible, false)
    dest.state = src.state
}

fun setDrawableCallback(drawable: Drawable?, callback: Drawable.Callback?) {
    drawable?.callback = callback
}

fun updateDrawableAttributes(drawable: Drawable?, attributes: DrawableAttributes?) {
    if (drawable == null || attributes == null) {
        return
    }

    attributes.applyTo(drawable)
}
