package app.core

import android.content.Context

/**
 * Start-up state of the infra library in this process: InfraInitProvider hands it the context
 * once, before Application.onCreate; later calls keep the first.
 */
class BootstrapManager private constructor() {
    @Volatile
    var context: Context? = null
        private set

    @Synchronized
    fun init(context: Context?) {
        if (this.context == null) {
            this.context = context?.applicationContext ?: context
        }
    }

    companion object {
        private val instance = BootstrapManager()

        @JvmStatic
        fun getInstance(): BootstrapManager = instance
    }
}
