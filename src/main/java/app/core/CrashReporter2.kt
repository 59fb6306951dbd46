/*
 * Builds crash parameters and passes them to Neurons for tracking, with sampling fixed on and a
 * rate of 1.0.
 */
package app.core

import com.bilibili.lib.neuron.api.Neurons

object CrashReporter2 {
    fun reportCrash(errorCode: Int, module: String?, title: String?, detail: String?) {
        val (sample, percent) = Pair(true, 1.0f)
        val params = CrashInfoBuilder.buildCrashParams(errorCode, module, title, detail, percent)
        Neurons.trackCrash(params, { sample })
    }
}
