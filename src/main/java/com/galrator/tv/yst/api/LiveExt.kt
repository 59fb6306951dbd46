/*
 * Live-stream extension fields that fastjson fills from snake_case JSON keys, added on top of
 * whatever BaseLiveExt holds; @Parcelize generates the parceling.
 */
package com.galrator.tv.yst.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class LiveExt : BaseLiveExt() {
    @JSONField(name = "live_skip")
    var liveSkip: LiveSkip? = null

    @JSONField(name = "message")
    var message: String? = null

    @JSONField(name = "popularity_count")
    var popularityCount: String? = null

    /**
     * Nullable, so an absent status stays null rather than 0.
     */
    @JSONField(name = "status")
    var status: Int? = null
}
