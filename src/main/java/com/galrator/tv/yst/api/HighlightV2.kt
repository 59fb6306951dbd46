/*
 * Stores a highlight's start and end times as strings from the start_time and end_time JSON keys.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class HighlightV2 : Parcelable {
    @JSONField(name = "end_time")
    var endTime: String? = null

    @JSONField(name = "start_time")
    var startTime: String? = null
}
