/*
 * A contract for views whose padding, drawable (by object or resource id) and enabled state are
 * set through set-up methods.
 */
package com.galrator.tv.yst.widget

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

interface IDrawView {
    fun setUpPadding(l: Int, t: Int, r: Int, b: Int)
    fun setUpDrawable(drawable: Drawable?)
    fun setUpDrawable(@DrawableRes drawableResId: Int)
    fun setUpEnabled(enabled: Boolean)
}
