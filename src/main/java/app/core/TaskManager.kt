package app.core

import java.util.PriorityQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the download tasks: queued tasks wait in the order DownloadTask2.compareTo gives (active
 * first, then higher priority) and at most [MAX_RUNNING] run at once on worker threads. One task a
 * key: a second task with the same key is refused while the first is queued or running.
 */
class TaskManager private constructor() {
    private val lock = Any()
    private val waiting = PriorityQueue<DownloadTask2<*>>()
    private val running = ArrayList<DownloadTask2<*>>()
    private val paused = LinkedHashSet<String>()
    private val threadCount = AtomicInteger()
    /**
     * Unbounded: [running] bounds the work, and a finishing task's thread starts the next one
     * before it is back in the pool.
     */
    private val executor: ExecutorService = ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue()
    ) { r -> Thread(r, "BiliDownloader-" + threadCount.incrementAndGet()) }

    /** Queues the task; false when a task with its key is already queued or running. */
    fun add(task: DownloadTask2<*>): Boolean {
        synchronized(lock) {
            if (getTasks(task.getTaskKey()).isNotEmpty()) return false
            paused.remove(task.getTaskKey())
            waiting.add(task)
            schedule()
        }
        return true
    }

    fun remove(task: DownloadTask2<*>) {
        synchronized(lock) {
            waiting.remove(task)
            running.remove(task)
            schedule()
            (lock as Object).notifyAll()
        }
    }

    fun getTasks(key: String): List<DownloadTask2<*>> = synchronized(lock) {
        (waiting + running).filter { it.getTaskKey() == key }
    }

    /**
     * Runs the task on the caller's thread, to its end: a task split into blocks (a MultiTask,
     * whose blocks are queued under its id plus "_" and the block index) ends when its blocks do.
     */
    fun execute(task: RendererHooks): TaskResult<Boolean> {
        val result = task.execute()
        val blockPrefix = task.name + "_"
        synchronized(lock) {
            while ((waiting + running).any { it.getTaskKey().startsWith(blockPrefix) }) {
                (lock as Object).wait()
            }
        }
        return result
    }

    fun onSuccess(task: DownloadTask2<*>) {
        remove(task)
    }

    /** A task that stopped on a pause is kept to be started again by [restart]. */
    fun onFailure(task: DownloadTask2<*>) {
        synchronized(lock) {
            if (task.isPaused && !task.isCanceled) paused.add(task.getTaskKey())
        }
        remove(task)
    }

    /** The tasks of the given ids go to the end of the queue. */
    fun lowerPriority(taskIds: List<String>) {
        synchronized(lock) {
            val lowered = waiting.filter { it.name in taskIds }
            waiting.removeAll(lowered)
            lowered.forEach {
                it.spec.priority = Int.MIN_VALUE
                waiting.add(it)
            }
        }
    }

    fun pauseAll() {
        val tasks = synchronized(lock) { waiting + running }
        tasks.forEach { it.pause() }
    }

    /** Builds the paused tasks anew from their registered factories and queues them. */
    fun restart() {
        val keys = synchronized(lock) { paused.toList().also { paused.clear() } }
        keys.forEach { TaskRegistry.createTask(it)?.release() }
    }

    private fun schedule() {
        while (running.size < MAX_RUNNING && waiting.isNotEmpty()) {
            val task = waiting.poll() ?: return
            running.add(task)
            executor.execute(TaskRunner(task))
        }
    }

    companion object {
        private const val MAX_RUNNING = 3

        @JvmStatic
        val instance: TaskManager by lazy { TaskManager() }
    }
}
