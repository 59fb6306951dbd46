/*
 * Builds regex rules from a JSON array string and returns the first rule, in list order, that
 * fully matches a target.
 */
package com.galrator.tv.yst.report.sample.rule.regex

import com.alibaba.fastjson.JSON

object RegexRuleParser {

fun match(target: String, rules: List<RegexRule>): RegexRule? {
    return rules.find { rule ->
        rule.matches(target)
    }
}

private fun parseConfigs(rawRules: String?): List<RegexRuleConfig>? {
    return try {
        // Any parse exception yields null, and the parsed entries are kept as they are, with no
        // filtering of blank patterns.
        val parseConfigs = JSON.parseArray(rawRules, RegexRuleConfig::class.java)
        parseConfigs
    } catch (e: Exception) {
        null
    }
}

fun createRules(rawRules: String?): List<RegexRule>? {
    return parseConfigs(rawRules)?.map { parseConfig -> RegexRule(parseConfig) }
}
}
