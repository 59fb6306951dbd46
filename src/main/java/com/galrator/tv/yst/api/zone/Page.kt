/*
 * Paging metadata that fastjson parses and that can be parcelled between components.
 */
package com.galrator.tv.yst.api.zone

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

/**
 * totalPage is read from the JSON key page_num, while the other fields map by their own names.
 */
@Keep
@Parcelize
data class Page(
    var num: Int = 0,
    var size: Int = 0,
    var total: Int = 0,
    @field:JSONField(name = "page_num")
    var totalPage: Int = 0
) : Parcelable
