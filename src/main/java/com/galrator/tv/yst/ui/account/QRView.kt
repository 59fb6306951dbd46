package com.galrator.tv.yst.ui.account

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.galrator.tv.yst.R

/** The QR tab of the sign-in dialog: the code to scan with the phone app, its loading and error states. */
class QRView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val qrImage: ImageView
    private val qrTips: TextView
    private val qrLoading: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.login_view_qr, this, true)
        qrImage = findViewById(R.id.barcode)!!
        qrTips = findViewById(R.id.qr_error_tips)!!
        qrLoading = findViewById(R.id.qr_loading)!!
    }

    fun showLoading() {
        qrLoading.visibility = View.VISIBLE
        qrTips.visibility = View.GONE
        qrImage.setImageBitmap(null)
    }

    fun showQrCode(bitmap: Bitmap?) {
        qrLoading.visibility = View.GONE
        qrTips.setText(R.string.login_qr_tip)
        qrTips.visibility = View.VISIBLE
        qrImage.setImageBitmap(bitmap)
    }

    /** A click on the code after an error asks for a new one. */
    fun showError(onRetry: () -> Unit) {
        qrLoading.visibility = View.GONE
        qrImage.setImageBitmap(null)
        qrTips.setText(R.string.login_qr_load_error)
        qrTips.visibility = View.VISIBLE
        setOnClickListener {
            setOnClickListener(null)
            onRetry()
        }
    }
}
