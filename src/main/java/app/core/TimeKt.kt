/*
 * Current wall-clock time in milliseconds since the Unix epoch.
 */
package app.core

fun currentTime(): Long {
    return System.currentTimeMillis()
}
