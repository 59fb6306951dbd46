/*
 * Maps a named on/off switch from JSON, which stays false when absent.
 */
package com.galrator.tv.yst.api

import com.alibaba.fastjson.annotation.JSONField

class SearchExt {
    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "switch")
    var switch: Boolean = false
}
