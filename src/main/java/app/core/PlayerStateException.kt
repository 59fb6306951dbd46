/*
 * IllegalStateException subtype that only forwards a nullable message to its parent.
 */
package app.core

class PlayerStateException(message: String?) : IllegalStateException(message)
