/*
 * Wraps a Runnable so TaskMonitor tracks it for the length of each run, even when it throws.
 * MonitorThreadPool sets thread and startTime before run is called.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import app.core.TaskMonitor
import app.core.UploadSettings

open class BThreadTask(val task: Runnable, val poolName: String) : Runnable {
    var thread: Thread? = null
    var startTime: Long = 0
    var isTimedOut = false
    val createdTime = SystemClock.uptimeMillis()
    var groupId = 0
    var taskType = 0

    override fun run() {
        TaskMonitor.addTask(this)
        try {
            // Time the task waited between creation and start.
            val waitTime: Long = SystemClock.uptimeMillis() - createdTime
            // A report is sent only when the flag is set and the wait reaches the interval. For
            // example, with intervalMs 500, a 700 ms wait is reported.
            if (UploadSettings.isSkipUpload && waitTime >= UploadSettings.intervalMs) {
                TaskMonitor.reportThreadPool(
                    thread,
                    poolName,
                    groupId,
                    taskType,
                    waitTime
                );
            }
            task.run()
        } finally {
            TaskMonitor.removeTask(this)
        }
    }
}
