/*
 * Extends GeneralResponse with the default region list and its title, read from the keys
 * default_regions and default_regions_title.
 */
package com.galrator.tv.yst.api.settings.region

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.okretro.GeneralResponse

@Keep
class RegionResponse<T>: GeneralResponse<T>() {
    @JSONField(name = "default_regions")
    var dftRegions: List<DefaultRegion>? = null
    @JSONField(name = "default_regions_title")
    var dftRegionTitle: String? = ""
}
