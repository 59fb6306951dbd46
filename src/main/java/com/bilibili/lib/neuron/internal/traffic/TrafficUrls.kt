/*
 * Picks the upload URL for a flush mode. Mode 1 gets the fixed realtime URL. Mode 2 gets a URL
 * configured at runtime, with the fixed non-realtime URL as fallback. Every other mode gets the
 * fixed non-realtime URL.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

fun getUrlForMode(mode: Int): String = when (mode) {
    1 -> "dataflow.logapi.example/log/pbmobile/realtime?android"
    2 -> getUnrealtimeUrl()
    else -> "dataflow.logapi.example/log/pbmobile/unrealtime?android"
}

fun getUnrealtimeUrl(): String {
    return NeuronRuntimeHelper.getInstance().getUnrealtimeUrl()
        ?: "dataflow.logapi.example/log/pbmobile/unrealtime?android"
}
