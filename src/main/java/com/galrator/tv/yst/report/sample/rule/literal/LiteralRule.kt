/*
 * Wraps one config entry as an exact, case-sensitive string match that carries that entry's sample
 * value.
 */
package com.galrator.tv.yst.report.sample.rule.literal

class LiteralRule(config: LiteralRuleConfig) {
    private val literal: String = config.literal

    val sample = config.sample

    fun matches(target: String): Boolean {
        return literal == target
    }
}
