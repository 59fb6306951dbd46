/*
 * Decides whether a broadcast report is kept and returns that decision paired with a rate. Rules
 * are parsed once, when the object is first used, from config or built-in defaults. A parser
 * result of null leaves an empty rule list, which matches nothing.
 */
package app.core

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastAction
import com.galrator.tv.yst.report.sample.rule.literal.LiteralRule
import com.galrator.tv.yst.report.sample.rule.literal.LiteralRuleParser
import com.galrator.tv.yst.report.sample.rule.regex.RegexRule
import com.galrator.tv.yst.report.sample.rule.regex.RegexRuleParser

/**
 * 上报采样
 */
object ReportSampler {
    private val regexRules: List<RegexRule> = RegexRuleParser.createRules(
        BroadcastReportConfig.getBroadcastEventReportRate() ?: """[{"regex":"start|stop|retry","sample":10000},{"regex":"network_changed|auth_changed|restart","sample":10000},{"regex":"valid|auth_failed|invalid","sample":10000},{"regex":"ack|heartbeat_lost","sample":10000}]""",
    ) ?: emptyList()

    private val literalRules: List<LiteralRule> = LiteralRuleParser.createRules(
        BroadcastReportConfig.getBroadcastBizReportRate() ?: """[]""",
    ) ?: emptyList()

    /**
     * Precedence runs whitelist, then a regex rule matched on the event name, then a literal rule
     * matched on targetPath, then the default rate; the first hit decides.
     */
    fun sample(event: BroadcastAction, targetPath: String): Pair<Boolean, Float> {
        if (NetMonitorConfig.isNetMonitorWhitelisted) {
            return Pair(true, 1.0f)
        }
        val regexRule = RegexRuleParser.match(BroadcastEventNames.toName(event), regexRules)
        return regexRule?.let {
            SamplingGate.sample(it.sample)
        } ?: run {
            val literalRule = LiteralRuleParser.match(targetPath, literalRules)
            return@run literalRule?.let {
                SamplingGate.sample(it.sample)
            } ?: run {
                SamplingGate.sample(getDefaultSampleRate())
            }
        }
    }

    private fun getDefaultSampleRate(): Int {
        val sample = BroadcastReportConfig.getBroadcastDefReportRate()
        // A missing or non-numeric config value, such as "abc", gives 500.
        return sample?.toIntOrNull() ?: 500
    }
}
