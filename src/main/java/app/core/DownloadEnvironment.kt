package app.core

import android.content.Context

/**
 * Entry point of the download library: hands out request builders bound to the application
 * context. newRequest (createRequest) builds a single-stream download, newTask (createBatchRequest)
 * a download split into blocks, createStreamRequest a single download written through an okio
 * stream.
 */
class DownloadEnvironment private constructor(private val context: Context) : MossRequestFactory {

    fun newRequest(url: String): ActionBuilder = createRequest(url)

    fun newTask(url: String): ActionBuilder = createBatchRequest(url)

    override fun createRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 0, null, method)

    override fun createBatchRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 1, null, method)

    override fun createStreamRequest(method: String): ActionBuilder = DownloadTaskBuilder(context, 2, null, method)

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
