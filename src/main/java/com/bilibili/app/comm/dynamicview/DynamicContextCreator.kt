package com.bilibili.app.comm.dynamicview

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject

/** Makes a card's DynamicContext: its environment variables from [environment], the app's renders registered when [initialize]. */
object DynamicContextCreator {
    fun create(
        context: Context,
        lifecycle: Lifecycle,
        dynamicModel: DynamicModel,
        environment: JsonObject,
        initialize: Boolean,
    ): DynamicContext = DynamicContext(context, lifecycle, dynamicModel).apply {
        environment.entrySet().forEach { environmentVariables[it.key] = it.value }
        if (initialize) DisplayConfig.instance.contextInitializer()?.invoke(this)
    }
}
