/*
 * Runs code on the main looper through BiliContext.mainHandler. The run variants execute inline
 * when already on the main thread and post otherwise. The post variants always enqueue, even from
 * the main thread. The block variants wrap the work in a FutureTask, post it and wait for its
 * result, so a blocking call from a thread that the main thread is itself waiting on never
 * returns.
 */
package com.bilibili.base

import android.os.Looper

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

object MainThread {

    @JvmStatic
    fun blockOnMainThread(action: Runnable) {
        if (isMainThread()) {
            action.run()
        } else {
            // The Unit result only satisfies FutureTask's constructor; get() then simply waits for
            // completion.
            val futureTask = FutureTask(action, Unit)
            BiliContext.mainHandler.post(futureTask)

            try {
                futureTask.get()
            } catch (e: ExecutionException) {
                // Unwrapping rethrows the action's own exception to the caller instead of the
                // ExecutionException wrapper.
                throw  e.cause ?: e
            } catch (e: InterruptedException) {
                // An interrupted wait becomes an unchecked exception, and the posted task stays
                // queued and may still run later.
                throw IllegalStateException(e)
            }
        }
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        // Threads without a Looper get null from myLooper and therefore count as not main.
        return Looper.getMainLooper() === Looper.myLooper()
    }

    @JvmStatic
    fun postOnMainThread(action: Runnable) {
        // Always queued, so even on the main thread the action runs after the current message
        // finishes.
        BiliContext.mainHandler.post(action)
    }

    @JvmStatic
    fun runOnMainThread(action: Runnable) {
        if (isMainThread()) {
            action.run()
        } else {
            BiliContext.mainHandler.post(action)
        }
    }

    @JvmStatic
    fun <T> blockOnMainThread(call: Callable<T>): T {
        if (isMainThread()) {
            return call.call()
        } else {
            val futureTask = FutureTask(call)
            BiliContext.mainHandler.post(futureTask)

            try {
                return futureTask.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            } catch (e: InterruptedException) {
                throw IllegalStateException(e)
            }
        }
    }

    @JvmStatic
    fun postOnMainThread(action: () -> Unit) {
        BiliContext.mainHandler.post(action)
    }

    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        if (isMainThread()) {
            action()
        } else {
            BiliContext.mainHandler.post(action)
        }
    }

    /**
     * 在主线程上同步执行定义在 [block] 参数的执行体。如果当前已经是在主线程上，则直接执行 [block]。
     */
    @JvmStatic
    fun <T> blockOnMainThread(block: () -> T): T {
        if (isMainThread()) {
            return block()
        } else {
            // Wrapping the lambda in a Callable lets FutureTask capture its return value or its
            // exception.
            val futureTask = FutureTask(Callable {
                block()
            })
            BiliContext.mainHandler.post(futureTask)
            try {
                return futureTask.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            } catch (e: InterruptedException) {
                throw IllegalStateException(e)
            }
        }
    }
}
