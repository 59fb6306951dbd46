/*
 * Runs one startup task on the current thread, first applying the priority from its ThreadPriority
 * annotation, or the default when it has none. It then blocks in toWait, times and logs init, and
 * caches the result under the task's class. Only then does it pass the result to the dispatcher,
 * so the cache already holds it when the dispatcher reacts.
 */
package app.core

import android.content.Context
import android.os.Process
import android.util.Log

class StartupRunnable (
    private val context: Context,
    private var startup: StartupTask<*>,
    private var sortStore: StartupSortStore,
    private var dispatcher: StartupDispatcher
) : Runnable {

    override fun run() {
        //execute task
        val annotation = startup.javaClass.getAnnotation(ThreadPriority::class.java)
        Process.setThreadPriority(
            if (annotation == null) {
                Process.THREAD_PRIORITY_DEFAULT
            } else {
                annotation.priority
            }
        )
        startup.toWait()
        // Timing starts after toWait, so the logged cost excludes the time spent waiting.
        val startTime = System.currentTimeMillis()
        val any = startup.init(context)
        Log.i(
            "YstStartup",
            startup.javaClass.simpleName + " init finished, and cost=" + (System.currentTimeMillis() - startTime) + ", thread=" + Thread.currentThread().name
        )
        val startupResultPair = StartupResult(any)
        StartupCacheManager.instance.putResult(startup.javaClass, startupResultPair)
        dispatcher.onResult(startup, any, sortStore)
    }
}
