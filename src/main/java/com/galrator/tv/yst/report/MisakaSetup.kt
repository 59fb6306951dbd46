/*
 * Enables Neuron tracking from an A/B flag, defaulting to on when unset.
 */
package com.galrator.tv.yst.report

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons

fun setupTrackingSwitch() {
    val enable = ConfigManager.ab().get("ff_misaka_main_enable") ?: true
    Neurons.trackSetup { enable }
}
