/*
 * Process-wide counters of key-down events and blocked events, sent together as one tracking
 * event. Callers increment the counters, turn reporting on with setEnabled, and call
 * reportIfEnabled, which sends the values from a background task; reset sets both counts back to
 * zero.
 */
package app.core

import bolts.Task
import com.bilibili.lib.neuron.api.Neurons

object KeyDownStats {
    var keyDownCount = 0
        private set
    var blockCount = 0
        private set
    private var enabled = false

    fun incrementBlockCount() {
        blockCount += 1
    }

    fun incrementKeyDownCount() {
        keyDownCount += 1
    }

    fun reportIfEnabled() {
        if (enabled) {
            // The counts are read when the background task runs, not at the moment this is called.
            Task.callInBackground { reportCounts() }
        }
    }

    private fun reportCounts() {
        Neurons.trackT(
            false, "oot.performance.keydowncount",
            mapOf(
                "key_down_count" to keyDownCount.toString(),
                "block_count" to blockCount.toString()
            )
        ) { true }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun reset() {
        keyDownCount = 0
        blockCount = 0
    }
}
