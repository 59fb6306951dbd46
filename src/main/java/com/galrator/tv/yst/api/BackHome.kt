/*
 * Maps the home_icon and home_toast JSON keys onto two nullable strings, which @Parcelize parcels
 * from the constructor.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class BackHome(
    @field:JSONField(name = "home_icon")
    var backHomeIcon: String? = null,

    @field:JSONField(name = "home_toast")
    var backHomeToast: String? = null
) : Parcelable
