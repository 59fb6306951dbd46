/*
 * Maps a rights block from JSON, where is_preview and each allow flag arrive as Int codes rather
 * than booleans, so callers compare values instead of testing truth. banAreaShow and areaLimit are
 * Longs, and every numeric field reads 0 when its key is missing.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
class Right : Parcelable {

    @JSONField(name = "is_preview")
    var preview: Int = 0

    @JSONField(name = "allow_bp")
    var allowBp: Int = 0

    @JSONField(name = "allow_buy")
    var allowBuy: Int = 0

    @JSONField(name = "allow_review")
    var allowReview: Int = 0

    @JSONField(name = "allow_follow")
    var allowFollow: Int = 0

    @JSONField(name = "allow_like")
    var allowLike: Int = 0

    @JSONField(name = "allow_download")
    var allowDownload: Int = 0

    @JSONField(name = "ban_area_show")
    var banAreaShow: Long = 0

    @JSONField(name = "area_limit")
    var areaLimit: Long = 0

    @JSONField(name = "copyright")
    var copyright: String? = null
}
