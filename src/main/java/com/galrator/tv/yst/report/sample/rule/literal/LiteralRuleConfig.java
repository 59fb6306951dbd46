package com.galrator.tv.yst.report.sample.rule.literal;

import androidx.annotation.Keep;

/**
 * A sampling rule as configured: the exact target path and its sample rate (per mille).
 */
@Keep
public class LiteralRuleConfig {
    public String literal;
    public int sample;
}
