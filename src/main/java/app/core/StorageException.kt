/*
 * Carries an int code, default -1, beside an optional message.
 */
package app.core

open class StorageException @JvmOverloads constructor(val code: Int = -1, message: String? = null) : DanmakuException(message)
