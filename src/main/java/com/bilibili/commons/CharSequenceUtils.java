/*
 * Index-search and region-comparison helpers for any CharSequence. They call String's own methods
 * directly when given Strings, and otherwise convert the input to a String or scan it by hand.
 */
package com.bilibili.commons;

public class CharSequenceUtils {
    /**
     * For non-String input, a negative start is clamped to 0 and a start at or past the end finds
     * nothing; for example, start -3 on a StringBuilder of length 3 scans from index 0.
     */
    static int indexOfChar(CharSequence cs, int searchChar, int start) {
        if (cs instanceof String) {
            return ((String)cs).indexOf(searchChar, start);
        }

        int sz = cs.length();
        if (start < 0) {
            start = 0;
        }

        for(int i = start; i < sz; ++i) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }

        return -1;
    }

    static int indexOfString(CharSequence cs, CharSequence searchChar, int start) {
        if (cs instanceof String && searchChar instanceof String) {
            return ((String)cs).indexOf(((String)searchChar), start);
        }

        // Non-String input is converted to Strings, so the result matches String.indexOf either
        // way.
        String csStr = cs.toString();
        String searchStr = searchChar.toString();
        return csStr.indexOf(searchStr, start);
    }

    /**
     * Searches backward from start: a negative start finds nothing, and a start past the end
     * begins at the last char, so a length of 5 with start 9 scans from index 4.
     */
    static int lastIndexOfChar(CharSequence cs, int searchChar, int start) {
        if (cs instanceof String) {
            return ((String)cs).lastIndexOf(searchChar, start);
        }

        int sz = cs.length();
        if (start < 0) {
            return -1;
        }

        if (start >= sz) {
            start = sz - 1;
        }

        for (int i = start; i >= 0; --i) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Converts both arguments to Strings for every input type, so String.lastIndexOf rules apply
     * throughout.
     */
    static int lastIndexOfString(CharSequence cs, CharSequence searchChar, int start) {
        String csStr = cs.toString();
        String searchStr = searchChar.toString();
        return csStr.lastIndexOf(searchStr, start);
    }

    /**
     * Follows String.regionMatches for both branches, so offsets or lengths out of range give
     * false.
     */
    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart, CharSequence substring, int start, int length)    {
        if (cs instanceof String && substring instanceof String) {
            return ((String)cs).regionMatches(ignoreCase, thisStart, (String)substring, start, length);
        } else {
            return cs.toString().regionMatches(ignoreCase, thisStart, substring.toString(), start, length);
        }
    }
}
