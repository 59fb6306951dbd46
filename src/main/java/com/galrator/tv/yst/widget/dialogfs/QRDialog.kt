/*
 * Shows a title and a QR code built off the UI thread from a URI, with one of two bottom layouts
 * chosen by whether an EgDetail was passed. The companion show puts the arguments in a bundle and
 * adds the dialog in a transaction that tolerates state loss. afterStart, called by the base
 * onStart after the window is sized, reads those arguments back and fills the views. Without a
 * detail, a plain bottom stub is inflated. With one, the content area is resized, the title and
 * content margins depend on whether a benefit message exists, and a share bottom holding a bound
 * EGItemView is inflated.
 */
package com.galrator.tv.yst.widget.dialogfs

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import bolts.Task
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getQrCodeBitmapWithoutEdge
import com.galrator.tv.yst.widget.EGItemView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StyleIds

class QRDialog : FullScreenDialog() {

    private var tvTitle: TextView? = null
    private var textShareGet: TextView? = null
    private var bottomNormal: ViewStub? = null
    private var bottomShare: ViewStub? = null
    private var contentContainer: LinearLayout? = null
    private var egMatch: EGItemView? = null

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_qr
    }

    /**
     * Everything here is read from the arguments bundle, so the dialog's content depends only on
     * what show stored.
     */
    override fun afterStart() {
        super.afterStart()
        tvTitle = view?.findViewById(LibViewIds.tv_title)
        contentContainer = view?.findViewById(LibViewIds.content_container)
        textShareGet = view?.findViewById(LibViewIds.text_share_get)
        val title = arguments?.getString(TITLE)
        val qrUri = arguments?.getString(QR_URI)
        val shareTitle = arguments?.getString(SHARE_TITLE)
        val vipInfoMsg = arguments?.getString(SHARE_BENEFIT)
        tvTitle?.text = title
        // A null or empty URI skips generation, and the QR ImageView keeps whatever the layout
        // gives it.
        if (!qrUri.isNullOrEmpty()) {
            // The bitmap is built on a background thread at qr_code_size pixels and set on the UI
            // thread, and a null result leaves the image untouched.
            Task.callInBackground {
                qrUri.getQrCodeBitmapWithoutEdge(
                    TvUtils.getDimensionPixelSize(
                        Dimens.qr_code_size,
                    ),
                )
            }.onSuccess({
                val bitmap = it.result ?: return@onSuccess
                view?.findViewById<ImageView>(LibViewIds.iv_qr_code)
                    ?.setImageBitmap(bitmap)
            }, Task.UI_THREAD_EXECUTOR)
        }
        val egDetail = arguments?.getParcelable<EgDetail?>(EG_DETAIL)
        // A null detail, which is show's default, selects the plain bottom stub; otherwise the
        // share layout path runs.
        if (egDetail == null) {
            bottomNormal = view?.findViewById(LibViewIds.bottom_normal)
            bottomNormal?.inflate()
        } else {
            (contentContainer?.layoutParams as LinearLayout.LayoutParams)
                .apply {
                    height = TvUtils.getDimensionPixelSize(
                        Dimens.eg_content_height,
                    )
                }.apply {
                    contentContainer?.layoutParams = this
                }
            (tvTitle?.layoutParams as LinearLayout.LayoutParams)
                .apply {
                    // With a null or empty benefit message, the title gets the no-benefit top
                    // margin and no bottom margin, the content margin changes to match, and the
                    // benefit text is hidden.
                    if (vipInfoMsg.isNullOrEmpty()) {
                        topMargin = TvUtils.getDimensionPixelSize(
                            Dimens.title_top_margin_no_benefit,
                        )
                        bottomMargin = 0
                        (contentContainer?.layoutParams as LinearLayout.LayoutParams)
                            .apply {
                                topMargin = TvUtils.getDimensionPixelSize(
                                    Dimens.content_top_margin_no_benefit,
                                )
                            }
                        textShareGet?.visibility = View.GONE
                    } else {
                        topMargin = TvUtils.getDimensionPixelSize(
                            Dimens.title_top_margin_with_benefit,
                        )
                        (contentContainer?.layoutParams as LinearLayout.LayoutParams)
                            .apply {
                                topMargin = TvUtils.getDimensionPixelSize(
                                    Dimens.content_top_margin_with_benefit,
                                )
                            }
                        textShareGet?.visibility = View.VISIBLE
                        // The benefit message is parsed as HTML, so markup in it is rendered
                        // rather than shown as text.
                        textShareGet?.text = Html.fromHtml(vipInfoMsg)
                    }
                }.apply {
                    tvTitle?.layoutParams = this
                }
            bottomShare = view?.findViewById(LibViewIds.bottom_share)
            bottomShare?.inflate()
            egMatch = view?.findViewById(LibViewIds.eg_match)
            // The item container's background is replaced before bindData fills the view with the
            // detail and share title.
            egMatch?.findViewById<LinearLayout>(LibViewIds.eg_item_container)?.background =
                ContextCompat.getDrawable(requireContext(), LibDrawableIds.eg_item_background)
            egMatch?.bindData(egDetail, false, shareTitle)
        }
    }


    /**
     * This returns a real style rather than -1, so onActivityCreated applies it as the window
     * animation.
     */
    override fun setWindowAnimation(): Int {
        return StyleIds.qr_dialog_animation
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.javaClass?.simpleName == EG_EGLIVEDETAILACTIVITY_NAME) {

        }
    }

    companion object {
        private const val TITLE = "title"
        private const val QR_URI = "qr_uri"
        private const val EG_DETAIL = "eg_detail"
        private const val SHARE_TITLE = "share_title"
        private const val SHARE_BENEFIT = "share_benefit"
        private const val EG_EGLIVEDETAILACTIVITY_NAME = "EgLiveDetailActivity"
        /**
         * The arguments are stored under private keys that afterStart reads back. With the
         * defaults, the detail is null, so the plain bottom is shown, and the benefit message is
         * empty.
         */
        fun show(
            activity: AppCompatActivity,
            title: String,
            qrUri: String,
            detail: EgDetail? = null,
            shareTitle: String = "",
            vipBenefitMsg: String? = ""
        ): QRDialog {
            val dialog = QRDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(QR_URI, qrUri)
                    putParcelable(EG_DETAIL, detail)
                    putString(SHARE_TITLE, shareTitle)
                    putString(SHARE_BENEFIT, vipBenefitMsg)
                }
            }

            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, at the risk of the dialog being lost on restore. The commit is
            // asynchronous, so the returned instance may not be started yet.
            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "qr_dialog")
                .commitAllowingStateLoss()

            return dialog
        }
    }
}
