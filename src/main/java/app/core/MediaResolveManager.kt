/*
 * Keeps at most one primary resolve entry plus a map of other entries keyed by generated id, and
 * runs each entry's ready tasks on the injected thread pool. Both start methods register an entry,
 * route its tasks' events to a ResolveMessageHandler on the given looper and schedule the ready
 * tasks; the sync variant then blocks until the entry wakes it. The handler notifies the entry,
 * schedules dependents that became ready and unregisters the entry once it completes.
 */
package app.core

import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.droid.thread.HandlerThreads
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicInteger
import tv.danmaku.biliplayerv2.service.resolve.ResolveEntry
import tv.danmaku.biliplayerv2.service.resolve.ResolveHandler
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 管理解析队列 (ResolveEntry)，并将就绪的 task 调度到线程池执行。
 */
class MediaResolveManager constructor(
    looper: Looper,
    // 执行解析任务的线程池
    private val threadPool: BThreadPoolExecutor
) {

    companion object {
        private const val TAG = "MediaResolveManager"

        private const val MSG_START = 1
        private const val MSG_ERROR = 2
        private const val MSG_SUCCEED = 3
        private const val MSG_PROGRESS = 4
        private const val MSG_EXEC = 5

        private val idSequence = AtomicInteger(1)
    }

    /**
     * The single primary entry lives outside the map; registering a new primary cancels and
     * replaces it, and lookups by id check it first.
     */
    private var primaryEntry: ResolveEntry? = null
    // 非主解析队列，按 entry id 索引
    private val entries = ConcurrentHashMap<String, ResolveEntry>()

    // 在 looper 线程上处理任务事件
    private val handler = ResolveMessageHandler(WeakReference(this), looper)

    /**
     * Set by stop and cleared by start; while set, both start methods return at once without
     * assigning an id or registering the entry.
     */
    private var stopped = false

    // id 在 1..0xFFFFFF 之间循环
    private fun nextEntryId(): String {
        // Lock-free step that returns the value it read and stores its successor, retrying if
        // another thread moved the shared counter first; after 0x00FFFFFF the successor is 1.
        do {
            val current = idSequence.get()
            val next = if (current + 1 > 0x00FFFFFF) 1 else current + 1
            if (idSequence.compareAndSet(current, next)) {
                return current.toString()
            }
        } while (true)
    }

    private fun scheduleTask(task: Task<*, *>) {
        PlayerLog.d(TAG, "schedule task: ${task.description}")
        // The state check does not rule out rejection. execute can still throw if the pool shuts
        // down in between or refuses the task. Either way the task's entry is canceled, so it
        // completes and a sync caller wakes.
        if (!threadPool.isShutdown && !threadPool.isTerminated) {
            try {
                threadPool.execute(TaskRunnable(task))
            } catch (e: RejectedExecutionException) {
                PlayerLog.w(TAG, "executor is shut down when execute task!!!")
                cancelEntry(task.entryId)
            }
            return
        }
        PlayerLog.i(TAG, "can not run task, executor is shut down!")
        cancelEntry(task.entryId)
    }

    /**
     * Cancels only; the entry stays registered until the handler finds it completed and removes
     * it. An unknown or already removed id just logs.
     */
    fun cancelEntry(entryId: String) {
        PlayerLog.d(TAG, "cancel resolve entry...")
        if (TextUtils.equals(entryId, primaryEntry?.id)) {
            primaryEntry?.cancel()
            PlayerLog.i(TAG, "primary resolve entry: ${primaryEntry?.description} canceled")
            return
        }
        entries[entryId]?.let {
            it.cancel()
            PlayerLog.i(TAG, "cancel entry: $it")
        } ?: PlayerLog.d(TAG, "could not found a entry for id: $entryId")
    }

    fun startResolve(entry: ResolveEntry): String {
        if (stopped) {
            PlayerLog.i(TAG, "service is stopped")
            return ""
        }
        val entryId = nextEntryId()
        entry.id = entryId
        PlayerLog.i(TAG, "start resolve: ${entry.description}")
        // The old primary is canceled and is then neither primaryEntry nor in the map, so the
        // handler drops its later task messages as unknown.
        if (entry.isPrimary) {
            PlayerLog.w(TAG,
                        "primary entry changed: old = ${primaryEntry}, new = ${entry}")
            primaryEntry?.cancel()
            primaryEntry = entry
        } else {
            entries[entry.id] = entry
        }
        // The handler is set before scheduling so events from a task that finishes quickly reach
        // this manager; tasks not yet ready are scheduled by the handler when a dependency
        // succeeds.
        for (task in entry.tasks) {
            task.setHandler(handler)
            if (task.isReady) {
                scheduleTask(task)
            }
        }
        return entryId
    }

    fun startResolveSync(entry: ResolveEntry, timeoutMs: Long): String {
        if (stopped) {
            PlayerLog.i(TAG, "service is stopped")
            return ""
        }
        val entryId = nextEntryId()
        entry.id = entryId
        PlayerLog.i(TAG, "start resolve sync: ${entry.description}")
        if (entry.isPrimary) {
            PlayerLog.w(TAG,
                        "primary entry changed: old = ${primaryEntry}, new = ${entry}")
            primaryEntry?.cancel()
            primaryEntry = entry
        } else {
            entries[entry.id] = entry
        }
        // A zero or negative timeout posts no timeout runnable, so the wait below ends only when
        // the entry wakes it.
        if (timeoutMs > 0) {
            HandlerThreads.postDelayed(0, entry.resolveTimeoutRunnable, timeoutMs)
        }
        // Cleared before any task is scheduled, so a wake raised by a fast task is not overwritten
        // afterwards.
        entry.shouldWake = false
        entry.isSync = true
        for (task in entry.tasks) {
            task.setHandler(handler)
            if (task.isReady) {
                scheduleTask(task)
            }
        }
        // 阻塞直到 entry 被唤醒
        synchronized(entry.syncLocker) {
            // The loop re-checks the flag to absorb spurious wakeups. Task events are delivered on
            // the handler's looper, so calling this on that looper's thread would hold those
            // deliveries back.
            while (!entry.shouldWake) {
                entry.syncLocker.wait()
            }
        }
        return entryId
    }

    fun start() {
        PlayerLog.d(TAG, "MediaResolveManager start...")
        stopped = false
    }

    /**
     * Only start, error and succeed messages are purged; entries are canceled but stay registered
     * until the handler sees them completed.
     */
    fun stop() {
        PlayerLog.d(TAG, "MediaResolveManager stop...")
        stopped = true
        handler.removeMessages(MSG_ERROR)
        handler.removeMessages(MSG_START)
        handler.removeMessages(MSG_SUCCEED)
        primaryEntry?.cancel()
        entries.forEach {
            it.value.cancel()
        }
    }

    /**
     * Holds the manager weakly, so pending messages do not keep it alive; once it is collected,
     * messages are ignored.
     */
    class ResolveMessageHandler(
        private val resolveManager: WeakReference<MediaResolveManager>,
        looper: Looper
    ) : ResolveHandler(looper) {

        override fun handleMessage(msg: Message) {
            val task = msg.obj as? Task<*, *> ?: return
            val manager = resolveManager.get() ?: return
            val entry: ResolveEntry? = if (TextUtils.equals(task.entryId, manager.primaryEntry?.id)) {
                manager.primaryEntry
            } else {
                manager.entries[task.entryId]
            }
            if (entry == null) {
                PlayerLog.w(TAG,
                            "may be this entry is canceled, could not find a entry for id = ${task.entryId}, abort!!!")
                return
            }
            // For a canceled entry the message kind is ignored; only tasks that have not completed
            // get a cancel notification.
            if (entry.isCanceled) {
                if (!task.isCompleted) {
                    // 解析队列已被取消, 且任务本身并没有真正完成, 只通知解析队列已经被取消
                    entry.notifyCanceled(task)
                }
            } else {
                when (msg.what) {
                    MSG_START -> entry.playerResolveListener?.onStart(task)
                    MSG_ERROR -> entry.notifyError(task)
                    MSG_SUCCEED -> {
                        // Each dependent learns this task succeeded and is scheduled once ready;
                        // clearing the list afterwards means a repeated succeed message cannot
                        // notify or schedule them twice.
                        task.dependencyTasks.forEach {
                            it.onDependSucceed(task)
                            if (it.isReady) {
                                manager.scheduleTask(it)
                            }
                        }
                        task.dependencyTasks.clear()
                        entry.notifySucceed(task)
                    }
                    MSG_PROGRESS -> entry.notifyProgress(task)
                    MSG_EXEC -> manager.scheduleTask(task)
                }
            }

            // Runs after every message, canceled or not, so a completed entry is unregistered from
            // whichever slot held it.
            if (entry.isCompleted) {
                if (entry == manager.primaryEntry) {
                    manager.primaryEntry = null
                }
                manager.entries.remove(entry.id)
            }
        }
    }
}
