package app.core

/**
 * Storage failure; the message stays null when no detail is given.
 */
class StorageException(message: String? = null) : DanmakuException(message)
