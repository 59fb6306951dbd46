/*
 * Compiles one config's pattern once, when the rule is built, and carries that config's sample
 * value; a rule matches only when the pattern covers the whole target, and errors thrown while
 * matching count as no match.
 */
package com.galrator.tv.yst.report.sample.rule.regex

class RegexRule(config: RegexRuleConfig) {

    private val regex: Regex = Regex(config.regex)

    val sample = config.sample

    fun matches(target: String): Boolean {
        return try {
            regex.matches(target)
        } catch (e: Exception) {
            false
        }
    }
}
