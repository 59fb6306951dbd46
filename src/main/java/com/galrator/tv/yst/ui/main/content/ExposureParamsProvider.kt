/*
 * Declares how exposure reporting reads fragment arguments and builds report parameter maps.
 */
package com.galrator.tv.yst.ui.main.content

import android.os.Bundle

import com.galrator.tv.yst.api.main.MainRecommendV3

/**
 * @Description 只暴露埋点相关参数的接口
 */

interface ExposureParamsProvider {

    fun getFragmentArguments(): Bundle
    fun buildReportParams(scene: Int, data: MainRecommendV3.Data?, index: Int): Map<String, String>
}
