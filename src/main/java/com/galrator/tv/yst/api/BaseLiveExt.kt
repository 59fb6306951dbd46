/*
 * Holds live_key and sub_session_key from JSON as nullable strings; the class is open, so other
 * types can extend these @Parcelize fields.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
open class BaseLiveExt(
    @field:JSONField(name = "live_key")
    var liveKey: String? = null,

    @field:JSONField(name = "sub_session_key")
    var subSessionKey: String? = null
) : Parcelable
