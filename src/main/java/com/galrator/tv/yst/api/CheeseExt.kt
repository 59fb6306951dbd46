/*
 * Groups a nested BuyButton and Right read from the buy_button and rights JSON keys; either stays
 * null when its key is absent.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class CheeseExt : Parcelable {
    @JSONField(name = "buy_button")
    var buyButton: BuyButton? = null

    @JSONField(name = "rights")
    var rights: Right? = null
}
