/*
 * Declares a chainable builder contract: every setter, and reset, only and clear, returns an
 * ActionBuilder so calls can be chained, build yields a RendererHooks, and getOptions exposes a
 * DownloadOptions.
 */
package app.core

interface ActionBuilder {
    fun setLabel(label: String?): ActionBuilder

    fun setPayload(data: DownloadTaskListener): ActionBuilder

    fun build(): RendererHooks

    fun setMaxCount(max: Int): ActionBuilder

    fun setMinCount(minCount: Int): ActionBuilder

    fun setTimeout(milliseconds: Int): ActionBuilder

    fun setHost(host: String): ActionBuilder

    fun setPath(value: String): ActionBuilder

    fun setEnabled(isOnline: Boolean): ActionBuilder

    fun reset(): ActionBuilder

    fun only(): ActionBuilder

    fun setQuery(value: String): ActionBuilder

    fun setCache(useCache: Boolean): ActionBuilder

    fun setHeader(name: String, value: String): ActionBuilder

    fun clear(): ActionBuilder

    fun setAuthToken(token: String): ActionBuilder

    fun setRetry(retry: Int): ActionBuilder

    fun setLimit(limit: Int): ActionBuilder

    fun setFilter(filter: ListenerDispatcher): ActionBuilder

    fun setListener(listener: FilePreallocator): ActionBuilder

    /**
     * Like build, this returns something other than the builder, so it ends a chain.
     */
    fun getOptions(): DownloadOptions

    fun setDeadline(value: Long): ActionBuilder
}
