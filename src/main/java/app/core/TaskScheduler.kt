package app.core

import android.content.Context
import com.bilibili.base.BiliContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the start-up tasks bound to this process ([ProcessBinding]; "main" is the main process, ":name" a process of
 * that suffix), each after the tasks that it depends on: [start] hands them out in dependency order, the tasks off
 * the main thread first; [stop] holds the calling thread until the tasks that the main thread waits for are done.
 */
class TaskScheduler private constructor(private val context: Context, private val tasks: List<StartupTask<*>>) {
    private val awaitCount = AtomicInteger()
    private var latch: CountDownLatch? = null

    fun start(): TaskScheduler {
        val store = sort(tasks.filter { boundHere(it) })
        val waited = store.result.count { it.waitOnMainThread() && !it.initOnMainThread() }
        awaitCount.set(waited)
        latch = CountDownLatch(waited)
        val dispatcher = StartupDispatcher(context, awaitCount, latch, store.result.size, null)
        dispatcher.initCounter()
        store.result.forEach { dispatcher.runOrDispatch(it, store) }
        return this
    }

    fun stop() {
        latch?.await(AWAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    }

    private fun boundHere(task: StartupTask<*>): Boolean {
        val processes = task.javaClass.getAnnotation(ProcessBinding::class.java)?.process ?: return true
        return processes.any {
            if (it == "main") BiliContext.isMainProcess() else BiliContext.currentProcessName().endsWith(it)
        }
    }

    /**
     * Orders the tasks so that each comes after its dependencies. A dependency that this process does not run counts
     * as done at once; a cycle is an error.
     */
    private fun sort(list: List<StartupTask<*>>): StartupSortStore {
        val byKey = LinkedHashMap<String, StartupTask<*>>()
        list.forEach { byKey[StartupKeys.keyForClass(it.javaClass)] = it }
        val children = HashMap<String, MutableList<String>>()
        val inDegree = HashMap<String, Int>()
        for ((key, task) in byKey) {
            var degree = 0
            for (dependency in task.dependenciesByName().orEmpty()) {
                if (byKey.containsKey(dependency)) {
                    degree++
                    children.getOrPut(dependency) { ArrayList() }.add(key)
                } else {
                    task.toNotify()
                }
            }
            inDegree[key] = degree
        }
        val ready = ArrayDeque(inDegree.filterValues { it == 0 }.keys)
        val sorted = ArrayList<StartupTask<*>>()
        while (ready.isNotEmpty()) {
            val key = ready.removeFirst()
            sorted.add(byKey.getValue(key))
            children[key]?.forEach { child ->
                val left = inDegree.getValue(child) - 1
                inDegree[child] = left
                if (left == 0) ready.addLast(child)
            }
        }
        check(sorted.size == byKey.size) { "start-up tasks depend on each other in a cycle" }
        val result = ArrayList<StartupTask<*>>(sorted.filter { !it.initOnMainThread() })
        result.addAll(sorted.filter { it.initOnMainThread() })
        return StartupSortStore(result, byKey, children)
    }

    class Builder {
        private val tasks = ArrayList<StartupTask<*>>()

        fun add(task: StartupTask<*>): Builder {
            tasks.add(task)
            return this
        }

        fun build(context: Context): TaskScheduler = TaskScheduler(context, tasks)
    }

    private companion object {
        /** The longest that stop() holds the main thread. */
        const val AWAIT_TIMEOUT_MS = 10_000L
    }
}
