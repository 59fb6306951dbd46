/*
 * Sends upgrade download and install results as Neurons events. One process-wide flag, set through
 * setReportEnabled, gates only the two download events; install events are sent regardless.
 */
package com.galrator.tv.yst.ui.upgrade

import com.bilibili.lib.neuron.api.Neurons

object UpgradeReporter {
    /**
     * Starts true and is shared by every caller of this object.
     */
    private var reportEnabled = true

    fun setReportEnabled(enabled: Boolean) {
        reportEnabled = enabled
    }

    fun trackDownloadFail(errorType: String, errorInfo: String? = null) {
        if (!reportEnabled) return
        val map = mutableMapOf("error_type" to errorType)
        // Null and empty info are both left out, so the event then carries only error_type.
        if (!errorInfo.isNullOrEmpty()) {
            map["error_info"] = errorInfo
        }
        Neurons.trackT(true, "ott.app_upgrade.download.fail", map, 1, { true })
    }

    fun trackDownloadSuccess() {
        if (!reportEnabled) return
        Neurons.trackT(true, "ott.app_upgrade.download.success", emptyMap(), 1, { true })
    }

    fun trackInstallFail(errorType: String) {
        Neurons.trackT(true, "ott.app_upgrade.install.fail", mapOf("error_type" to errorType), 1, { true })
    }

    fun trackInstallSuccess() {
        Neurons.trackT(true, "ott.app_upgrade.install.success", emptyMap(), 1, { true })
    }
}
