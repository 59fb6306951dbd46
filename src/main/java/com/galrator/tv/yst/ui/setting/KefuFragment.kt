/*
 * Shows a QR code built from an online-configured string, and reports page views. When the view is
 * created it logs a visit. If the string is non-blank, it builds the bitmap on a background thread
 * and then sets it on the image view on the UI thread. Each later un-hide logs another visit, and
 * every hide or show updates PageViewTracker visibility.
 */
package com.galrator.tv.yst.ui.setting

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import bolts.Task
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.base.BaseSideFragment

class KefuFragment : BaseSideFragment(), IPvTracker {

    companion object {
        fun newInstance(): KefuFragment {
            return KefuFragment()
        }

        /**
         * Returns null when url is null. Otherwise the bitmap's side length comes from the px_480
         * dimension, so it follows the device's pixel density rather than a fixed pixel count.
         */
        private fun createQrBitmap(url: String?, fragment: KefuFragment): Bitmap? {
            return url?.let {
                fragment.resources.getDimensionPixelSize(R.dimen.px_480).let { size ->
                    it.getQrCodeBitmap(size)
                }
            }
        }

        /**
         * A null task or a null result leaves the image view unchanged.
         */
        private fun applyQrImage(target: ImageView, task: Task<Bitmap?>?) {
            task?.result?.let { bitmap ->
                target.setImageBitmap(bitmap)
            }
        }
    }

    override fun canReload(): Boolean {
        return false
    }

    override fun offsetFocusByNotifyDataChange() {

    }

    override fun reload() {

    }

    override fun getPvEventId(): String {
        return "ott-platform.service.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kefu, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a switch to visible counts as a visit; hiding only updates the tracker's
        // visibility.
        if (!hidden) {
            InfoEyesReportHelper.reportVisit("tv_kefu_view")
        }
        PageViewTracker.getInstance().setFragmentVisibility(this, !hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoEyesReportHelper.reportVisit("tv_kefu_view")
        val qrImageView = view.findViewById<ImageView>(R.id.iv_customer_qrcode)!!
        val customerQrcode = OnlineParamsHelper.customerQrcode
        if (!customerQrcode.isNullOrBlank()) {
            // Bolts runs onSuccess only when the background task neither failed nor was cancelled,
            // so an exception while creating the bitmap leaves the view without a QR image.
            Task.callInBackground { createQrBitmap(customerQrcode, this) }
                .onSuccess({ task -> applyQrImage(qrImageView, task) }, Task.UI_THREAD_EXECUTOR)
        }
    }
}
