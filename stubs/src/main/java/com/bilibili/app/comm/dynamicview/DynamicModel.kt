// Stand-in for the dynamic-view SDK's model: the data of one dynamic-view card, which a recommend card
// (MainRecommendV3.Data.dynamicModel) keeps once its render job has run: its template, data, module id, whether its
// nodes report their showing, whether it renders ahead, and the extra uri params its clicks carry. render flattens
// the template against the data (the SDK's TemplateRenderer) and hands it to the layout engine (SaplingEngine, whose
// native library is itself a stand-in here), which asks the SDK's measurer for the size of text nodes.
package com.bilibili.app.comm.dynamicview

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.core.DynamicPerformanceReporter
import com.bilibili.app.comm.dynamicview.engine.TemplateRenderer
import com.bilibili.app.comm.dynamicview.sapling.ISapCallback
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.SapNodeMeasureMode
import com.bilibili.app.comm.dynamicview.sapling.SapNodeMeasurer
import com.bilibili.app.comm.dynamicview.sapling.SapSize
import com.bilibili.app.comm.dynamicview.sapling.SaplingEngine
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.google.gson.JsonObject

class DynamicModel(
    val template: DynamicTemplate,
    data: JsonObject,
    val moduleId: String?,
    val needExposure: Boolean = false,
    val preload: Boolean = false,
    val extraUriParams: Map<String, String>? = null,
) {
    @Volatile
    var data: JsonObject = data
        private set

    /** The node tree of the last render job (DynamicModelRenderJob), which the card's views show. */
    @Volatile
    var rootNode: SapNode? = null

    fun updateData(data: JsonObject) {
        this.data = data
    }

    /** The card's laid-out node tree, or null when the template does not flatten or the engine lays nothing out. */
    fun render(context: Context, lifecycle: Lifecycle): SapNode? {
        val flattened = TemplateRenderer().render(template.content, data.toString()) ?: return null
        val dynamicContext = DynamicContext(context, lifecycle, this)
        return SaplingEngine.layout("{}", flattened, object : ISapCallback {
            override fun onMeasure(
                node: SapNode,
                width: Float,
                widthMeasureMode: SapNodeMeasureMode,
                height: Float,
                heightMeasureMode: SapNodeMeasureMode,
            ): SapSize = SapNodeMeasurer.measure(node, dynamicContext, width, widthMeasureMode, height, heightMeasureMode)

            override fun onReportError(errorDomain: String, errorDescription: String) {
                dynamicContext.reportError(errorDomain, errorDescription)
            }

            override fun onReportPerformance(info: HashMap<String, String>) {
                DynamicPerformanceReporter.reportPerformance(info)
            }
        })
    }
}
