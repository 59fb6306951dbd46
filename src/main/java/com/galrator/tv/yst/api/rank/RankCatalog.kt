package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The catalog (region) a rank card belongs to.
 */
@Keep
data class RankCatalog(
    @field:JSONField(name = "catalog_id")
    var catalogId: Int = 0,
    @field:JSONField(name = "catalog_name")
    var catalogName: String? = null
)
