/*
 * Supplies a freshly built DownloadExecutors each time the companion's internal factory is called.
 */
package app.core

interface DefaultHandlerProvider {
    companion object {
        internal fun defaultHandler(): DownloadExecutors {
            return DownloadExecutors()
        }
    }
}
