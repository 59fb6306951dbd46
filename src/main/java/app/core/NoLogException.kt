/*
 * Exception whose message defaults to an invalid-log-file text.
 */
package app.core

class NoLogException(message: String = "Invalid log file!") : WrappedException(message)
