package app.core

/**
 * Handles the server messages of the ops it is subscribed to; false when it did not handle one.
 */
interface MessageListener {
    fun onMessage(msg: BbcMessage): Boolean
}
