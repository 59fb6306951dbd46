/*
 * Maps the JSON keys zone_id and zone_name onto the nullable pgcZoneId and pgcZoneName.
 */
package com.galrator.tv.yst.api.zone

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ZoneName(
    @field:JSONField(name = "zone_id")
    var pgcZoneId: String? = null,
    @field:JSONField(name = "zone_name")
    var pgcZoneName: String? = null
)
