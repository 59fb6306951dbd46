/*
 * The single callback that card holders invoke with their data, index and position strings, and
 * perf params.
 */
package com.galrator.tv.yst.ui.main.content

import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams

interface VideoOperateListener {

    fun onItemClick2(
        data: MainRecommendV3.Data,
        index: String?,
        position: String?,
        params: BusinessPerfParams?
    )
}
