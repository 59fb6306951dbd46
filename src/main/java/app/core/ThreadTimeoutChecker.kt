/*
 * Scans TaskMonitor's task map under TaskMonitor.lock for tasks whose age has reached
 * UploadSettings.timeoutMs and removes them. After releasing the lock, it reports each one through
 * BThreadPool.mPoolReporter. Nothing runs unless UploadSettings.isSkipCheck is true.
 */
package app.core

import android.os.SystemClock
import com.bilibili.droid.thread.BThreadPool
import com.bilibili.droid.thread.BThreadTask

/**
 * 线程执行超时检查器
 * 
 * 用于监控线程池任务执行时间，当任务执行超时时通过上报器上报超时事件。
 * 
 * 工作机制：
 * 1. 检查正在执行的任务是否超时
 * 2. 收集超时任务信息（线程名、堆栈、执行时长等）
 * 3. 通过 [BThreadPool] 的上报器上报超时事件
 * 
 * 使用条件：
 * - `UploadSettings.isSkipCheck` 为 true 时才执行检查
 * - 需要配置超时时间 `UploadSettings.timeoutMs`
 * 
 * 超时判断标准：
 * - 任务执行时间 >= `UploadSettings.timeoutMs` 时判定为超时
 * 
 * 上报信息包括：
 * - 线程池名称、线程数量
 * - 队列大小
 * - 执行时长
 * - 线程名称和完整堆栈
 * 
 */
class ThreadTimeoutChecker : Runnable {

    /**
     * 执行超时检查
     * 
     * 流程：
     * 1. 检查是否启用超时检测（`UploadSettings.isSkipCheck`）
     * 2. 遍历所有正在执行的任务
     * 3. 计算每个任务的执行时长
     * 4. 识别超时的任务
     * 5. 收集超时任务信息
     * 6. 通过上报器上报超时事件
     */
    override fun run() {
        if (!UploadSettings.isSkipCheck) return
        
        // One timestamp serves both the threshold test and the reported duration, so a task aged
        // 5000 ms against a 3000 ms limit reports duration 5000.
        val now = SystemClock.uptimeMillis()
        val checkedTaskList = ArrayList<BThreadTask>()
        
        TaskMonitor.lock.lock()
        try {
            if (TaskMonitor.taskMap.isNotEmpty()) {
                // 遍历所有任务，找出超时的任务
                val it = TaskMonitor.taskMap.entries.iterator()
                while (it.hasNext()) {
                    val task = it.next().key
                    if (now - task.createdTime >= UploadSettings.timeoutMs) {
                        // 任务执行时间超过阈值，标记为超时
                        checkedTaskList.add(task)
                        // Removing the task means a later run does not report it again unless it
                        // is put back into the map.
                        it.remove()
                    }
                }
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            // The lock covers only the scan; stack capture and reporting run after it is released.
            TaskMonitor.lock.unlock()
        }
        
        // 上报超时任务信息
        try {
            for (task in checkedTaskList) {
                val infoMap = HashMap<String, String>()
                infoMap["pool_name"] = task.poolName
                // The keys pool_size and queue_size carry groupId and taskType as they stand.
                infoMap["pool_size"] = task.groupId.toString()
                infoMap["queue_size"] = task.taskType.toString()
                infoMap["duration"] = (now - task.createdTime).toString()
                
                task.thread?.let { thread ->
                    thread.name?.let { threadName ->
                        infoMap["thread_name"] = threadName
                    }
                    // 收集线程完整堆栈信息
                    val builder = StringBuilder()
                    // Frames are read from the task's thread at report time, one per line; a task
                    // with no thread reports no thread_name or stack.
                    for (stack in thread.stackTrace) {
                        builder.append("$stack\n")
                    }
                    infoMap["stack"] = builder.toString()
                }
                
                // 通过上报器上报超时事件
                BThreadPool.mPoolReporter?.report(infoMap)
            }
            checkedTaskList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
