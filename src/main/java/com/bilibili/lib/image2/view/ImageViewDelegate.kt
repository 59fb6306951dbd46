/*
 * Defines the contract through which an image view implementation plugs into a BiliImageView. The
 * delegate is bound to the view, configured from XML attributes and placeholders, follows the
 * view's attach, detach and touch events, and reports which URIs and bitmaps it can show.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent

internal interface ImageViewDelegate {

    val genericProperties: IGenericProperties

    fun init()

    fun tag(): String

    fun reset()

    fun attachView(imageView: BiliImageView)

    fun initAttributes(context: Context, attrs: AttributeSet?)

    fun applyPlaceholder(drawable: Drawable?): Boolean

    fun applyPlaceholderRes(resId: Int): Boolean

    fun onAttach()

    fun onDetach()

    fun onTouchEvent(event: MotionEvent): Boolean

    fun isSupportedUri(uri: Uri?): Boolean

    fun isSupportedBitmap(bitmap: Bitmap): Boolean
}
