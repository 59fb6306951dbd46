/*
 * Holds one rule entry parsed from JSON, with defaults for every field.
 */
package com.bilibili.lib.neuron.internal.policy

import androidx.annotation.Keep

@Keep
data class PolicyConfig(
    var logId: String = "",
    var eventId: String = "",
    var policy: Int = 0
)
