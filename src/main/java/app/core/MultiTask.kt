/*
 * Downloads one file as several blocks, runs each block as its own queued task, and merges the
 * results into a single task-level state. execute() reads the size with a HEAD request, splits the
 * spec through BlockSplitter, and then does one of two things: it merges straight away when every
 * block file is already full, or it queues block tasks whose only listener is this object. The
 * block callbacks write into mStateMap, and each one decides from that map whether the task as a
 * whole has changed state. When every block reports 5, verifyAndMerge and mergeBlocks build the
 * target file. Every state change goes through notifyState, which stores the state, posts a
 * notifier Runnable to the dispatcher and reports results for 5 and 7.
 */
package app.core

import android.os.Build
import android.system.ErrnoException
import android.text.TextUtils
import androidx.annotation.GuardedBy
import com.bilibili.lib.okdownloader.internal.spec.BlockSpec
import com.bilibili.lib.okdownloader.internal.spec.MultiSpec
import com.bilibili.lib.okdownloader.internal.trackers.StatusCodeFilter
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Request
import okhttp3.Response

/**
 * Serves both as the task the queue runs and as the DownloadTaskListener of each of its own block
 * tasks, so the onX callbacks below receive block events, keyed by block task name.
 */
class MultiTask constructor(
    inputData: MultiSpec,
    listeners: CopyOnWriteArraySet<DownloadTaskListener>,
    downloadVerifier: FilePreallocator,
    dispatcher: ListenerDispatcher
) : BaseDownloadTask<MultiSpec>(), DownloadTaskListener, StatefulOwner {
    override val spec: MultiSpec
    override val listeners: CopyOnWriteArraySet<DownloadTaskListener>
    private val verifier: FilePreallocator
    private val dispatcher: ListenerDispatcher
    /**
     * Counts retries across all blocks together; it is used as the retry count in notifyState(4)
     * and is passed to trackTaskResult.
     */
    private val requestCount: AtomicInteger = AtomicInteger(0)
    /**
     * Guards blockTasks and the length summing in onProgress.
     */
    private val mLock = Any()
    /**
     * Makes the merge in onComplete run at most once, even if two blocks both see the map as
     * all-complete.
     */
    private val completed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by the first execute() call, so that any later call fails with 605.
     */
    private val executed: AtomicBoolean = AtomicBoolean(false)

    @GuardedBy("mLock")
    private val blockTasks: MutableList<BlockTask> = mutableListOf()
    /**
     * Last known state of each block, using the numbering of notifyState. createBlockTasks seeds
     * each entry with 0, and the onStart, onQueued, onPause, onCancel and onComplete rules read
     * the whole map.
     */
    private val mStateMap = ConcurrentHashMap<String, Int>()

    override fun getResult(): ListenerDispatcher {
        return dispatcher
    }

    /**
     * 当前状态
     */
    private val state: AtomicInteger

    /**
     * States: 0 queued, 1 started, 2 progress, 3 paused, 4 retry,
     * 5 completed, 6 connecting, 7 error, 8 canceled.
     */
    private fun notifyState(
        state: Int,
        errorCodes: List<Int>? = null,
        speed: Long = 0,
        retryCount: Int = 0,
        throwable: Throwable? = null
    ) {
        // The state is stored before the notifier is posted, so a listener that reads getState
        // from the Runnable already sees the new value.
        this.state.getAndSet(state)
        when (state) {
            0 -> getResult().execute(QueuedNotifier(listeners, this))
            1 -> getResult().execute(StartNotifier(listeners, this))
            2 -> getResult().execute(ProgressNotifier(listeners, this, speed))
            3 -> getResult().execute(PauseNotifier(listeners, this))
            4 -> getResult().execute(RetryNotifier(listeners, this, retryCount))
            5 -> getResult().execute(CompleteNotifier(listeners, this))
            6 -> getResult().execute(ConnectingNotifier(listeners, this))
            7 -> getResult().execute(ErrorNotifier(listeners, this, errorCodes))
            8 -> getResult().execute(CancelNotifier(listeners, this))
        }
        // A success report carries the retry count. An error report also carries the excluded
        // codes and the throwable, but an error list containing 603 or 604 skips the report
        // entirely; listeners were still notified above.
        if (state == 5) {
            ReporterHolder.get().trackTaskResult(
                true, spec, requestCount.get()
            )
        } else if (state == 7) {
            if (errorCodes?.contains(604) == true || errorCodes?.contains(603) == true) {
                return
            }
            ReporterHolder.get().trackTaskResult(
                false, spec, requestCount.get(),
                errorCodes, getStatusCodeFilter().getExcludedCodes(), throwable
            )
        }
    }

    /**
     * Shared by pause() and cancel(): only the first of them proceeds, and once it is set,
     * execute() and release() refuse with 605.
     */
    private val paused: AtomicBoolean
    /**
     * Collects included (error) and excluded (retry) codes for this task; execute() clears it at
     * the start.
     */
    private val tracker: StatusCodeFilter
    /**
     * For each block, builds a BlockTask, wraps it in RetryTaskWrapper and ObservableTask with
     * this task as its only listener on the UNCONFINED dispatcher, and hands it to TaskManager.
     * The map entry is seeded before TaskManager.add, so a callback triggered by the add finds the
     * block already counted rather than having its state overwritten with 0.
     */
    private fun createBlockTasks(
        blockSpecs: List<BlockSpec>
    ) {
        for (blockSpec in blockSpecs) {
            val blockTask =
                BlockTask(getTaskId2(), blockSpec, getStatusCodeFilter())
            synchronized(mLock) { blockTasks.add(blockTask) }
            val mTask = ObservableTask(
                RetryTaskWrapper(blockTask),
                CopyOnWriteArraySet<DownloadTaskListener>().also { it.add(this) },
                ListenerDispatcher.UNCONFINED
            )
            mStateMap[blockTask.name] = 0
            TaskManager.instance.add(mTask)
        }
    }

    /**
     * Each read builds a new list from the included codes, so a notifier keeps the codes as they
     * were when it was created.
     */
    private val errorCodes: List<Int>
        get() = getStatusCodeFilter().getIncludedCodes().toList()

    /**
     * Built the same way from the excluded codes, and returned as retryCodes in every
     * TaskResult.error.
     */
    private val retryCodes: List<Int>
        get() = getStatusCodeFilter().getExcludedCodes().toList()

    private fun getTaskId2(): String {
        return name
    }

    /**
     * Sends a HEAD request through the shared OkHttp client. If the controller is a CallCallback
     * it receives the Call before the blocking execute. The caller must close the Response, which
     * fetchContentLength does with use.
     */
    @Throws(IOException::class)
    private fun requestHead(url: String): Response {
        val request = Request.Builder()
            .url(url)
            .head()
            .build()
        val call = OkHttpProvider.okhttpClient.newCall(request)
        val controller = this.controller
        if (controller is CallCallback) {
            controller.onCallReady(call)
        }
        return call.execute()
    }

    /**
     * Calls runTask and reports 5. Failures map to codes: the exception's own code for
     * DownloadException and InternalVerifierException, 308 for VerifierException and -1 for
     * anything else, each then reported as 7. The finally block deletes every block's source file
     * whatever the outcome.
     */
    private fun mergeBlocks() {
        try {
            runTask()
            notifyState(5)
        } catch (ex: DownloadException) {
            getStatusCodeFilter().includeCode(ex.code)
            notifyState(7, errorCodes)
        } catch (ex: InternalVerifierException) {
            getStatusCodeFilter().includeCode(ex.code)
            notifyState(7, errorCodes)
        } catch (ex: VerifierException) {
            getStatusCodeFilter().includeCode(308)
            notifyState(7, errorCodes)
        } catch (ex: Throwable) {
            getStatusCodeFilter().includeCode(-1)
            notifyState(7, errorCodes)
        } finally {
            for (blockSpec in spec.getBlocks()) {
                val sourceFile = blockSpec.getSourceFile()
                try {
                    if (sourceFile.exists()) {
                        sourceFile.delete()
                    }
                } catch (ignored: Throwable) {
                    // deletion failures are ignored
                }
            }
        }
    }

    @Throws(
        IOException::class,
        IllegalArgumentException::class,
        TaskCancelException::class,
        PausedException::class
    )
    /**
     * Stores the Content-Length of the HEAD response as a Long; for example, a header of "1048576"
     * sets 1048576. An empty or missing header throws IllegalArgumentException, and so does a
     * non-numeric one through NumberFormatException, so execute() maps both to 100.
     */
    private fun fetchContentLength() {
        try {
            val response: Response = requestHead(spec.url)
                ?: throw IOException()
            response.use { r ->
                val contentLength = r.header("Content-Length")
                if (TextUtils.isEmpty(contentLength)) {
                    throw IllegalArgumentException("Load file size error!")
                }

                spec.setContentLength(contentLength!!.toLong())
            }

        } catch (ex: IOException) {
            // checkAborted runs before the rethrow, so if it throws, its exception replaces the
            // IOException that execute() would otherwise map to 500.
            checkAborted()
            throw ex
        }
    }

    /**
     * Reports 6 and fails with 306 when there are no blocks. Otherwise the first block's target
     * file becomes the task target, and BlockSplitter.merge appends the rest. If merge returns
     * false, the block source files are deleted and 304 is reported.
     */
    private fun verifyAndMerge() {
        notifyState(6)
        if (spec.getBlocks().isEmpty()) {
            getStatusCodeFilter().includeCode(306)
            notifyState(7, errorCodes)
            return
        }
        try {
            // The first block's target file goes to the task's target, and the other blocks are
            // appended to it, before the finally block deletes the block target files.
            moveFile(
                spec.getBlocks()[0].getTargetFile(),
                spec.getTargetFile()
            )
            // Because of the size check, a single block is only moved and merge is never called;
            // with two or more, merge decides success.
            if (spec.getBlocks().size > 1 && !BlockSplitter.merge(
                    spec.getBlocks(),
                    spec.getTargetFile()
                )
            ) {
                // 删除file
                for (blockSpec in spec.getBlocks()) {
                    val sourceFile = blockSpec.getSourceFile()
                    try {
                        if (sourceFile.exists()) {
                            sourceFile.delete()
                        }
                    } catch (ignored: Throwable) {
                        // deletion failures are ignored
                    }
                }
                getStatusCodeFilter().includeCode(304)
                notifyState(7, errorCodes)
                return
            }
        } catch (ex: DownloadException) {
            getStatusCodeFilter().includeCode(ex.code)
            notifyState(7, errorCodes)
            // Returning inside try still runs the finally block, so block target files are deleted
            // on error paths too.
            return
        } finally {
            // Runs on success as well, after the move and merge, so afterwards only the task's
            // target file remains of the block targets.
            for (blockSpec in spec.getBlocks()) {
                val targetFile = blockSpec.getTargetFile()
                try {
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                } catch (ignored: Throwable) {
                    // deletion failures are ignored
                }
            }
        }
        // Reached only when the move and any merge succeeded; mergeBlocks then reports the final 5
        // or 7.
        mergeBlocks()
    }

    /**
     * Adds the listeners, then replays the current state to the full set. States 5 and 7 post
     * their notifier directly, so the reporter is not called a second time. Other states go
     * through notifyState, and the initial 9 posts nothing.
     */
    fun updateListeners(listeners: Collection<DownloadTaskListener>) {
        StatefulOwner.Listeners.appendListeners(this, listeners)
        when (val current = getState()) {
            5 -> getResult().execute(CompleteNotifier(this.listeners, this))
            7 -> getResult().execute(ErrorNotifier(this.listeners, this, errorCodes))
            else -> notifyState(current)
        }
    }

    fun getState(): Int {
        return state.get()
    }

    override fun cancel() {
        // paused.getAndSet lets only the first of pause() and cancel() continue. The task is then
        // removed from TaskManager on the dispatcher rather than inline.
        super.cancel()
        if (paused.getAndSet(true)) {
            return
        }
        // Only cancel deletes spec.sourceFile; pause leaves it in place.
        FileDeleter.delete(spec.sourceFile)
        notifyState(8)
        getResult().execute(Runnable {
            TaskManager.instance.remove(this)
        })
    }

    override fun onConnecting(taskId: String) {
        // Only recorded; connecting never raises a task-level notification here, though
        // verifyAndMerge reports 6 itself.
        mStateMap[taskId] = 6
    }

    /**
     * Reports task start only while the highest block state is 1. For example, {A:1, B:0} has a
     * maximum of 1 and notifies, while {A:1, B:2} has a maximum of 2 and stays silent. Each
     * further block start notifies again while the maximum is still 1.
     */
    override fun onStart(taskId: String) {
        mStateMap[taskId] = 1
        var maxState = 0
        for (entry in mStateMap) {
            if (entry.value > maxState) {
                maxState = entry.value
            }
        }
        if (maxState != 1) {
            return
        }
        notifyState(1)
    }

    override fun execute(): TaskResult<Boolean> {
        // Registers the worker thread with the controller before anything else.
        controller.setWorkerThread(Thread.currentThread())
        // Clears codes left over from any earlier run, so the error and retry lists describe only
        // this attempt.
        getStatusCodeFilter().clear()
        // A separate flag is set on the first entry, so a second execute(), or one after pause() or
        // cancel() already set the paused flag, fails with 605 without touching the network.
        if (paused.get() || executed.getAndSet(true)) {
            getStatusCodeFilter().includeCode(605)
            return TaskResult.error(errorCodes = errorCodes, retryCodes = retryCodes)
        }
        return try {
            // An unsupported spec becomes code 100 through the IllegalArgumentException catch
            // below.
            if (spec.isUnsupported()) {
                throw IllegalArgumentException()
            }
            // An already completed spec reports 5 without any network request.
            if (spec.isCompleted()) {
                notifyState(5)
                return TaskResult.success(true)
            }
            fetchContentLength()
            checkAborted()
            // Splitting needs the content length that fetchContentLength just stored.
            val blocks = BlockSplitter.split(spec)
            if (blocks.isEmpty()) {
                getStatusCodeFilter().includeCode(306)
                notifyState(7, errorCodes)
                return TaskResult.error<Boolean>(Throwable("Block size is zero!"), errorCodes, retryCodes)
            }
            // Replaces the spec's block list, so verifyAndMerge and onProgress later read these
            // same blocks.
            spec.getBlocks().clear()
            spec.getBlocks().addAll(blocks)

            // Collects blocks marked as downloaded whose target file is missing or empty, and
            // moves their source file into the target. For example, a downloaded block with a
            // 0-byte target gets its source moved over.
            val invalidBlocks = mutableListOf<BlockSpec>()
            for (b in blocks) {
                val file = b.getTargetFile()
                if (file.exists() && file.length() != 0L) {
                    // no-op
                } else {
                    if (b.isDownloaded()) {
                        invalidBlocks.add(b)
                    }
                }
            }

            for (invalidBlock in invalidBlocks) {
                try {
                    moveFile(
                        invalidBlock.getSourceFile(),
                        invalidBlock.getTargetFile()
                    )
                } catch (ex: DownloadException) {
                    getStatusCodeFilter().includeCode(ex.code)
                    notifyState(7, errorCodes)
                    return TaskResult.error(errorCodes = errorCodes, retryCodes = retryCodes)
                }
            }
            // True only when every block has a positive expected size and a target file of exactly
            // that length, where a missing file counts as 0. Expected 1000 with a 1000-byte file
            // passes; 999 bytes, or an expected size of 0, fails.
            val size = blocks.all { it: BlockSpec ->
                it.getExpectedSize() > 0 && (if (it.getTargetFile().exists()) it.getTargetFile().length() else 0) == it.getExpectedSize()
            }
            if (size) {
                // Sums the blocks' current lengths into the spec before merging, so the task's
                // current length covers all blocks.
                var execCompletedSize: Long = 0
                for (blockSpec in spec.getBlocks()) {
                    execCompletedSize += blockSpec.getCurrentLength()
                }
                spec.setCurrentLength(execCompletedSize)
                verifyAndMerge()
                // verifyAndMerge reports its own outcome through notifyState; this return is
                // success(true) whatever that outcome is.
                return TaskResult.success(true)
            }
            checkAborted()
            // 创建BlockTasks
            createBlockTasks(blocks)
            // Success here only means the block tasks were queued; the final result arrives later
            // through onComplete.
            TaskResult.success(true)
        } catch (ex: TaskCancelException) {
            // Cancel and pause report 8 and 3 and add no code to the filter.
            notifyState(8)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: PausedException) {
            notifyState(3)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: MalformedURLException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(101)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: IllegalArgumentException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(100)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: java.io.IOException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(500)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: DownloadException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(ex.code)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: InternalVerifierException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(ex.code)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: VerifierException) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            getStatusCodeFilter().includeCode(308)
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        } catch (ex: Throwable) {
            DownloaderLog.getInstance().log("MultiTask", "ex = $ex")
            // android.system.ErrnoException exists only from API 21, hence the SDK check. A
            // message containing "No space left on device" gives 606; anything else gives -1.
            getStatusCodeFilter().includeCode(
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && ex is ErrnoException && (ex as ErrnoException).message?.contains(
                        "No space left on device"
                    ) == true
                ) 606 else -1
            )
            notifyState(7, errorCodes)
            TaskResult.error<Boolean>(ex, errorCodes, retryCodes)
        }
    }

    /**
     * Ignores the block's own figures. It sums the current length of every block under mLock, for
     * example 300 + 500 = 800, and asks the controller whether the progress interval has passed.
     * Only then does it notify 2, using the controller's speed.
     */
    override fun onProgress(taskId: String, speed: Long, totalSize: Long, execCompletedSize: Long, percent: Int) {
        mStateMap[taskId] = 2
        val b = synchronized(mLock) {
            var a = 0L
            for (spec: BlockSpec in spec.getBlocks()) {
                a += spec.getCurrentLength()
            }
            spec.setCurrentLength(a)
            controller.isIntervalElapsed(spec.getCurrentLength(), spec.getTotalLength(), spec.getProgressInterval())

        }
        if (!b) {
            return
        }
        notifyState(2, speed = controller.getSpeed())
    }

    override fun getStatusCodeFilter(): StatusCodeFilter {
        return tracker
    }

    /**
     * Refuses with 605 once paused. If TaskManager accepts the task, it reports 0. Otherwise
     * nothing is queued, and this task's listeners are passed to each pending task with the same
     * key: directly to a pending MultiTask, or to any MultiTask listening to a pending
     * StatefulOwner. Each one then replays its state to them.
     */
    override fun release() {
        getTracker()?.onTaskAdded(getTaskKey(), spec)
        if (paused.get()) {
            getStatusCodeFilter().includeCode(605)
            notifyState(7, errorCodes)
            return
        }
        val taskQueue = TaskManager.instance
        if (taskQueue.add(this)) {
            notifyState(0)
            return
        }
        for (pending in taskQueue.getTasks(getTaskKey())) {
            if (pending is MultiTask) {
                pending.updateListeners(listeners)
                continue
            }
            if (pending is StatefulOwner) {
                for (listener in pending.listeners) {
                    if (listener is MultiTask) {
                        listener.updateListeners(listeners)
                    }
                }
            }
        }
    }

    override fun getListener(): FilePreallocator {
        return verifier
    }

    /**
     * Reports task pause only when no block is in 0, 1, 2 or 4. For example, {A:3, B:5} pauses,
     * {A:3, B:2} does not, and a block in 6 does not hold the pause back.
     */
    override fun onPause(taskId: String, totalSize: Long, execCompletedSize: Long) {
        mStateMap[taskId] = 3
        for (entry in mStateMap) {
            if (listOf(0, 1, 2, 4).contains(entry.value)) {
                return
            }
        }
        notifyState(3)
    }

    /**
     * Merges only when every block is 5, and the compareAndSet on completed lets just one caller
     * in.
     */
    override fun onComplete(taskId: String, targetPath: String?, fileName: String?) {
        mStateMap[taskId] = 5
        for (entry in mStateMap) {
            if (entry.value != 5) {
                return
            }
        }
        if (!completed.compareAndSet(false, true)) {
            return
        }
        verifyAndMerge()
    }

    override fun onError(taskId: String, errorCodes: List<Int>?, totalSize: Long, execCompletedSize: Long) {
        // Passes the block's codes straight through as a task error, without writing mStateMap or
        // the filter, so each block error gives its own notification.
        notifyState(7, errorCodes)
    }

    /**
     * Uses the same rule as onPause: task-level cancel only when no block is in 0, 1, 2 or 4.
     */
    override fun onCancel(taskId: String) {
        mStateMap[taskId] = 8
        for (entry in mStateMap) {
            if (listOf(0, 1, 2, 4).contains(entry.value)) {
                return
            }
        }
        notifyState(8)
    }

    /**
     * Reports queued only while every block is still 0; any block in a later state keeps the
     * maximum above 0.
     */
    override fun onQueued(taskId: String) {
        mStateMap[taskId] = 0
        var maxState = 0
        for (entry in mStateMap) {
            if (entry.value > maxState) {
                maxState = entry.value
            }
        }
        if (maxState != 0) {
            return
        }
        notifyState(0)
    }

    override fun pause() {
        // Same guard as cancel(), but the source file is kept.
        super.pause()
        if (paused.getAndSet(true)) {
            return
        }
        notifyState(3)
        getResult().execute(Runnable {
            TaskManager.instance.remove(this)
        })
    }

    /**
     * The counter is shared by all blocks, so the reported count is a total; if A retries twice
     * and then B once, the third notification carries 3.
     */
    override fun onRetry(taskId: String, retry: Int) {
        mStateMap[taskId] = 4
        requestCount.getAndIncrement()
        notifyState(4, retryCount = requestCount.get())
    }

    init {
        // 9 is outside the numbering notifyState handles.
        state = AtomicInteger(9)
        paused = AtomicBoolean(false)
        tracker = StatusCodeFilter()
        this.spec = inputData
        this.listeners = listeners
        this.verifier = downloadVerifier
        this.dispatcher = dispatcher
    }

    /**
     * Each notifier walks the listener collection when it runs, not when it is created, and passes
     * the task name plus whatever the callback needs.
     */
    private class QueuedNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onQueued(task.name)
                }
            }
        }
    }

    private class StartNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onStart(task.name)
                }
            }
        }
    }

    private class ErrorNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask, errorCodes: List<Int>?) :
        Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        private val errorCodes: List<Int>? = errorCodes
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onError(
                        task.name,
                        errorCodes,
                        task.spec.getTotalLength(),
                        task.spec.getCurrentLength()
                    )
                }
            }
        }
    }

    private class PauseNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onPause(
                        task.name,
                        task.spec.getTotalLength(),
                        task.spec.getCurrentLength()
                    )
                }
            }
        }
    }

    /**
     * Uses the expected size as the percent base when it is positive, otherwise the content
     * length. For example, 250 of 1000 gives 25, and a base of 0 gives 0. The size it reports is
     * the total length, not that base.
     */
    private class ProgressNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask, speed: Long) :
        Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        private val speed: Long = speed
        override fun run() {
            var total: Long
            if (listeners != null) {
                for (listener in listeners) {
                    total = task.spec.getExpectedSize()
                    if (total > 0) {
                        total = task.spec.getExpectedSize()
                    } else {
                        total = task.spec.getContentLength()
                    }
                    var progress: Int
                    if (total > 0) {
                        progress = (task.spec.getCurrentLength() * 100 / total).toInt()
                    } else {
                        progress = 0
                    }
                    listener.onProgress(
                        task.name, speed,
                        task.spec.getTotalLength(),
                        task.spec.getCurrentLength(),
                        progress
                    )
                }
            }
        }
    }

    /**
     * Passes the spec's directory and file name as the target path and file name.
     */
    private class CompleteNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onComplete(
                        task.name, task.spec.getDir(),
                        task.spec.getFileName()
                    )
                }
            }
        }
    }

    /**
     * Carries the shared retry total given to notifyState(4).
     */
    private class RetryNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask, retry: Int) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        private val retry: Int = retry
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onRetry(task.name, retry)
                }
            }
        }
    }

    /**
     * Posted by notifyState(6), which verifyAndMerge calls before merging.
     */
    private class ConnectingNotifier(
        listeners: Collection<DownloadTaskListener>?,
        task: MultiTask
    ) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onConnecting(task.name)
                }
            }
        }
    }

    /**
     * Posted for state 8 by cancel(), by execute() on TaskCancelException, and by onCancel once no
     * block is active.
     */
    private class CancelNotifier(listeners: Collection<DownloadTaskListener>?, task: MultiTask) : Runnable {
        private val listeners: Collection<DownloadTaskListener>? = listeners
        private val task: MultiTask = task
        override fun run() {
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onCancel(task.name)
                }
            }
        }
    }


}
