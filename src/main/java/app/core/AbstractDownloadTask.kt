/*
 * Runs one download attempt on the calling thread and turns every outcome into a TaskResult
 * carrying lists of recorded fail and warning codes. Subclasses supply requestResponse and
 * writeResponse, and execute calls them in a fixed order. performDownload wraps the write with
 * mobile-data tracking, then moves the source file onto the target file and calls runTask. The
 * StatusCodeFilter is shared state: each execute clears it, each failure branch adds one code, and
 * its included and excluded codes are copied into the result. Cancel and pause exceptions raised
 * during the transfer are rethrown to execute, where a cancel also deletes the source file.
 */
package app.core

import android.os.Build
import android.system.ErrnoException
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.foundation.util.closeQuietly
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.StatusCodeFilter
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.MalformedURLException
import okhttp3.Response
import okhttp3.internal.http2.StreamResetException

/**
 * A base class for download tasks.
 *
 * Checks the network, prepares the source file, requests the response and hands its body
 * to [writeResponse], then maps the outcome to a task result.
 */
abstract class AbstractDownloadTask<T : TaskSpec>(inputData: T, errorTracker:
StatusCodeFilter) : BaseDownloadTask<T>() {
    override val spec: T = inputData

    private val tracker :StatusCodeFilter = errorTracker

    override fun getStatusCodeFilter() = tracker

    /**
     * A null result counts as an unusable response, the same as a status other than 200 or 206,
     * and ends in a network failure. writeResponse is only reached for a usable response.
     */
    abstract fun requestResponse(): Response?

    abstract fun writeResponse(input: InputStream, response: Response)

    override fun execute(): TaskResult<Boolean> {
        // The controller gets the running thread first. Clearing the filter next keeps codes from
        // an earlier execute out of this attempt's result.
        controller.setWorkerThread(Thread.currentThread())
        this.tracker.clear()

        try {
            checkAborted()

            //Check network availability
            val network = ConnectivityMonitor.getInstance().network
            val networkPolicy = spec.networkPolicy
            // && binds tighter than ||, so network 3 is always rejected, 2 needs bit 1 of
            // networkPolicy and 1 needs bit 2. With policy 1 on network 1, (1 and 2) is 0, so the
            // task fails below with code 604. Any other network value passes.
            if (network == 3 || network == 2 && (networkPolicy and 1) != 1 || network == 1 && (networkPolicy and 2) != 2) {
                throw NetworkNotAllowedException("Network not allowed!")
            }

            //new file, need to check source file exists
            prepareSourceFile()

            val response = requestResponse()
            val body = response?.body()
            val input: InputStream

            checkAborted()

            // Only a 200 or 206 response with a body goes on to the write. Anything else,
            // including a null response, takes the else branch.
            if (response != null && (response.code() == 206 || response.code() == 200) && body != null) {
                onResponseStart(response.code(), body.contentLength())
                input = body.byteStream()
            } else {
                response?.closeQuietly()
                //unusable response, drop the source file
                val sourceFile = spec.sourceFile
                try {
                    if (sourceFile.exists()) {
                        sourceFile.delete()
                    }
                } catch (ignored: Throwable) {
                }

                // This branch records 402 and returns rather than throwing, so none of the catch
                // clauses run for it.
                tracker.includeCode(402)

                return TaskResult.networkFailure(failCodes = getFailCodes(),
                    warningCodes = getWarningCodes())
            }

            return performDownload(input, response)
        } catch (ex: PausedException) {
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: TaskCancelException) {
            // Only cancellation deletes the partial source file here. A pause keeps it, and
            // prepareSourceFile reuses it when flag bit 8 is set.
            FileDeleter.delete(spec.sourceFile)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: IllegalStorageException) {
            tracker.includeCode(606)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: NetworkNotAllowedException) {
            tracker.includeCode(604)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: MalformedURLException) {
            // MalformedURLException is an IOException, so this clause must stay above the generic
            // IOException one, or the error would be recorded as 503.
            tracker.includeCode(101)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: IllegalArgumentException) {
            tracker.includeCode(100)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: StorageException){
            tracker.includeCode(ex.code)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: IOException) {
            tracker.includeCode(503)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: Throwable) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            // ErrnoException only exists from Lollipop on, which is why the version check comes
            // first. A no-space errno gets the same 606 as IllegalStorageException; every other
            // unexpected throwable gets -1.
            tracker.includeCode(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && ex is ErrnoException && ex.message?.contains("No space left on device") == true
                ) 606 else -1
            )
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        }
    }

    /**
     *  Start to write response data.
     *
     *  This interface is response data start callback which receive response code and body data length
     */
    protected open fun onResponseStart(respCode: Int, length: Long) {
    }

    /**
     * Without flag bit 8 any existing source file is dropped, so the download starts from zero.
     * With the bit set, the file is kept and its length becomes the resume point.
     */
    private fun prepareSourceFile() {
        if ((spec.flag and 8) != 8) {
            val sourceFile = spec.sourceFile
            try {
                if (sourceFile.exists()) {
                    sourceFile.delete()
                }
            } catch (ignored: Throwable) {
            }
        }
        // This stays true when the file already existed. It only turns false if createNewFile did
        // not leave a file behind.
        var isSuccess = true
        if (!spec.sourceFile.exists()) {
            spec.sourceFile.parentFile?.mkdirs()//父目录不一定存在
            spec.sourceFile.createNewFile()
            isSuccess = spec.sourceFile.exists()
        }
        if (!isSuccess) {
            //检查空间
            checkFreeSpace(spec.sourceFile.absolutePath)

            // The StorageException clause in execute records this exception's code, so 302 ends up
            // in the fail codes.
            throw StorageException(302,
                    "Source file create failed!")
        }
        // A new file gives 0. A kept file of 4096 bytes makes the write continue from 4096.
        spec.currentLength = spec.sourceFile.length()
    }

    /**
     * Success is returned only when the transfer, the move to the target file and runTask all
     * finish without throwing.
     */
    private fun performDownload(input: InputStream, response: Response): TaskResult<Boolean> {
        try {
            transferWithTracking(input, response)
            moveFile(spec.sourceFile, spec.targetFile)
            runTask()
        } catch (ex: TaskCancelException) {
            // Rethrown so that execute handles these. For a cancel, that includes deleting the
            // source file.
            throw ex
        } catch (ex: PausedException) {
            throw ex
        } catch (ex: InterruptedIOException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            // If checkAborted throws here, that exception reaches execute in place of the
            // interrupted result.
            checkAborted()
            tracker.includeCode(602)
            return TaskResult.interrupted()
        } catch (ex: InterruptedException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            checkAborted()
            tracker.includeCode(602)
            return TaskResult.interrupted()
        } catch (ex: FileNotFoundException) {
            // FileNotFoundException is an IOException, but it fails the task with 307 instead of
            // falling through to the retrying IOException clause.
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            tracker.includeCode(307)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: StreamResetException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            checkAborted()
            tracker.includeCode(603)
            return TaskResult.retry(ex)
        } catch (ex: StorageException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            tracker.includeCode(ex.code)
            return TaskResult.failure(ex, getFailCodes(), getWarningCodes())
        } catch (ex: InternalVerifierException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            tracker.includeCode(ex.code)
            return TaskResult.retry(ex)
        } catch (ex: VerifierException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            tracker.includeCode(308)
            return TaskResult.retry(ex)
        } catch (ex: IOException) {
            DownloaderLog.get().warn("OkDownloadTask", "ex = $ex", null)
            checkAborted()
            tracker.includeCode(500)
            return TaskResult.retry(ex)
        } finally {
            // The stream and the response are closed on every path, including the rethrows.
            input.closeQuietly()
            response.closeQuietly()
        }
        return TaskResult.success(true)
    }

    private fun transferWithTracking(input: InputStream, response: Response) {
        try {
            getTracker()?.trackMobileDataStart(spec.currentLength)
            writeResponse(input, response)
        } finally {
            // The end call sits in finally with currentLength as it stands, so a failed or partial
            // transfer is still reported.
            getTracker()?.trackMobileDataEnd(spec, spec.currentLength)
        }
    }

    /**
     * toList copies the codes into a new list, so later changes to the filter do not alter a
     * returned result.
     */
    private fun getFailCodes(): List<Int> = tracker.getIncludedCodes().toList()

    private fun getWarningCodes(): List<Int> = tracker.getExcludedCodes().toList()
}
