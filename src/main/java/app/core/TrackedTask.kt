/*
 * Wraps a task so that execute runs it through TaskManager's shared instance, and release also
 * reports its name to the optional tracker and, for DownloadTask2 tasks, registers the constructor
 * lambda under the task's key.
 */
package app.core

import android.content.Context
import androidx.annotation.RestrictTo
import com.bilibili.lib.okdownloader.internal.trackers.LifecycleTracker

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TrackedTask(
    private val context: Context,
    private val taskConstructor: () -> RendererHooks,
    private val tracker: LifecycleTracker?,
    private val task: RendererHooks,
) : RendererHooks {

    override val name: String
        get() = task.name

    override fun execute(): TaskResult<Boolean> {
        return TaskManager.instance.execute(task)
    }

    override fun release() {
        task.release()
        tracker?.trackTask(context, task.name)
        if (task is DownloadTask2<*>) {
            TaskRegistry.registerTask(task.getTaskKey(), taskConstructor)
        }
    }

}
