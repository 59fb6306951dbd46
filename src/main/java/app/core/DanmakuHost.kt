/*
 * Builds an item buffer, an uploader and a retry strategy once per instance. init calls the
 * abstract factories and then derives the strategy; until then the getters return no-op defaults.
 * Only the main process gets an UploadScheduler, and other processes keep a strategy that does not
 * retry.
 */
package app.core

import android.content.Context

import java.util.concurrent.atomic.AtomicBoolean

abstract class DanmakuHost {
    private val initialized = AtomicBoolean(false)
    var primary: ItemBuffer = NoOpRecordStore()
        private set
    var secondary: RecordUploader = RejectAllRecordFilter()
        private set
    private var strategy: RetryStrategy = NoRetryStrategy()

    abstract fun createPrimary(context: Context): ItemBuffer

    abstract fun createSecondary(): RecordUploader

    /**
     * Subclasses return true to pass the legacy flag into UploadScheduler.
     */
    protected open fun usesLegacyStrategy(): Boolean {
        return false
    }

    private fun updateStrategy() {
        strategy =
            if (CmManager.isMainProcess) UploadScheduler(
                primary,
                secondary,
                CmManager.networkInfoProvider,
                usesLegacyStrategy(),
                CmManager.uploadExecutorService,
                CmManager.uploadConfig
            ) else NoRetryStrategy()
    }

    fun init(context: Context) {
        if (!initialized.get()) {
            primary = createPrimary(context)
            secondary = createSecondary()
            updateStrategy()
            initialized.set(true)
        }
    }

    /**
     * Before init this calls the default NoRetryStrategy.
     */
    fun startSchedulingRetryTask(staticMode: Boolean = false) {
        strategy.schedule(staticMode)
    }
}
