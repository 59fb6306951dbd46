package app.core

import android.content.Context

/**
 * Entry point of the download library: hands out request builders bound to the application
 * context. newRequest builds a single-stream download, newTask a download split into blocks.
 */
class DownloadEnvironment private constructor(private val context: Context) {

    fun newRequest(url: String): ActionBuilder = DownloadTaskBuilder(context, 0, null, url)

    fun newTask(url: String): ActionBuilder = DownloadTaskBuilder(context, 1, null, url)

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
