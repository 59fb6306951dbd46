/*
 * Reads system properties once, when the class loads, and exposes the line separator as
 * LINE_SEPARATOR, which is null when reading the property is refused or the property is unset.
 */
package com.bilibili.commons;

public class SystemUtils {
    public static final String LINE_SEPARATOR;

    static {
        getSystemProperty("file.encoding");
        getSystemProperty("file.separator");
        getSystemProperty("java.version");
        LINE_SEPARATOR = getSystemProperty("line.separator");
        getSystemProperty("os.version");
        getSystemProperty("path.separator");
    }

    /**
     * A SecurityException prints a warning to stderr and returns null instead of propagating, so
     * class initialization does not fail on it.
     */
    private static String getSystemProperty(String property) {
        try {
            return System.getProperty(property);
        } catch (SecurityException e) {
            System.err.println("Caught a SecurityException reading the system property '" + property + "'; the SystemUtils property value will default to null.");
            return null;
        }
    }
}
