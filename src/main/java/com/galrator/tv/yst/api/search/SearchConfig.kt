/*
 * Holds three optional search settings, each read from a snake_case JSON key through its JSONField
 * name.
 */
package com.galrator.tv.yst.api.search

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class SearchConfig(
    @field:JSONField(name = "query_template") var queryTemplate: String? = null,
    @field:JSONField(name = "query_highline") var queryHighline: List<String>? = null,
    @field:JSONField(name = "query_focus") var queryFocus: String? = null
)
