package app.core

object ConfigHolder {
    /**
     * Built once on first access from CmManager's values at that moment; lazy's default mode is
     * thread-safe.
     */
    private val configLazy: Lazy<ReportUploader> = lazy {
        with(CmManager) {
            ReportUploaderImpl(
                httpClient,
                uploadConfig,
                basicProvider
            )
        }
    }

    private fun loadConfig(): ReportUploader = configLazy.value

    fun getConfig(): ReportUploader = loadConfig()
}
