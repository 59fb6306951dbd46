/*
 * Runs startup tasks and passes their results to dependent tasks. runOrDispatch either replays a
 * cached result straight into onResult, or runs a StartupRunnable that reports back to this
 * dispatcher. The runnable runs on the task's own executor, or inline when the task must init on
 * the main thread. onResult releases the main-thread wait where needed, hands the result to each
 * child, and then either notifies the child or registers it with the parent. initCounter must be
 * called first: until then each result counts as 0, so onAllCompleted fires only if totalCount is
 * 0.
 */
package app.core

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class StartupDispatcher(
    private val context: Context,
    /** 在主线程等待且不在主线程初始化的任务完成时递减 */
    private val needAwaitCount: AtomicInteger,
    /** 当任务阻塞特性需要在主线程完成且不需要当前线程处理时，会被该计数器阻塞 */
    private val latch: CountDownLatch?,
    /** 需要处理的任务总数 */
    private val totalCount: Int,
    private val onAllCompleted: StartupCallback?
):ResponseCallback{
    private var finishedCount:AtomicInteger?=null
    override fun onResult(
        dependencyParent: StartupTask<*>,
        result: Any?,
        sortStore: StartupSortStore
    ) {
        // Only tasks that block the main thread but run elsewhere were counted into the wait, so
        // only they release it here.
        if (dependencyParent.waitOnMainThread() && !dependencyParent.initOnMainThread()) {
            needAwaitCount.decrementAndGet()
            latch?.countDown()
        }

        val startupKey = StartupKeys.keyForClass(dependencyParent::class.java)

        val children = sortStore.startupChildrenMap[startupKey]
        children?.forEach { childrenCls ->
            val childrenStartup = sortStore.startupMap[childrenCls]
            childrenStartup?.let {
                childrenStartup.onDependenciesCompleted(
                    dependencyParent = dependencyParent,
                    dependenciesOutput = result
                )
                // With manual dispatch the parent holds each child and decides when to start it;
                // otherwise the child is notified right away.
                if (dependencyParent.manualDispatch()) {
                    dependencyParent.registerDispatcher(childrenStartup)
                } else {
                    childrenStartup.toNotify()
                }
            }
        }
        val count = finishedCount?.incrementAndGet() ?: 0
        // Exact equality: with totalCount 3 the callback fires once, on the third result, posted
        // to the callback executor.
        if (count == totalCount) {
            onAllCompleted?.let {
                StartupExecutors.instance.callbackExecutor.execute {
                    onAllCompleted.onCompleted()
                }
            }
        }
    }

    fun runOrDispatch(startup: StartupTask<*>,sortStore: StartupSortStore){
        if(StartupCacheManager.instance.hasResult(startup::class.java)){
            onResult(startup,StartupCacheManager.instance.getResult(startup::class.java),sortStore)
        }else{
            val runnable = StartupRunnable(context,startup,sortStore,this)
            if (!startup.initOnMainThread()) {
                val executor = startup.createExecutor()
                executor.execute(runnable)
            } else {
                // Runs synchronously on the calling thread, so the caller must already be on the
                // main thread.
                runnable.run()
            }
        }
    }

    fun initCounter(){
        this.finishedCount = AtomicInteger()
    }
}
