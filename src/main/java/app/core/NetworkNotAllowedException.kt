package app.core

/** The task's network policy doesn't allow the current network. */
class NetworkNotAllowedException(message: String? = null) : Exception(message)
