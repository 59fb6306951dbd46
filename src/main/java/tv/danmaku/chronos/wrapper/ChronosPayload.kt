/*
 * Response body holder for Chronos calls, as text or raw bytes.
 */
package tv.danmaku.chronos.wrapper

class ChronosPayload(val text: String? = null, val bytes: ByteArray? = null)
