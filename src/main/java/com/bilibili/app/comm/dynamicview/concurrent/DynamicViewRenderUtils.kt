package com.bilibili.app.comm.dynamicview.concurrent

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.bilibili.app.comm.dynamicview.DynamicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Lays cards out off the main thread, all at once when [concurrent], else one after another. */
object DynamicViewRenderUtils {
    fun createRenderJob(dynamicModel: DynamicModel, onFinished: (Boolean) -> Unit) =
        DynamicModelRenderJob(dynamicModel, onFinished)

    suspend fun render(context: Context, lifecycle: Lifecycle, concurrent: Boolean, jobs: List<DynamicModelRenderJob>) {
        if (concurrent) {
            coroutineScope { jobs.map { async(Dispatchers.Default) { it.run(context, lifecycle) } }.awaitAll() }
        } else {
            withContext(Dispatchers.Default) { jobs.forEach { it.run(context, lifecycle) } }
        }
    }
}
