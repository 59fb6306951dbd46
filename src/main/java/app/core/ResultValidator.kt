package app.core

/** A task's run counts as done when its result is a success. */
object ResultValidator {
    @JvmStatic
    fun validate(result: TaskResult<Boolean>): Boolean = result.isSuccess()
}
