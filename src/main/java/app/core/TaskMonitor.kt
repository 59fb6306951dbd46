/*
 * Tracks BThreadTask instances and reports thread-pool statistics on one lazily created background
 * thread. Tasks go into a WeakHashMap guarded by lock, so an entry disappears once its task is
 * collected. ThreadTimeoutChecker is scheduled once, at object initialization, to repeat every
 * UploadSettings.timeoutMs. reportThreadPool only captures values and a weak thread reference, and
 * PoolStatsReporter builds the report map later on the executor.
 */
package app.core

import com.bilibili.droid.thread.BThreadPool
import com.bilibili.droid.thread.BThreadTask
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object TaskMonitor {
    val lock = ReentrantLock()
    /**
     * WeakHashMap is not synchronized, so each access in this object goes through lock.
     */
    val taskMap: MutableMap<BThreadTask, Any> = WeakHashMap()

    /**
     * Shared dummy value, so the map works as a weak set of tasks.
     */
    private val PRESENT = Any()

    private val threadCounter = AtomicInteger(0)

    // 懒加载线程池
    private val executor by lazy {
        val factory = object : ThreadFactory {
            override fun newThread(r: Runnable) =
                Thread(r).apply { this.name = "TaskMonitor-${threadCounter.incrementAndGet()}" }
        }
        ScheduledThreadPoolExecutor(1, factory).apply {
            // With core timeout allowed, the single worker may exit after 15 idle seconds, and its
            // replacement gets the next counter value in its name.
            setKeepAliveTime(15L, TimeUnit.SECONDS)
            allowCoreThreadTimeOut(true)
        }
    }

    init {
        // 模块初始化时启动定时任务
        executor.scheduleAtFixedRate(
            ThreadTimeoutChecker(),
            UploadSettings.timeoutMs,
            UploadSettings.timeoutMs,
            TimeUnit.MILLISECONDS
        )
    }

    /** 添加任务，如果关闭了检测则直接返回 */
    fun addTask(task: BThreadTask) {
        // A task is recorded only when isSkipCheck is true, and removeTask applies the same gate.
        if (!UploadSettings.isSkipCheck) return
        lock.withLock {
            taskMap[task] = PRESENT
        }
    }

    /** 移除任务，如果关闭了检测则直接返回 */
    fun removeTask(task: BThreadTask) {
        if (!UploadSettings.isSkipCheck) return
        lock.withLock {
            taskMap.remove(task)
        }
    }

    /** 向线程池提交异步报告 */
    fun reportThreadPool(
        thread: Thread?,
        poolName: String?,
        poolSize: Int,
        queueSize: Int,
        duration: Long
    ) {
        // 使用弱引用避免 Runnable 持有强引用造成内存泄漏
        val weakThread = WeakReference(thread)
        executor.execute(
            PoolStatsReporter(
                poolName,
                poolSize,
                queueSize,
                duration,
                weakThread
            )
        )
    }

    private class PoolStatsReporter(
        private val poolName: String?,
        private val poolSize: Int,
        private val queueSize: Int,
        private val duration: Long,
        private val threadRef: WeakReference<Thread?>
    ) : Runnable {
        override fun run() {
            val infoMap: MutableMap<String, String> = HashMap()
            infoMap["pool_name"] = poolName.orEmpty()
            infoMap["pool_size"] = poolSize.toString()
            infoMap["queue_size"] = queueSize.toString()
            infoMap["duration"] = duration.toString()
            // thread_name and stack are added only while the thread is still reachable through the
            // weak reference.
            threadRef.get()?.name?.let { infoMap["thread_name"] = it }
            // 构建堆栈字符串
            threadRef.get()?.let { t ->
                val sb = StringBuilder()
                t.stackTrace.forEach { sb.append(it.toString()).append("\n") }
                infoMap["stack"] = sb.toString()
            }
            // 调用外部回调
            BThreadPool.mPoolReporter?.report(infoMap)
        }
    }
}
