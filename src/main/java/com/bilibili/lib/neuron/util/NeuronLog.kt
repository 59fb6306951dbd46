package com.bilibili.lib.neuron.util

import tv.danmaku.android.log.BLog

/**
 * The telemetry library's log: events as sent (print), dropped (trace) and failures (error).
 */
object NeuronLog {
    @JvmField
    val printer = Printer()

    class Printer {
        fun print(tag: String, message: String) = BLog.i(tag, message)

        fun trace(tag: String, message: String) = BLog.v(tag, message)

        fun error(tag: String, message: String) = BLog.e(tag, message)
    }
}
