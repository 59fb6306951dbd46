package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class BackHome : Parcelable {
    /**
     * Both fields stay null when the JSON omits home_icon or home_toast.
     */
    @JSONField(name = "home_icon")
    var backHomeIcon: String? = null

    @JSONField(name = "home_toast")
    var backHomeToast: String? = null
}
