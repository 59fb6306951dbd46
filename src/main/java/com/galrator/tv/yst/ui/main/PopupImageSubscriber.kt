/*
 * Turns a loaded image into a timed popup on the activity. The drawable's intrinsic size sets the
 * size of both the image view and a new PopupWindow, which is shown on the right relative to
 * controller_view. A Timer then schedules PopupTimerTask, which dismisses the popup through the
 * activity's popupWindow field. popupWindow and refreshTimer are shared fields on MainActivity,
 * and they are overwritten each time an image arrives.
 */
package com.galrator.tv.yst.ui.main

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.PopupWindow
import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import java.util.Timer

class PopupImageSubscriber(
    private val view: BiliImageView,
    private val activity: MainActivity,
) : BaseImageDataSubscriber<DrawableHolder>() {
    override fun onNewResultImpl(dataSource: ImageDataSource<DrawableHolder>?) {
        // If the data source, its result or the drawable is null, the view gets an empty
        // BitmapDrawable and no popup or timer is created.
        dataSource?.result?.get()?.let { drawable ->
            val params = WindowManager.LayoutParams()
            params.width = drawable.intrinsicWidth
            params.height = drawable.intrinsicHeight
            view.layoutParams = params
            view.requestLayout()
            view.getGenericProperties().setImage(drawable)
            activity.popupWindow = PopupWindow(view, drawable.intrinsicWidth, drawable.intrinsicHeight)
            activity.popupWindow?.isOutsideTouchable = false
            activity.popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            activity.popupWindow?.animationStyle = R.style.ShareDialogAnimation
            activity.popupWindow?.showAtLocation(
                activity.findViewById<android.view.View>(R.id.controller_view),
                Gravity.RIGHT,
                TvUtils.getDimensionPixelSize(R.dimen.px_35),
                -TvUtils.getDimensionPixelSize(R.dimen.px_250),
            )
            // The delay is 4 * 1000 = 4000 ms before dismissal is posted.
            activity.refreshTimer = Timer()
            activity.refreshTimer?.schedule(
                PopupTimerTask(activity),
                4 * 1000L,
            )
        }
            ?: view.getGenericProperties().setImage(BitmapDrawable())
    }

    override fun onFailureImpl(dataSource: ImageDataSource<DrawableHolder>?) {
    }
}
