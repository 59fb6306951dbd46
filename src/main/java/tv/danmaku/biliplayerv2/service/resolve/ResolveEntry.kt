/*
 * ResolveEntry tracks a fixed list of resolve tasks. As each task reports success, error or
 * cancellation, it records the outcome, marks the task completed and forwards the event to the
 * listener. checkAllTasksCompleted then fires onAllTasksCompleted once, when the three outcome
 * lists together cover every task. The id must be set before tasks report, because setting it
 * stamps each task and counts the primary ones. In sync mode, syncLocker is notified and
 * shouldWake set either on completion or when resolveTimeoutRunnable fires first.
 */
package tv.danmaku.biliplayerv2.service.resolve

import androidx.annotation.RestrictTo
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import java.util.Collections

class ResolveEntry(private val mTasks: List<Task<*, *>>) {
    var id = ""
        set(id) {
            field = id
            for (task in mTasks) {
                task.entryId = id
                if (task.isPrimary) {
                    primaryTaskCount++
                }
            }
            // The description default is applied only when none was set, so a description assigned
            // earlier wins.
            if (description == null) {
                description = "ResolveEntry@$id"
            }
        }


    var description: String? = null

    var isPrimary = false
    private var primaryTaskCount = 0
    private var primarySucceedCount = 0

    var isCanceled = false

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Volatile
    var isSync = false

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Volatile
    var shouldWake = false
    var isCompleted = false
    private val errorTasks: MutableList<Task<*, *>>
    private val canceledTasks: MutableList<Task<*, *>>
    private val succeedTasks: MutableList<Task<*, *>>
    var playerResolveListener: PlayerResolveListener? = null

    val tasks: List<Task<*, *>>
        get() = mTasks

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun cancel() {
        isCanceled = true
        for (task in mTasks) {
            if (!task.isCompleted) {
                task.cancel()
                notifyCanceled(task)
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkAllTasksCompleted() {
        // With three tasks, two succeeded and one canceled give 3, which is not below 3, so
        // completion proceeds; a lower sum returns early.
        if (succeedTasks.size + canceledTasks.size + errorTasks.size < mTasks.size) return
        // This flag makes the summary log and onAllTasksCompleted run once, even though every
        // later notification calls back into this method.
        if (!isCompleted) {
            val succeedSB = StringBuilder()
            succeedSB.append("{")
            for (succeedTask in succeedTasks) {
                succeedSB.append(succeedTask.description).append(",")
            }
            succeedSB.append("}")
            val canceledSB = StringBuilder()
            canceledSB.append("{")
            for (canceledTask in canceledTasks) {
                canceledSB.append(canceledTask.description).append(",")
            }
            canceledSB.append("}")
            val errorSB = StringBuilder()
            errorSB.append("{")
            for (errorTask in errorTasks) {
                errorSB.append(errorTask.description).append(",")
            }
            errorSB.append("}")
            PlayerLog.i("Resolve::IPlayerResolveService", "$description: all tasks completed: \nsucceed = $succeedSB;\n canceled = $canceledSB; \nerror = $errorSB")
            playerResolveListener?.onAllTasksCompleted(succeedTasks, canceledTasks, errorTasks)
            isCompleted = true
            // Removing the pending timeout stops resolveTimeoutRunnable from acting on an entry
            // that has already finished.
            if (isSync) {
                HandlerThreads.remove(0, resolveTimeoutRunnable)
                shouldWake = true
                synchronized(syncLocker) { syncLocker.notifyAll() }
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun notifyCanceled(task: Task<*, *>) {
        PlayerLog.i("Resolve::IPlayerResolveService", "$description: task canceled, {task=${task.description}}")
        // The contains check counts a task once, even if it is reported canceled more than once.
        if (!canceledTasks.contains(task)) {
            canceledTasks.add(task)
        }
        task.isCompleted = true
        if (playerResolveListener != null) {
            playerResolveListener!!.onCancel(task)
        }
        checkAllTasksCompleted()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun notifyError(task: Task<*, *>) {
        PlayerLog.i("Resolve::IPlayerResolveService", "$description: task execute error, {task=${task.description}, errorMsg=${task.getError()}}")
        errorTasks.add(task)
        task.isCompleted = true
        if (playerResolveListener != null) {
            playerResolveListener!!.onError(task)
        }
        // An error on a primary task cancels every incomplete task, so the entry finishes without
        // waiting for them.
        if (task.isPrimary) {
            cancel()
        }
        checkAllTasksCompleted()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun notifyProgress(task: Task<*, *>) {
        // Progress that arrives after a task has completed is dropped.
        if (task.isCompleted) return
        if (playerResolveListener != null) {
            playerResolveListener!!.onProgress(task)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun notifySucceed(task: Task<*, *>) {
        PlayerLog.i("Resolve::IPlayerResolveService", "$description: task execute succeed, {task=${task.description}}")
        succeedTasks.add(task)
        task.isCompleted = true
        if (playerResolveListener != null) {
            playerResolveListener!!.onSucceed(task)
        }
        if (task.isPrimary) {
            primarySucceedCount++
        }
        // Once all primary tasks have succeeded, this check stays true. Each later success,
        // including a non-primary one, fires onPrimaryTasksSucceed again. If no task is primary,
        // it fires on the first success.
        if (primaryTaskCount == primarySucceedCount) {
            if (playerResolveListener != null) {
                playerResolveListener!!.onPrimaryTasksSucceed()
            }
        }
        checkAllTasksCompleted()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val syncLocker = Object()

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val resolveTimeoutRunnable = Runnable {
        if (!isCompleted) {
            shouldWake = true
            cancel()
            synchronized(syncLocker) { syncLocker.notifyAll() }
        }
    }

    init {
        errorTasks = ArrayList(mTasks.size)
        // Only the canceled list is synchronized, because cancel() runs both from the notify
        // methods and from resolveTimeoutRunnable.
        canceledTasks = Collections.synchronizedList(ArrayList(mTasks.size))
        succeedTasks = ArrayList(mTasks.size)
    }
}
