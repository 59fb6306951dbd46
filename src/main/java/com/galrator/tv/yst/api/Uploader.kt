/*
 * Binds uploader profile data from JSON through fastjson key names: id, name, avatar, link, follow
 * state, counts and nested official info. The class is open so other types can extend it.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.attention.OfficialInfo

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
open class Uploader : Parcelable {
    /**
     * Nullable, like fans, so a missing or null key stays null rather than reading as zero, unlike
     * upMid.
     */
    @JSONField(name = "archive_count")
    var archiveCount: Long? = null

    @JSONField(name = "can_follow")
    var canFollow: Boolean = false

    @JSONField(name = "fans_count")
    var fans: Long? = null

    @JSONField(name = "has_follow")
    var hasFollow: Boolean = false

    @JSONField(name = "uri")
    var uri: String? = null

    @JSONField(name = "up_face")
    var upFace: String? = null

    @JSONField(name = "up_mid")
    var upMid: Long = 0

    @JSONField(name = "up_name")
    var upName: String? = null

    @JSONField(name = "official_info")
    var officialInfo: OfficialInfo? = null

}
