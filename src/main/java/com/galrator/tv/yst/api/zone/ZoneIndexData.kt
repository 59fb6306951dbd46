package com.galrator.tv.yst.api.zone

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.AutoPlayCard
import kotlinx.android.parcel.Parcelize

/**
 * 信息流的数据
 */
@Keep
@Parcelize
data class ZoneIndexData(
    var page: Page? = null,
    @field:JSONField(name = "size")
    var size: Int = 0,
    @field:JSONField(name = "total")
    var total: Int = 0,
    @field:JSONField(name = "result")
    var result: List<AutoPlayCard>? = null,
    @field:JSONField(name = "title")
    var indexTitle: String? = null
) : Parcelable
