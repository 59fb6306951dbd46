/*
 * Parcelable record parsed by fastjson from snake_case keys and nested in LiveExt.liveSkip.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class LiveSkip : Parcelable {
    /**
     * Primitive fields keep 0 when their JSON key is absent, unlike the nullable strings, which
     * keep null.
     */
    @JSONField(name = "content_id")
    var contentId: Long = 0

    @JSONField(name = "cur_time")
    var curTime: String? = null

    @JSONField(name = "etime")
    var etime: String? = null

    @JSONField(name = "type")
    var type: Int = 0
}
