/*
 * Parcelable JSON model of a collection: a list of cover strings plus two info strings.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class OGVCollection : Parcelable {

    @JSONField(name = "covers")
    var covers: List<String>? = null

    /**
     * Starts as an empty string rather than null when the key is missing.
     */
    @JSONField(name = "base_info")
    var baseInfo: String = ""

    @JSONField(name = "sub_info")
    var subInfo: String = ""
}
