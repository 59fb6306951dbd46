/*
 * Implementers supply one read-only PlaybackReport through the result property.
 */
package app.core

interface HeartbeatDataProvider {
    val result: PlaybackReport
}
