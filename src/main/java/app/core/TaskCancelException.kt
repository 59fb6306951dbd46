/*
 * Storage exception for a cancelled task, printed as CancelException with its message.
 */
package app.core

class TaskCancelException(message: String = "Task is cancelled") :
    StorageException(message = message) {
    override fun toString(): String = "CancelException($message)"
}
