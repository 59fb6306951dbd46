/*
 * Download service that takes task specs from start intents, runs them through the task manager
 * and forwards every task event to callbacks registered over its binder. The service registers
 * itself as a task manager listener on create and removes itself on destroy, so events arrive only
 * while it is alive. All event delivery goes through one synchronized broadcast helper that skips
 * callbacks registered with this process's own pid. Before a file is preallocated, each remote
 * callback is asked to verify it, and a non-zero answer stops the download setup with an error.
 */
package com.bilibili.lib.okdownloader.internal.process

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import app.core.DownloadEnvironment
import app.core.DownloadTaskListener
import app.core.DownloadTaskFactory
import app.core.FilePreallocator
import app.core.InternalVerifierException
import app.core.Md5Utils2
import app.core.TaggedLogger
import app.core.TaskManager
import com.bilibili.lib.downloader.IRemoteDownloadService
import com.bilibili.lib.downloader.IRemoteEventCallback
import com.bilibili.lib.okdownloader.internal.spec.BlockSpec
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.tribe.core.internal.Hooks
import java.io.File

internal class ProcessService : Service(), DownloadTaskListener, TaggedLogger, TaskManager.TaskListener {

    /**
     * Each callback is registered with the caller's pid as its cookie; the override only logs that
     * pid when the remote side dies.
     */
    private val callbacks = object : RemoteCallbackList<IRemoteEventCallback>() {
        override fun onCallbackDied(callback: IRemoteEventCallback?, cookie: Any?) {
            super.onCallbackDied(callback, cookie)
            logInfo("onCallbackDied pid = $cookie")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        TaskManager.get().addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TaskManager.get().removeListener(this)
    }

    private fun broadcastEvent(block: (IRemoteEventCallback) -> Unit) {
        broadcastToCallbacks { block.invoke(it) }
    }

    private fun broadcastToCallbacks(action: (IRemoteEventCallback) -> Unit) {
        // The lock is needed because a callback list allows only one broadcast at a time, and
        // events, verification and registration can arrive on different threads.
        synchronized(callbacks) {
            val beginBroadcast = callbacks.beginBroadcast()
            try {
                var i = 0
                while (i < beginBroadcast) {
                    // The cookie is the pid passed to registerCallback.
                    val intTag: Int = callbacks.getBroadcastCookie(i) as Int
                    // callbacks registered from this process are skipped
                    if (intTag != android.os.Process.myPid()) {
                        try {
                            callbacks.getBroadcastItem(i)?.let { action.invoke(it) }
                        } catch (e: RemoteException) {
                            logErrorMessage("Error invoking a remote callback", e)
                        }
                    }
                    i++
                }
            } finally {
                // finishBroadcast must pair with beginBroadcast even when the action throws, or
                // the next broadcast would fail.
                callbacks.finishBroadcast()
            }
        }
    }

    private fun startDownload(taskSpec: TaskSpec) {
        val request = DownloadTaskFactory.buildRequest(DownloadEnvironment.get(this), taskSpec)
            .preallocator(object : FilePreallocator {
                override fun preallocate(targetFile: File, downloadLength: Long) {
                    broadcastToCallbacks {
                        // The id is the MD5 of the URL plus any Range header, empty when absent;
                        // for a block spec "_" and the block index are appended, e.g. the MD5 plus
                        // "_2" for block 2.
                        val idSource = taskSpec.url + taskSpec.headers()?.get("Range").orEmpty()
                        val id = if (taskSpec is BlockSpec) {
                            Md5Utils2.md5(idSource) + "_" + taskSpec.blockIndex()
                        } else {
                            Md5Utils2.md5(idSource)
                        }
                        // a non-zero verify result is raised as an error
                        val r = it.verify(id, targetFile.absolutePath, downloadLength)
                        if (r != 0) {
                            // This exception is not a RemoteException, so it escapes the loop,
                            // skips the remaining callbacks and leaves preallocate after
                            // finishBroadcast has run.
                            throw InternalVerifierException(r)
                        }
                    }
                }
            }).listener(this).build()
        request.enqueue()
    }

    private val binder = object : IRemoteDownloadService.Stub() {
        override fun pauseAll() {
            TaskManager.get().pauseAll()
        }

        override fun registerCallback(callback: IRemoteEventCallback?, pid: Int) {
            synchronized(callbacks) {
                callbacks.register(callback, pid)
            }
        }

        // The pid is not needed here; the callback alone identifies the entry.
        override fun unregisterCallback(callback: IRemoteEventCallback?, pid: Int) {
            synchronized(callbacks) {
                callbacks.unregister(callback)
            }
        }

        override fun pause(taskId: String?): Boolean {
            if (taskId != null) {
                return TaskManager.get().pause(taskId)
            }
            return false
        }

        override fun cancel(taskId: String?): Boolean {
            if (taskId != null) {
                return TaskManager.get().cancel(taskId)
            }
            return false
        }

        // A null task id reports a progress of 0.
        override fun queryProgress(taskId: String?): Int {
            if (taskId != null) {
                return TaskManager.get().queryProgress(taskId)
            }
            return 0
        }
    }

    override fun onStartTask(taskId: String) {
        broadcastEvent { it.onEvent(taskId, EVENT_ON_START, emptyStrings) }
    }

    override fun onTaskPause(taskId: String) {
        broadcastEvent { it.onEvent(taskId, EVENT_ON_PAUSE, emptyStrings) }
    }

    override fun onTaskError(taskId: String) {
        broadcastEvent { it.onEvent(taskId, EVENT_ON_ERROR, emptyStrings) }
    }

    override fun onErrorCodes(taskId: String, errorCodes: MutableList<Int>?, totalSize: Long, loadedSize: Long) {
        broadcastEvent { it.onErrorCodes(errorCodes, taskId, totalSize, loadedSize) }
    }

    override fun onRetry(taskId: String, retryTimes: Int) {
        broadcastEvent { it.onRetry(taskId, retryTimes) }
    }

    override fun onTaskRetry(taskId: String) {
        broadcastEvent { it.onEvent(taskId, EVENT_ON_RETRY, emptyStrings) }
    }

    override fun onTaskComplete(taskId: String) {
        broadcastEvent { it.onEvent(taskId, EVENT_ON_COMPLETE, emptyStrings) }
    }

    override fun onFileName(taskId: String, dir: String?, name: String?) {
        broadcastEvent { it.onFileName(taskId, dir, name) }
    }

    override fun onLoadedSize(taskId: String, totalSize: Long, loadedSize: Long) {
        broadcastEvent { it.onLoadedSize(taskId, totalSize, loadedSize) }
    }

    override fun onProgress(taskId: String, speed: Long, totalSize: Long, loadedSize: Long, progress: Int) {
        broadcastEvent { it.onProgress(taskId, speed, totalSize, loadedSize, progress) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A single spec and a list may both be present, and each one is started.
        val taskSpec = intent?.getParcelableExtra<TaskSpec>("taskSpec")
        val taskSpecList = intent?.getParcelableArrayListExtra<TaskSpec>("taskSpecList")
        if (taskSpec != null) startDownload(taskSpec)
        if (taskSpecList != null) {
            for(spec in taskSpecList) {
                startDownload(spec)
            }
        }
        // When the system restarts the sticky service the intent is null, so no task is started by
        // that call.
        return START_STICKY
    }

    private fun attachBase(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun attachBaseContext(base: Context?) {
        // The base context passes through Hooks.hookAttachContext before it is attached.
        attachBase(Hooks.hookAttachContext(this, base))
    }

    companion object {
        /**
         * Event type codes sent as the second argument of onEvent.
         */
        const val EVENT_ON_START = 1
        const val EVENT_ON_PAUSE = 2
        const val EVENT_ON_ERROR = 5
        const val EVENT_ON_COMPLETE = 6
        const val EVENT_ON_RETRY = 10
    }

}
