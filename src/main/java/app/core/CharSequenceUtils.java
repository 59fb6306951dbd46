/*
 * Treats null and zero-length character sequences alike as empty.
 */
package app.core;

final class CharSequenceUtils {
    public static boolean isNullOrEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
