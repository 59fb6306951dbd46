package app.core

import android.content.Context
import com.bilibili.lib.okdownloader.internal.trackers.LifecycleTracker
import com.bilibili.lib.okdownloader.internal.trackers.TrackerGroup

/**
 * Entry point of the download library: hands out request builders bound to the application
 * context. newRequest (createRequest) builds a single-stream download, newTask (createBatchRequest)
 * a download split into blocks, createStreamRequest a single download written through an okio
 * stream. It starts the library's trackers: a network change or a remounted storage restarts the
 * paused tasks, an unmounted one pauses them all, and the tasks of a stopped activity go last.
 */
class DownloadEnvironment private constructor(private val context: Context) : MossRequestFactory {
    private val trackers = TrackerGroup(context).also { it.startTracking() }

    private val lifecycleTracker = trackers.trackers.filterIsInstance<LifecycleTracker>().firstOrNull()

    fun newRequest(url: String): ActionBuilder = createRequest(url)

    fun newTask(url: String): ActionBuilder = createBatchRequest(url)

    override fun createRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 0, lifecycleTracker, method)

    override fun createBatchRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 1, lifecycleTracker, method)

    override fun createStreamRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 2, lifecycleTracker, method)

    companion object {
        @Volatile
        private var instance: DownloadEnvironment? = null

        @JvmStatic
        fun getInstance(context: Context): DownloadEnvironment =
            instance ?: synchronized(this) {
                instance ?: DownloadEnvironment(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun getDownloader(context: Context): DownloadEnvironment = getInstance(context)
    }
}
