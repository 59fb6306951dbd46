package com.bilibili.app.comm.dynamicview.sapling

/**
 * What the layout engine asks of the app while it lays a template out: the size of a node that
 * only a view can measure (text), and where its errors and timings go.
 */
interface ISapCallback {
    fun onMeasure(
        node: SapNode,
        width: Float,
        widthMeasureMode: SapNodeMeasureMode,
        height: Float,
        heightMeasureMode: SapNodeMeasureMode,
    ): SapSize

    fun onReportError(errorDomain: String, errorDescription: String)

    fun onReportPerformance(info: HashMap<String, String>)
}
