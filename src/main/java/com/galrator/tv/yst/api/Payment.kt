/*
 * Parcelable JSON model of a price offer: a description, original and pay amounts, a pay card type
 * reused from BangumiUniformSeason, and display names in PaymentShowExt.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Payment : Parcelable {
    @JSONField(name = "desc")
    var desc: String? = null

    /**
     * Amounts are kept as strings, so any arithmetic needs parsing first.
     */
    @JSONField(name = "original_amount")
    var originalAmount: String? = null

    @JSONField(name = "pay_amount")
    var payAmount: String? = null

    @JSONField(name = "pay_card")
    var payCard: BangumiUniformSeason.PayCard? = null

    @JSONField(name = "show_ext")
    var showExt: PaymentShowExt? = null
}
