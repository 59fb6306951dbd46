/*
 * A task that runs synchronously and reports a boolean outcome wrapped in TaskResult.
 */
package app.core

interface Executable {

    fun execute(): TaskResult<Boolean>
}
