/*
 * Pairs a nullable network result of recommendation lists with optional perf params in one emitted
 * value.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.vallevan.lib.network.Result

data class ESportLiveData(
    val result: Result<MutableList<MainRecommendV3>>?,
    val perf: BusinessPerfParams?
)
