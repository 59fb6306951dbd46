/*
 * Builds literal rules from a JSON array string and picks the first rule, in list order, whose
 * literal equals the target path.
 */
package com.galrator.tv.yst.report.sample.rule.literal

import com.alibaba.fastjson.JSON

object LiteralRuleParser {

fun match(targetPath: String, rules: List<LiteralRule>): LiteralRule? {
    return rules.find { rule -> rule.matches(targetPath) }
}

private fun parseConfigs(rawRules: String?): List<LiteralRuleConfig>? {
    return try {
        // Entries with a null or blank literal are dropped, and any parse exception yields null
        // rather than an empty list.
        JSON.parseArray(rawRules, LiteralRuleConfig::class.java)?.filter { !it.literal.isNullOrBlank() }
    } catch (e: Exception) {
        null
    }
}

fun createRules(rawRules: String?): List<LiteralRule>? {
    return parseConfigs(rawRules)?.map { parseConfig -> LiteralRule(parseConfig) }
}
}
