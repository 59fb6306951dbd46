/*
 * Builds the config lazily from CmManager's httpClient, uploadConfig and basicProvider on the
 * first getConfig call, then returns that same instance.
 */
package app.core

object ConfigHolder {
    private val configLazy: Lazy<ConfigData> = lazy {
        with(CmManager) {
            ReportUploaderImpl(
                httpClient,
                uploadConfig,
                basicProvider
            )
        }
    }

    private fun loadConfig(): ConfigData = configLazy.value

    fun getConfig(): ConfigData = loadConfig()
}
