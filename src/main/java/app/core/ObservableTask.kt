package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells the listeners, on the dispatcher, what becomes of the wrapped task: queued when it is
 * queued, then start, progress, retries, and complete, pause, cancel or error when its run ends.
 */
class ObservableTask<T : TaskSpec>(
    private val source: DownloadTask2<T>,
    override val listeners: CopyOnWriteArraySet<DownloadTaskListener>,
    private val dispatcher: ListenerDispatcher,
) : DownloadTask2<T> by source, StatefulOwner {

    override fun getResult(): ListenerDispatcher = dispatcher

    private fun notify(action: (DownloadTaskListener) -> Unit) {
        dispatcher.execute(Runnable { listeners.forEach(action) })
    }

    /**
     * Queues the task. When a task with the same key is already queued, this task's listeners
     * join it instead.
     */
    override fun release() {
        getTracker()?.onTaskAdded(getTaskKey(), spec)
        val manager = TaskManager.instance
        if (manager.add(this)) {
            notify { it.onQueued(name) }
            return
        }
        for (pending in manager.getTasks(getTaskKey())) {
            if (pending is StatefulOwner) {
                StatefulOwner.Listeners.appendListeners(pending, listeners)
            }
        }
    }

    override fun execute(): TaskResult<Boolean> {
        notify { it.onStart(name) }
        source.setOnStateChanged { progress, speed ->
            notify { it.onProgress(name, speed, spec.totalLength, spec.currentLength, progress) }
        }
        (source as? Retryable)?.setRetryListener {
            val retry = source.getRetryCount()
            notify { it.onRetry(name, retry) }
        }
        val result = source.execute()
        when {
            result.isSuccess() -> notify { it.onComplete(name, spec.dir, spec.fileName) }
            isCanceled -> notify { it.onCancel(name) }
            isPaused -> notify { it.onPause(name, spec.totalLength, spec.currentLength) }
            else -> notify { it.onError(name, result.failCodes, spec.totalLength, spec.currentLength) }
        }
        return result
    }
}
