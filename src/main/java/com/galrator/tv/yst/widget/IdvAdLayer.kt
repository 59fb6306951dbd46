/*
 * Overlay for an ad video that inflates its own layout the first time non-null ad data arrives. It
 * passes that data to a QR-code view and shows an ad mark and an OK tip depending on the ad's
 * flags. The stored ad data lets updateShow restore the tips after they were hidden, and resetView
 * clears both the views and the data.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.support.ad.AdQrCodeView
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

class IdvAdLayer : ConstraintLayout {

    private var data: AdExt? = null

    private var tvAdMark: TextView? = null
    private var adQrCode: AdQrCodeView? = null
    private var ivOkTip: View? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView() {
        // Inflates only once, because later calls find children and return. The child views
        // therefore stay null until the first non-null setData.
        if (childCount > 0) return
        ViewGroup.inflate(context, LayoutIds.idv_ad_layer, this)
        tvAdMark = findViewById(ViewIds.tv_ad_mark)
        adQrCode = findViewById(ViewIds.ad_qr_code)
        ivOkTip = findViewById(ViewIds.iv_ok_tip)
    }

    /**
     * Position goes straight to the QR view; before inflation this does nothing.
     */
    fun onProgressUpdate(position: Int) {
        adQrCode?.onProgressUpdate(position)
    }

    fun resetView() {
        tvAdMark?.visibility = View.GONE
        adQrCode?.stopShowQr()
        ivOkTip?.visibility = View.GONE
        data = null
    }

    fun setData(data: AdExt?, showTip: Boolean) {
        if (data != null) {
            initView()
            adQrCode?.initDataAndShow(
                data.jumpUrl,
                data.referralPopTime,
                data.referralPopActiveTime,
                data,
                data.referralBgUrl,
                data.referralEffectUrl
            )
            if (showTip) {
                updateTip(data)
            }
        }
        // Stored even when null, which leaves the current views as they are but makes a later
        // updateShow(true) do nothing.
        this.data = data
    }

    private fun updateTip(data: AdExt?) {
        data ?: return
        val fullPlayTag = data.hasFullPlayTag()
        if (fullPlayTag) {
            tvAdMark?.text = data.adTag?.fullPlayText
            tvAdMark?.visibility = View.VISIBLE
        } else {
            tvAdMark?.visibility = View.GONE
        }
        ivOkTip?.visibility = if (data.canGotoPage()) View.VISIBLE else View.GONE
    }

    fun updateShow(show: Boolean) {
        if (show) {
            updateTip(data)
        } else {
            tvAdMark?.visibility = View.GONE
            ivOkTip?.visibility = View.GONE
        }
    }
}
