package com.bilibili.app.comm.dynamicview.sapling

/**
 * [ISapCallback] as the engine's layout call sees it: nodes come in the engine's raw form.
 */
interface ISapCallback2 {
    fun onMeasure(
        node: SapNode2,
        width: Float,
        widthMeasureMode: SapNodeMeasureMode,
        height: Float,
        heightMeasureMode: SapNodeMeasureMode,
    ): SapSize

    fun onReportError(errorDomain: String, errorDescription: String)

    fun onReportPerformance(info: HashMap<String, String>)
}
