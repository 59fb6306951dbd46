/*
 * Parcelable JSON model nested in Payment.showExt, holding name strings paired with Payment's
 * original and pay amounts plus a show_device string.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class PaymentShowExt : Parcelable {
    @JSONField(name = "original_amount_name")
    var originalAmountName: String? = null

    @JSONField(name = "pay_amount_name")
    var payAmountName: String? = null

    /**
     * Every field is nullable and stays null when the JSON omits its key.
     */
    @JSONField(name = "show_device")
    var showDevice: String? = null
}
