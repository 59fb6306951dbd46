package app.core

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * One start-up step that [TaskScheduler] runs: [init] starts once every task named in [dependenciesByName] has
 * finished, on the main thread when [initOnMainThread] says so, otherwise on the thread of [createExecutor].
 */
abstract class StartupTask<T> : MainThreadWaiter, ExecutorFactory {
    /** Counts down once for each dependency that has finished (or that this process does not run). */
    private val dependenciesLeft by lazy { CountDownLatch(dependenciesByName()?.size ?: 0) }

    /** Children held back by a task that dispatches by hand ([manualDispatch]) until it calls [dispatch]. */
    private val heldChildren = CopyOnWriteArrayList<StartupTask<*>>()

    abstract fun init(context: Context): T?

    /** The fully qualified class names of the tasks that must finish first. */
    open fun dependenciesByName(): List<String>? = null

    /** Called with each finished dependency and its result, before this task is notified. */
    open fun onDependenciesCompleted(dependencyParent: StartupTask<*>, dependenciesOutput: Any?) {}

    open fun manualDispatch(): Boolean = false

    fun registerDispatcher(child: StartupTask<*>) {
        heldChildren.add(child)
    }

    /** Lets the children held by [registerDispatcher] go on. */
    fun dispatch() {
        heldChildren.forEach { it.toNotify() }
        heldChildren.clear()
    }

    override fun toWait() {
        dependenciesLeft.await()
    }

    override fun toNotify() {
        dependenciesLeft.countDown()
    }

    override fun createExecutor(): Executor = Executor { Thread(it, "YstStartup-" + javaClass.simpleName).start() }
}
