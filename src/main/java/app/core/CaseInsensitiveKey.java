/*
 * Stores a key with two float metrics and tests other strings against it ignoring case, also
 * matching when the stored key has one trailing carriage return.
 */
package app.core;

public class CaseInsensitiveKey {
    public final float descent;
    private final String key;
    public final float ascent;
    private static String CARRIAGE_RETURN = "\r";

    public CaseInsensitiveKey(String key, float ascent, float descent) {
        this.key = key;
        this.descent = descent;
        this.ascent = ascent;
    }

    public boolean matches(String key) {
        // A null argument never matches: equalsIgnoreCase returns false for null here and in the
        // trimmed comparison below.
        if (this.key.equalsIgnoreCase(key)) {
            return true;
        }

        // A trailing \r on the stored key is ignored.
        if (this.key.endsWith(CARRIAGE_RETURN)) {
            // Example: a stored key of "Name\r" is trimmed to "Name", so it matches "NAME".
            String trimedKey = this.key.substring(0, this.key.length() - 1);
            return trimedKey.equalsIgnoreCase(key);
        }
        return false;
    }
}
