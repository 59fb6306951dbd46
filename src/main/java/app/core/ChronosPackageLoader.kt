/*
 * Builds a PlaybackSession for an optional progress reply on the Bolts background executor and
 * delivers it through a Task. The runnable attaches the reply; when it carries chronos data, it
 * also obtains a package from ChronosPackageManager with the file URL, md5 and sign, otherwise it
 * completes with the bare session.
 */
package app.core

import bolts.CancellationToken
import bolts.Task
import bolts.TaskCompletionSource
import com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReply
import com.bilibili.common.chronoscommon.ChronosPackageManager
import tv.danmaku.android.log.BLog
import tv.danmaku.chronos.wrapper.PlaybackSession

class ChronosPackageLoader {

    // The cancellation token is not observed.
    fun loadPackage(reply: TvViewProgressReply?, ct: CancellationToken): Task<PlaybackSession> {
        val tcs = TaskCompletionSource<PlaybackSession>()
        // The returned task completes only when LoadTask calls setResult.
        Task.BACKGROUND_EXECUTOR.execute(LoadTask(reply, tcs))
        return tcs.task
    }

    private class LoadTask(
        private val reply: TvViewProgressReply?,
        private val source: TaskCompletionSource<PlaybackSession>
    ) : Runnable {

        override fun run() {
            val session = PlaybackSession()
            session.progressReply = reply
            val chronos = reply?.chronos
            if (null == chronos) {
                source.setResult(session)
                return
            }
            val md5 = chronos.md5
            val file = chronos.file
            // Every occurrence of the http scheme prefix is rewritten to https before the package
            // is requested.
            val url: String = file.replace("http://", "https://")
            val sign = chronos.sign
            BLog.i("chronos", "chronos is " + chronos + " && file is " + chronos.file + ",md5 is " + chronos.md5)
            session.chronosPackage = ChronosPackageManager.obtain(url, md5, sign)
            source.setResult(session)
        }
    }
}
