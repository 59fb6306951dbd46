package app.core

/**
 * Cancel and pause are separate states, queried on their own. setWorkerThread accepts null, so a
 * task can exist with no worker bound. waitWhilePaused can end early with InterruptedException.
 */
interface DownloadTask {
    /**
     * 是否已取消
     * 
     * @return true if canceled, false otherwise
     */
    fun isCanceled(): Boolean
    
    /**
     * 是否已暂停
     * 
     * @return true if paused, false otherwise
     */
    fun isPaused(): Boolean
    
    /**
     * 获取当前速度
     * 
     * @return current speed
     */
    fun getSpeed(): Long
    
    /**
     * 取消下载
     */
    fun cancel()
    
    /**
     * 暂停下载
     */
    fun pause()
    
    /**
     * 设置工作线程
     * 
     * @param workerThread worker thread
     */
    fun setWorkerThread(workerThread: Thread?)
    
    /**
     * 暂停期间等待
     * 
     * @param timePerCheck time per check
     * @param totalTime total time to wait
     */
    @Throws(InterruptedException::class)
    fun waitWhilePaused(timePerCheck: Int, totalTime: Int)
    
    /**
     * 判断间隔是否已过
     * 
     * @param lastTimeMs last time
     * @param intervalMs interval
     * @param totalReadByte total read bytes
     */
    fun isIntervalElapsed(lastTimeMs: Long, intervalMs: Long, totalReadByte: Long): Boolean
}
