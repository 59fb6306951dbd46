package com.bilibili.app.comm.dynamicview.concurrent

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.bilibili.app.comm.dynamicview.DynamicModel

/** One card's layout run: renders the model (keeping its node tree on it) and tells [onFinished] whether it laid out. */
class DynamicModelRenderJob(val dynamicModel: DynamicModel, private val onFinished: (Boolean) -> Unit) {
    fun run(context: Context, lifecycle: Lifecycle) {
        val node = try {
            dynamicModel.render(context, lifecycle)
        } catch (e: Exception) {
            null
        }
        dynamicModel.rootNode = node
        onFinished(node != null)
    }
}
