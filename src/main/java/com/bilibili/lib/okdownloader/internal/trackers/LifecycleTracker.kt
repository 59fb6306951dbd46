/*
 * Lowers the priority of download tasks whose activity has stopped, and forgets them once that
 * activity is destroyed. trackTask records each task id under a hash code of the owning context.
 * The activity callbacks registered by startTracking look up the same key on stop and remove it on
 * destroy. The map is shared between callers of trackTask and the main-thread callbacks, so every
 * access holds its lock.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.RestrictTo
import app.core.DownloaderLog
import app.core.TaskManager
import java.util.LinkedHashSet

/**
 * 监听Activity的生命周期事件，当Activity处于停止的状态的时候，降低对应task的优先级。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class LifecycleTracker(private val mAppContext: Context) : Tracker {
    /**
     * 按context保存其关联的Task的id。
     */
    private val taskIdsByContext = SparseArray<MutableSet<String>>()

    /**
     * Registers callbacks only when the application context is an Application; otherwise no
     * activity event is ever seen. Each call registers another set of callbacks.
     */
    override fun startTracking() {
        DownloaderLog.get().log(TAG, "startTracking")
        val context = mAppContext.applicationContext
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // ignore.
                }

                override fun onActivityStarted(activity: Activity) {
                    // ignore.
                }

                override fun onActivityResumed(activity: Activity) {
                    // ignore.
                }


                override fun onActivityPaused(activity: Activity) {
                    // ignore.
                }

                override fun onActivityStopped(activity: Activity) {
                    // Keyed by the base context's hash, matching the key trackTask uses for an
                    // Activity; a null base context ends the callback.
                    val hashCode = activity.baseContext?.hashCode() ?: return
                    // Copies the ids while locked so lowerPriority runs outside the lock on a
                    // fixed snapshot.
                    val taskList = synchronized(taskIdsByContext) { taskIdsByContext[hashCode]?.toList() }
                    if (taskList.isNullOrEmpty()) {
                        // no task associated with this activity
                        return
                    } else {
                        // We assign a low priority to the task when the activity stops.
                        // 当引用的activity处于stop状态的时候，将这些任务的优先级都置为最低
                        // 来降低对应任务的优先级。
                        DownloaderLog.get().log(TAG, "lowerPriority taskList = $taskList")
                        TaskManager.instance.lowerPriority(taskList.toList())
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity,
                                                         outState: Bundle) {
                    // ignore.
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // 当activity销毁的时候，将相关的化生类的信息销毁
                    val hashCode = activity.baseContext.hashCode()
                    synchronized(taskIdsByContext) {
                        taskIdsByContext.remove(hashCode)
                    }
                }
            })
        }
    }

    /**
     * 通过引用activity来维护某个任务所依附的activity。
     * @param context 来源的context，
     * @param taskId 任务的id。
     */
    fun trackTask(context: Context, taskId: String) {
        // An Activity is keyed by its base context so the stop and destroy callbacks find it;
        // other contexts use their own hash and are found only if it equals some activity's base
        // context hash.
        val hashCode = if (context is Activity) context.baseContext.hashCode()
        else context.hashCode()
        synchronized(taskIdsByContext) {
            var taskList = taskIdsByContext[hashCode]
            if (taskList == null) {
                // A LinkedHashSet keeps first-insertion order and stores a repeated id once.
                taskList = LinkedHashSet()
                taskIdsByContext.put(hashCode, taskList)
            }
            taskList.add(taskId)
        }
    }

    companion object {
        private const val TAG = "LifecycleTracker"
    }

}
