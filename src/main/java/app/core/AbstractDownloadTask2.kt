package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.HighEnergyTracker
import java.util.concurrent.atomic.AtomicBoolean

public abstract class AbstractDownloadTask2<T : TaskSpec>(
    protected val controller: DownloadTask = DownloadRunnable()
): DownloadTask2<T> {
    private val taskIdLazy: Lazy<String> = LazyTaskId(this)
    private var completeAction: (() -> Unit)? = null
    protected var progressCallback: ((Int, Long) -> Unit)? = null
        private set

    private val pauseRequested = AtomicBoolean(false)

    override val taskId: String by taskIdLazy

    override val status: Int
        get() = spec.status

    override val highEnergyTracker: HighEnergyTracker? by lazy {
        HighEnergyTracker()
    }

    override fun cancel() {
        controller.cancel()
    }

    override fun resume() {
        pauseRequested.getAndSet(true)
        pause()
    }
    override fun pause() {
        controller.pause()
    }

    /**
     * 是否手动暂停
     */
    override val isResumable: Boolean
        get() = pauseRequested.get()

    override fun isPaused(): Boolean {
        return controller.isPaused()
    }

    override fun setProgressListener(onDownloadLoading: (progress: Int, speed: Long) -> Unit) {
        progressCallback = onDownloadLoading
    }

    override fun release() {
        TaskManager.getInstance().release(this)
    }

    override fun isCanceled(): Boolean {
        return controller.isCanceled()
    }

    override fun setCompleteAction(action: () -> Unit) {
        completeAction = action
    }

    protected open fun runTask() {
        // Runs before preallocation, even when preallocation then fails.
        completeAction?.invoke()

        try {
            // A null listener skips preallocation.
            listener?.preallocate(spec.filePath, spec.contentLength)
        } catch (t: Throwable) {
            // Deletion is best effort. Its own errors are swallowed so that the original throwable
            // is rethrown.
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
        if(controller.isPaused()) {
            throw PausedException()
        }else if(controller.isCanceled()) {
            throw TaskCancelException()
        }
    }
}
