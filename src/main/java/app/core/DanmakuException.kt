/*
 * Base exception for danmaku errors, with an optional message.
 */
package app.core

open class DanmakuException(msg: String? = null) : Exception(msg)
