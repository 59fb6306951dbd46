package com.galrator.tv.yst.report

import com.galrator.tv.yst.report.api.consume.sample.BizSample
import com.galrator.tv.yst.report.api.consume.sample.SampleDecision
import com.galrator.tv.yst.report.sample.rule.literal.LiteralRuleParser
import com.galrator.tv.yst.report.sample.rule.regex.RegexRuleParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The sampling rules that decide which broadcast and network events are reported.
 */
class SamplingRulesTest {

    @Test
    fun firstMatchingRuleWinsAndBadConfigGivesNoRules() {
        val regex = RegexRuleParser.createRules("""[{"regex":"start|stop","sample":10000},{"regex":"st","sample":5}]""")!!
        // A pattern must match the whole event name.
        assertEquals(10000, RegexRuleParser.match("stop", regex)!!.sample)
        assertEquals(5, RegexRuleParser.match("st", regex)!!.sample)
        assertNull(RegexRuleParser.match("restart", regex))
        assertNull(RegexRuleParser.createRules("not json"))

        // Literal rules match the whole path only, and rules without a literal are dropped.
        val literal = LiteralRuleParser.createRules("""[{"literal":"/a.B/C","sample":7},{"sample":9}]""")!!
        assertEquals(1, literal.size)
        assertEquals(7, LiteralRuleParser.match("/a.B/C", literal)!!.sample)
        assertNull(LiteralRuleParser.match("/a.B/C/d", literal))
    }

    @Test
    fun bizSampleMatchesHostAndPathPattern() {
        val samples = BizSample.parseList("""[{"host":"h","path":"^/x/tv/","sample":3},{"host":"h","sample":8},{"host":"g","path":"(","sample":1}]""")!!
        assertEquals(3, BizSample.find("h", "/x/tv/region", samples)!!.sample)
        assertEquals(8, BizSample.find("h", "/y", samples)!!.sample)
        assertNull(BizSample.find("g", "/y", samples))
        assertNull(BizSample.parseList("{"))
    }

    // A sample is per mille: 100 reports about one event in ten (10%), and 1000 every event.
    @Test
    fun aSampleIsPerMille() {
        val sampled = (1..400).count { SampleDecision.decide(100).first }
        assertTrue("$sampled of 400", sampled in 1..200)
        assertTrue((1..50).all { SampleDecision.decide(1000).first })
        assertEquals(0.1f, SampleDecision.decide(100).second)
    }
}
