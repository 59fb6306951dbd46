/*
 * StorageException subtype for a paused task that supplies a default message and prints it in
 * toString.
 */
package app.core

class PausedException @JvmOverloads constructor(
    message: String = "Task is paused"
) : StorageException(message = message) {
    override fun toString(): String {
        return "PausedException(${message})"
    }
}
