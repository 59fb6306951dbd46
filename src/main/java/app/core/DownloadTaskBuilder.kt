/*
 * Collects download settings through chained setters, each returning the builder, and turns them
 * into a task on build. A spec made by createSpec is wrapped in a MultiTask, or in a
 * SingleFileDownloadTask or FileDownloader, optionally inside a RetryTaskWrapper, and then inside
 * an ObservableTask. Each task gets its own copy of the listeners and either the verifier from
 * setListener or a fresh ChecksumVerifier. build returns a TrackedTask that also holds a lambda to
 * create the task again. That lambda reads the builder's fields when it runs, so setters called
 * after build change what it produces.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.bilibili.lib.okdownloader.internal.spec.MultiSpec
import com.bilibili.lib.okdownloader.internal.spec.SingleSpec
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.LifecycleTracker
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 下载任务构建器
 */
internal class DownloadTaskBuilder(
    private val context: Context,
    private val taskType: Int,
    private val tracker: LifecycleTracker?,
    private val url: String
) : ActionBuilder {

    /**
     * Expected MD5 set by setLabel; null or empty makes ChecksumVerifier skip the MD5 check.
     */
    private var md5: String? = null
    /**
     * Expected file length set by setDeadline; 0 makes ChecksumVerifier skip the length check.
     */
    private var expectedSize: Long = 0
    /**
     * Set by setRetry and passed to the spec.
     */
    private var connectionCount: Int = 0
    private var tag: String? = null
    private var resumable = false
    private var preAllocate = false
    /**
     * Set by setListener; while null, every task gets its own ChecksumVerifier.
     */
    private var downloadVerifier: FilePreallocator? = null
    /**
     * Stays null until the first setHeader call; setting a name again overwrites its value.
     */
    private var extraHeaders: MutableMap<String, String>? = null
    /**
     * Defaults to a download folder under the app's files directory; setQuery replaces it.
     */
    private var dir: String = File(context.filesDir, "download").absolutePath
    /**
     * Defaults to the URL itself, or to none.file when the URL is empty.
     */
    private var fileName: String = url.ifEmpty { "none.file" }
    private var maxRetries: Int = 3
    /**
     * Set by setMaxCount; above 0 it also makes createSingleTask add a RetryTaskWrapper.
     */
    private var resumeRetries: Int = 3
    /**
     * Set by setTimeout; defaults to -1.
     */
    private var sizeLimit = -1
    private var concurrency: Int = 5
    /**
     * setPayload appends here. Each task copies the list into a CopyOnWriteArraySet, which drops
     * equal duplicates, so listeners added later never reach tasks already built.
     */
    private val listeners = ArrayList<DownloadTaskListener>()
    private var retryIntervalMs: Long = 1000L
    /**
     * The spec receives only its ordinal, while MultiTask and ObservableTask receive the value
     * itself.
     */
    private var dispatcher: ListenerDispatcher = ListenerDispatcher.UI
    /**
     * Bit 8 starts set. setCache sets or clears it, only adds 4 and reset adds 0x10. build passes the whole
     * value to createSpec as the index.
     */
    private var flags: Int = 8
    private var suffix: String = ".temp" // default suffix

    /**
     * Builds a spec from the fields as they are now, with index being the flags value passed by
     * build. A taskType of 1 gives a MultiSpec; any other value gives a SingleSpec, which also
     * receives taskType.
     */
    private fun createSpec(index: Int): TaskSpec {
        return when (taskType) {
            1 -> MultiSpec(
                url,
                dir,
                fileName,
                md5,
                connectionCount,
                maxRetries,
                resumeRetries,
                sizeLimit,
                expectedSize,
                concurrency,
                retryIntervalMs,
                resumable,
                tag,
                preAllocate,
                dispatcher.ordinal,
                index,
                extraHeaders,
                suffix,
            )
            else -> SingleSpec(
                url,
                dir,
                fileName,
                md5,
                connectionCount,
                maxRetries,
                resumeRetries,
                sizeLimit,
                expectedSize,
                retryIntervalMs,
                concurrency,
                taskType,
                resumable,
                tag,
                preAllocate,
                dispatcher.ordinal,
                index,
                extraHeaders,
                suffix,
            )
        }
    }

    /**
     * Chooses the task type by the spec's class; any TaskSpec other than MultiSpec or SingleSpec
     * throws AssertionError.
     */
    private fun createTask(index: Int): RendererHooks {
        val spec = createSpec(index)
        return when (spec) {
            is MultiSpec -> createMultiTask(spec)
            is SingleSpec -> createSingleTask(spec)
            else -> throw AssertionError("${spec.javaClass.canonicalName} is not supported.")
        }
    }

    private fun createMultiTask(spec: MultiSpec): DownloadTask2<*> {
        return MultiTask(
            spec,
            CopyOnWriteArraySet(listeners),
            verifierFor(spec),
            dispatcher,
        )
    }

    private fun createSingleTask(spec: SingleSpec): DownloadTask2<*> {
        // A spec type of 2 gets a SingleFileDownloadTask; any other type gets a FileDownloader.
        var source: DownloadTask2<SingleSpec> = if (spec.type == 2) {
            SingleFileDownloadTask(spec, verifierFor(spec))
        } else {
            FileDownloader(spec, downloadVerifier = verifierFor(spec))
        }
        // Reads the builder field rather than the spec. With the default of 3 the task is wrapped,
        // while setMaxCount(0) leaves it unwrapped.
        if (resumeRetries > 0) {
            source = RetryTaskWrapper(source)
        }
        // ObservableTask is the outermost layer and carries the listener snapshot and the
        // dispatcher.
        return ObservableTask(
            source,
            CopyOnWriteArraySet(listeners),
            dispatcher,
        )
    }

    /**
     * A custom verifier is shared by all tasks built afterwards; the default verifier is created
     * per spec.
     */
    private fun verifierFor(spec: TaskSpec) = downloadVerifier ?: ChecksumVerifier(spec)

    /**
     * 校验文件长度和 MD5 的默认校验器
     */
    class ChecksumVerifier(private val taskSpec: TaskSpec) : FilePreallocator {
        // Checks the file rather than allocating space. An expectedSize of 1000 with a length of
        // 999 throws code 301; when md5 is set, a mismatch with the file's MD5 throws 305.
        @Throws(InternalVerifierException::class)
        override fun preallocate(targetFile: File, length: Long) {
            if (taskSpec.expectedSize != 0L && taskSpec.expectedSize != length) {
                throw InternalVerifierException(301)
            }
            if (!TextUtils.isEmpty(taskSpec.md5)) {
                val expectedMd5 = taskSpec.md5
                // Reads the whole file to compute its MD5; the comparison is exact string
                // equality, so letter case matters.
                val curMd5 = Md5Utils2.md5(targetFile)
                if (expectedMd5 != curMd5) {
                    throw InternalVerifierException(305, "Md5 not matched!")
                }
            }
        }
    }

    /**
     * Stores the argument as md5, which ChecksumVerifier compares against the file.
     */
    override fun setLabel(label: String?): ActionBuilder {
        md5 = label
        return this
    }

    override fun setPayload(listener: DownloadTaskListener): ActionBuilder {
        listeners.add(listener)
        return this
    }

    /**
     * Creates the first task now from the current flags; TrackedTask may later call the lambda to
     * create another task from the fields as they are then.
     */
    override fun build(): RendererHooks {
        val task = createTask(flags)
        return TrackedTask(context, { createTask(flags) }, tracker, task)
    }

    /**
     * Stores the value as resumeRetries, which decides the retry wrapper and also goes into the
     * spec.
     */
    override fun setMaxCount(maxCount: Int): ActionBuilder {
        resumeRetries = maxCount
        return this
    }

    /**
     * Stores the value as maxRetries.
     */
    override fun setMinCount(minCount: Int): ActionBuilder {
        maxRetries = minCount
        return this
    }

    /**
     * Stores the value as sizeLimit.
     */
    override fun setTimeout(timeout: Int): ActionBuilder {
        sizeLimit = timeout
        return this
    }

    override fun setHost(tag: String): ActionBuilder {
        this.tag = tag
        return this
    }

    override fun setPath(fileName: String): ActionBuilder {
        this.fileName = fileName.ifEmpty { "none.file" }
        return this
    }

    override fun setEnabled(enabled: Boolean): ActionBuilder {
        resumable = enabled
        return this
    }

    /**
     * ORs in 0x10, and nothing clears it again; from the default 8 this gives 24, and a later
     * only() makes it 28.
     */
    override fun reset(): ActionBuilder {
        flags = flags or 0x10
        return this
    }

    /**
     * ORs in 4, and nothing clears it again.
     */
    override fun only(): ActionBuilder {
        flags = flags or 4
        return this
    }

    override fun setQuery(dir: String): ActionBuilder {
        this.dir = dir
        return this
    }

    override fun setCache(cache: Boolean): ActionBuilder {
        if (cache) {
            flags = flags or 8
        } else {
            // 8.inv() clears only that bit, leaving 4 and 0x10 as they were; from the default,
            // setCache(false) gives 0.
            flags = flags and 8.inv()
        }
        return this
    }

    /**
     * Creates an ArrayMap on the first call, so extraHeaders stays null when no header is ever
     * set.
     */
    override fun setHeader(name: String, value: String): ActionBuilder {
        var headers = extraHeaders
        if (headers == null) {
            extraHeaders = ArrayMap<String, String>()
            headers = extraHeaders
        }
        headers!![name] = value
        return this
    }

    /**
     * Sets preAllocate to true, and no setter turns it back to false.
     */
    override fun clear(): ActionBuilder {
        preAllocate = true
        return this
    }

    /**
     * Stores the argument as the file suffix, replacing .temp.
     */
    override fun setAuthToken(suffix: String): ActionBuilder {
        this.suffix = suffix
        return this
    }

    /**
     * Stores the value as connectionCount.
     */
    override fun setRetry(retry: Int): ActionBuilder {
        connectionCount = retry
        return this
    }

    /**
     * Stores the value as concurrency.
     */
    override fun setLimit(limit: Int): ActionBuilder {
        concurrency = limit
        return this
    }


    override fun setFilter(dispatcher: ListenerDispatcher): ActionBuilder {
        this.dispatcher = dispatcher
        return this
    }

    /**
     * Replaces the default ChecksumVerifier for every task built after this call.
     */
    override fun setListener(downloadVerifier: FilePreallocator): ActionBuilder {
        this.downloadVerifier = downloadVerifier
        return this
    }

    /**
     * Returns a new inner OptionsImpl on each call, bound to this builder.
     */
    override fun getOptions(): DownloadOptions {
        return OptionsImpl()
    }

    /**
     * Stores the value as expectedSize; 0 turns off the length check.
     */
    override fun setDeadline(deadline: Long): ActionBuilder {
        expectedSize = deadline
        return this
    }

    /**
     * getOptions() 返回的对象
     */
    private inner class OptionsImpl : DownloadOptions
}
