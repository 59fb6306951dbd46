/*
 * Builds the rule list once, when this file's members are first used, from JSON supplied at
 * runtime or from a built-in default, and resolves an event's upload policy. A forced upload
 * always gets 1. Otherwise the first rule whose two patterns both match the event gives the
 * policy, and no match gives 0.
 */
package com.bilibili.lib.neuron.internal.policy

import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

private val rules: List<PolicyRule> = loadPolicyConfigs().map { PolicyRule(it) }

private fun matches(
    logId: String,
    eventId: String,
    rule: PolicyRule
): Boolean {
    return rule.matches(logId, eventId)
}

internal fun resolvePolicy(
    forceUpload: Boolean,
    event: NeuronEvent
): Int {
    if (forceUpload) return 1

    // Rule order matters: when several rules match, the earliest one in the list wins.
    val matched = rules.firstOrNull { matches(event.mLogId, event.mEventId, it) }

    return matched?.policy ?: 0
}

internal fun getDefaultPolicyJson(): String {
    val json = NeuronRuntimeHelper.getInstance().getPolicyJson()
    // The built-in rule gives policy 2 to every event id under log id 002980.
    return json ?: "[{\"logId\":\"002980\",\"eventId\":\".*\",\"policy\":2}]"

}

private fun loadPolicyConfigs(): List<PolicyConfig> {
    val json: String = getDefaultPolicyJson()
    return try {
        NeuronRuntimeHelper.getInstance().fromJson(json, PolicyConfig::class.java) ?: emptyList()
    } catch (e: Exception) {
        // Malformed JSON leaves the list empty, so every event that is not forced resolves to 0.
        emptyList()
    }
}

/**
 * 判断 policy 是否支持
 */
internal fun isSupportedPolicy(policy: Int): Boolean {
    return policy == 1 || policy == 2
}
