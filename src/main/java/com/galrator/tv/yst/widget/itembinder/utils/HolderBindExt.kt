/*
 * Extension helpers that load images and text into holder views and decide their visibility. Two
 * paths give image views a fixed height and a width taken from the image. loadUrlWithHeight sets
 * pixel sizes from the loaded drawable. loadUrlWithWrapContent lets a Fresco drawee derive its
 * width from an aspect ratio through updateViewSize. The setHolder helpers hide a view whose value
 * is null or empty unless stayVisible is passed.
 */
package com.galrator.tv.yst.widget.itembinder.utils

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens

/**
 * A null url returns with the view untouched. A failed load or an empty result shows an empty
 * BitmapDrawable. callback runs only after a successful resize.
 */
fun BiliImageView.loadUrlWithHeight(url: String?, height: Int = TvUtils.getDimensionPixelSize(Dimens.default_image_height),
                                    callback: (() -> Unit)? = null) {
    if (url == null) {
        return
    }
    BiliImageLoader.acquire(this)
            .useOrigin()
            .asDrawable()
            .url(url)
            .submit()
            .subscribe(object : BaseImageDataSubscriber<DrawableHolder>() {

                override fun onFailureImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                    this@loadUrlWithHeight.getGenericProperties().setImage(BitmapDrawable())
                }

                override fun onNewResultImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                    val drawable = dataSource?.result?.get()
                    if (drawable == null) {
                        this@loadUrlWithHeight.getGenericProperties().setImage(BitmapDrawable())
                        return
                    }
                    val heightPx = height
                    val block = callback
                    // Keep the image's aspect ratio at the requested height
                    this@loadUrlWithHeight.layoutParams?.width = (heightPx.toFloat() * drawable.intrinsicWidth / drawable.intrinsicHeight).toInt()
                    this@loadUrlWithHeight.layoutParams?.height = heightPx
                    this@loadUrlWithHeight.requestLayout()
                    this@loadUrlWithHeight.getGenericProperties().setImage(drawable)
                    block?.invoke()
                }
            })
}

fun GenericDraweeView?.loadUrlWithWrapContent(url: String?) {
    loadUrlWithWrapContent(this, url, TvUtils.getDimensionPixelSize(Dimens.default_image_height))
}

/**
 * The placeholder is applied only to SimpleDraweeView instances, and only when a resource is
 * given. An empty url still calls displayImage with null rather than skipping the load.
 */
fun ImageView.setHolderImageUrl(url: String?, width: Int, height: Int,
                                stayVisible: Boolean = false, @DrawableRes placeholderRes: Int = -1) {
    if (this is SimpleDraweeView && placeholderRes != -1) {
        hierarchy?.setPlaceholderImage(ContextCompat.getDrawable(context, placeholderRes), ScalingUtils.ScaleType.FIT_XY)
    }
    if (!url.isNullOrEmpty()) {
        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(url, width, height), this)
    } else {
        TvImageLoader.get().displayImage(null, this)
    }
    visibility = if (url.isNullOrEmpty() && !stayVisible) View.GONE else View.VISIBLE
}

/**
 * Text is replaced only when it is non-empty, so an empty value with stayVisible leaves the
 * earlier text showing.
 */
fun TextView.setHolderText(str: String?, stayVisible: Boolean = false) {
    if (!str.isNullOrEmpty()) {
        text = str
    }
    visibility = if (str.isNullOrEmpty() && !stayVisible) View.GONE else View.VISIBLE
}

/**
 * The block runs once per call: true gives VISIBLE and false gives GONE.
 */
inline fun View.setHolderVisibility(block: () -> Boolean) {
    visibility = if (block()) View.VISIBLE else View.GONE
}

/**
 * A null imageInfo changes nothing. Otherwise the height is fixed and the aspect ratio sets the
 * width: a 200 by 100 image at height 150 gives ratio 2.0 and width 300.
 */
private fun updateViewSize(draweeView: GenericDraweeView, imageInfo: ImageInfo?, height: Int) {
    imageInfo?.let {
        draweeView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        draweeView.layoutParams.height = height
        draweeView.aspectRatio = imageInfo.width.toFloat() / imageInfo.height
    }
}

/**
 * A null view returns at once. An empty url sets no controller and makes the view INVISIBLE, so it
 * keeps its layout space. Both intermediate and final images resize the view, so a progressive
 * image can resize more than once.
 */
fun loadUrlWithWrapContent(imageView: GenericDraweeView?, url: String?, height: Int) {
    if (imageView == null) {
        return
    }
    if (!url.isNullOrEmpty()) {
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(
                            id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        updateViewSize(imageView, imageInfo, height)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        updateViewSize(imageView, imageInfo, height)
                    }
                })
                .build()
        imageView.controller = controller
    }
    imageView.visibility = if (url.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
}

/**
 * The url goes to the loader even when it is null or empty. Only visibility then depends on it,
 * under the same stayVisible rule as the other helpers.
 */
fun BiliImageView.setHolderImageUrl(url: String?,
                                    stayVisible: Boolean = false, @DrawableRes placeholderRes: Int = -1) {
    if (placeholderRes != -1) {
        getGenericProperties().setPlaceholderImage(placeholderRes, ScaleType.FIT_XY)
    }
    BiliImageLoader.with(context).url(url).into(this)
    visibility = if (url.isNullOrEmpty() && !stayVisible) View.GONE else View.VISIBLE
}
