/*
 * Runs a DownloadTask2 as a Runnable. It executes the task, checks the result with
 * ResultValidator, then reports success or failure to TaskManager.instance, through the task's
 * result executor when the task is a ResultHolder.
 */
package app.core

class TaskRunner(
    private val task: DownloadTask2<*>
) : Runnable {

    private fun notifySuccess() {
        // For ResultHolder tasks the callback goes through task.getResult().execute; other tasks are
        // notified directly on the runner's thread.
        if (task is ResultHolder) {
            task.getResult().execute {
                TaskManager.instance.onSuccess(task)
            }
        } else {
            TaskManager.instance.onSuccess(task)
        }
    }

    private fun notifyFailure() {
        if (task is ResultHolder) {
            task.getResult().execute {
                TaskManager.instance.onFailure(task)
            }
        } else {
            TaskManager.instance.onFailure(task)
        }
    }

    override fun run() {
        // If execute throws, neither callback runs and the exception leaves run.
        val result = task.execute()
        if (ResultValidator.validate(result)) {
            notifySuccess()
        } else {
            notifyFailure()
        }
    }
}
