/*
 * Base for download tasks that hands pause and cancel, and the queries on them, to a controller,
 * which defaults to a DownloadRunnable. Status is read from the task spec, and the name comes from
 * a lazily computed task id. Subclasses call runTask to fire the finish action and preallocate the
 * target file. Between steps they call checkAborted, which stops the work by throwing.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.TaskEventTracker
import java.util.concurrent.atomic.AtomicBoolean

public abstract class BaseDownloadTask<T : TaskSpec>(
    protected val controller: DownloadTask = DownloadRunnable()
): DownloadTask2<T> {
    private val taskIdLazy: Lazy<String> = LazyTaskId(this)
    private var completeAction: (() -> Unit)? = null
    protected var progressCallback: ((Int, Long) -> Unit)? = null
        /**
         * Subclasses can read this, but only setOnStateChanged assigns it.
         */
        private set

    private val pauseRequested = AtomicBoolean(false)

    override val name: String by taskIdLazy

    override val status: Int
        get() = spec.status

    /**
     * Created on the first getTracker call and reused after that.
     */
    private val eventTracker: TaskEventTracker? by lazy {
        TaskEventTracker()
    }

    override fun getTracker(): TaskEventTracker? = eventTracker

    override fun cancel() {
        controller.cancel()
    }

    override fun resume() {
        pauseRequested.getAndSet(false)
        // Clears the pause flag, then releases whatever task TaskRegistry.createTask yields for
        // this task's key; a null result does nothing.
        TaskRegistry.createTask(getTaskKey())?.release()
    }
    override fun pause() {
        controller.pause()
    }

    /**
     * 是否手动暂停
     */
    override val isResumable: Boolean
        get() = pauseRequested.get()

    override val isPaused: Boolean
        get() = controller.isPaused()

    override val isActive: Boolean
        get() = !isPaused && !isCanceled

    override fun setOnStateChanged(onDownloadLoading: (progress: Int, speed: Long) -> Unit) {
        progressCallback = onDownloadLoading
    }

    override fun release() {
        // Release hands this task to the shared TaskManager instance.
        TaskManager.instance.add(this)
    }

    override val isCanceled: Boolean
        get() = controller.isCanceled()

    override fun setOnFinished(action: () -> Unit) {
        completeAction = action
    }

    protected open fun runTask() {
        completeAction?.invoke()

        try {
            getListener()?.preallocate(spec.targetFile, spec.contentLength)
        } catch (t: Throwable) {
            // If preallocation fails, the source file is deleted if it exists, any error from that
            // deletion is ignored, and the original error is rethrown.
            val tempFile = spec.sourceFile
            try {
                if(tempFile.exists()) {
                    tempFile.delete()
                }
            }catch (e: Throwable) {}
            throw t
        }
    }

    @Throws(PausedException::class, TaskCancelException::class)
    protected fun checkAborted() {
        // Pause is checked first, so a task that is both paused and canceled throws
        // PausedException.
        if(controller.isPaused()) {
            throw PausedException()
        }else if(controller.isCanceled()) {
            throw TaskCancelException()
        }
    }
}
