/*
 * Maps a team's logo, id, title and score from JSON; tid and score are nullable, so a missing key
 * yields null rather than zero.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Team : Parcelable {
    @JSONField(name = "logo")
    var logo: String? = null

    @JSONField(name = "tid")
    var tid: Long? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "score")
    var score: Int? = null
}
