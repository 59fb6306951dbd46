package com.galrator.tv.yst.report.sample.rule.regex;

import androidx.annotation.Keep;

/**
 * A sampling rule as configured: the event-name pattern and its sample rate (per mille).
 */
@Keep
public class RegexRuleConfig {
    public String regex;
    public int sample;
}
