/*
 * Compiles a config's two patterns into regexes once, at construction, so they are not rebuilt on
 * every match.
 */
package com.bilibili.lib.neuron.internal.policy

internal class PolicyRule(config: PolicyConfig) {
    private val logIdPattern: Regex = Regex(config.logId)
    private val eventIdPattern: Regex = Regex(config.eventId)
    val policy: Int = config.policy

    fun matches(
        logId: String,
        eventId: String
    ): Boolean {
        // Regex.matches needs the whole string to match, so the pattern "12" does not match "123";
        // both ids must match.
        return logIdPattern.matches(logId) && eventIdPattern.matches(eventId)
    }
}
