/*
 * Loads an image at original size and resizes the view to the decoded drawable's intrinsic pixel
 * size before showing it. A failed load, or a drawable without positive dimensions, shows an empty
 * BitmapDrawable instead. A null url returns without touching the view, and a view without layout
 * params still gets its image.
 */
package com.bilibili.lib.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.view.BiliImageView

fun BiliImageView.loadUrlWithPicSize(url: String?) {
    if (url == null) return
    BiliImageLoader.acquire(this)
        .useOrigin()
        .asDrawable()
        .url(url)
        .submit()
        .subscribe(object : BaseImageDataSubscriber<DrawableHolder>() {
            override fun onFailureImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                this@loadUrlWithPicSize.getGenericProperties().setImage(BitmapDrawable())
            }

            override fun onNewResultImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                val drawable: Drawable? = dataSource?.result?.get()
                // Both dimensions must be positive because an intrinsic size of -1 means the
                // drawable has no natural size. For example, a 300x120 result sets the layout
                // params to 300 by 120 pixels.
                if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    this@loadUrlWithPicSize.layoutParams?.run { width = drawable.intrinsicWidth }
                    this@loadUrlWithPicSize.layoutParams?.run { height = drawable.intrinsicHeight }
                    this@loadUrlWithPicSize.requestLayout()
                    this@loadUrlWithPicSize.getGenericProperties().setImage(drawable)
                } else {
                    this@loadUrlWithPicSize.getGenericProperties().setImage(BitmapDrawable())
                }
            }
        })
}
