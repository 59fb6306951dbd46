/*
 * Decides per report whether it passes random sampling, using percentage rates from ReporterConfig
 * keyed by type flag. intercept returns true when the report fails the draw. Before the draw, when
 * the type-4 rate differs from the combined rate, intercept splits off the type-4 part and reports
 * it on its own.
 */
package app.core;

import android.util.SparseIntArray;

import com.bilibili.opd.app.sentinel.ReportFilter;
import com.bilibili.opd.app.sentinel.ReporterConfig;
import com.bilibili.opd.app.sentinel.SentinelReport;

import java.util.Random;

public class SamplingFilter extends ReportFilter {
    private Random random = new Random();
    private SparseIntArray ratios;

    public SamplingFilter(ReporterConfig reporterConfig) {
        this.ratios = reporterConfig.sampleRates;
    }

    @Override
    public boolean intercept(SentinelReport report) {
        // Without configured rates nothing is intercepted.
        if (this.ratios == null) {
            return false;
        }
        int rate = computeRate(report);
        // get(4) gives 0 when type 4 has no configured rate.
        if (report.containsType(4) && rate != this.ratios.get(4)) {
            SentinelReport runReport = report.divide(4);
            if (runReport != null) {
                runReport.report();
            }
        }
        return !shouldSample(rate);
    }

    /**
     * Takes the highest configured rate among the type flags the report contains. Missing flags
     * count as 0 and the result is never below 0. For example, a report with types 2 and 4 rated
     * 10 and 50 gets 50.
     */
    public int computeRate(SentinelReport report) {
        int rate = 0;
        if (report.containsType(8)) {
            rate = Math.max(this.ratios.get(8, 0), 0);
        }
        if (report.containsType(16)) {
            rate = Math.max(this.ratios.get(16, 0), rate);
        }
        if (report.containsType(2)) {
            rate = Math.max(this.ratios.get(2, 0), rate);
        }
        if (report.containsType(4)) {
            rate = Math.max(this.ratios.get(4, 0), rate);
        }
        if (report.containsType(1)) {
            return Math.max(this.ratios.get(1, 0), rate);
        }
        return rate;
    }

    /**
     * nextInt() % 100 lies in -99..99, so its absolute value is 0..99. Rate 30 passes about 30
     * draws in 100, 0 never passes, and 100 or more always does.
     */
    public boolean shouldSample(int rate) {
        return Math.abs(this.random.nextInt() % 100) < rate;
    }
}
