/*
 * One default region entry; realId is read from the JSON key real_id and stays -1 when it is
 * absent.
 */
package com.galrator.tv.yst.api.settings.region

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class DefaultRegion(
    var default: Boolean = false,
    var name: String? = "",
    @JSONField(name = "real_id")
    var realId: Long = -1L
)
