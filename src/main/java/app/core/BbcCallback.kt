package app.core

/**
 * Receives the server's reply to one sent message, or the error that ended it.
 */
interface BbcCallback {
    fun onReply(reply: Reply)
}
