package app.core

/** The download library's reporter: the one that sends the reports to Neurons. */
object ReporterHolder {
    private val reporter: Reporter by lazy { ReportTracker() }

    @JvmStatic
    fun get(): Reporter = reporter
}
