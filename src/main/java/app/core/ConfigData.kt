package app.core

/**
 * Sends the outcome of one third-party ad report (its url and the response code) on.
 */
interface ConfigData {
    fun report(url: String, code: Int)
}
