/*
 * Supplies one fixed log page address as a constant string.
 */
package app.core;

public class LogUrls {
    public static String getLogUrl() {
        return "https://log.example/tvapp-log/log.htm";
    }
}
