package app.core;

import java.util.Locale;

final class NumberFormatter {
    private NumberFormatter() {
    }

    /** Four significant digits, in the root locale (e.g. 1.234, 38.00). */
    static String formatCompact4Digits(double value) {
        return String.format(Locale.ROOT, "%.4g", value);
    }
}
