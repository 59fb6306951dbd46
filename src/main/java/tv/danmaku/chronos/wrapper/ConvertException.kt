/*
 * Exception thrown when a response body cannot be turned into a payload.
 */
package tv.danmaku.chronos.wrapper

class ConvertException(msg: String) : Exception(msg)
