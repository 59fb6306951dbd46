/*
 * Turns a TaskSpec into a built request through MossRequestFactory. makeRequest picks a builder by
 * spec.type, copies the spec's fields onto it and applies the tag, preallocation, headers and flag
 * bits 8 and 0x10; make then applies flag bit 4 and builds.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

/**
 * E.g. flag 0x14 sets bits 4 and 0x10 but not 8: only() and reset() both run and setCache gets
 * false.
 */
fun MossRequestFactory.make(spec: TaskSpec): RendererHooks {
    return makeRequest(spec)
            .apply {
                if ((spec.flag and 4) == 4) {
                    only()
                }
            }
            .build()
}

// Request kind follows spec.c(): 1 and 2 have their own builders, anything else the default one
fun MossRequestFactory.makeRequest(spec: TaskSpec) = (when (spec.type) {
    1 -> createBatchRequest(spec.url)
    2 -> createStreamRequest(spec.url)
    else -> createRequest(spec.url)
})
        .setQuery(spec.dir)
        .setPath(spec.fileName)
        .setMinCount(spec.maxRetries)
        .setLimit(spec.priority)
        .setLabel(spec.md5)
        .setMaxCount(spec.resumeRetries)
        .setTimeout(spec.speedLimit)
        .setDeadline(spec.expectedSize)
        .setRetry(spec.sourceType)
        .setEnabled(spec.isResumable)
        .setFilter(ListenerDispatcher.values()[spec.dispatcher])
        .setAuthToken(spec.suffix)
        .apply {
            setCache((spec.flag and 8) == 8)
            spec.tag?.let {
                setHost(it)
            }
            if (spec.isPreAllocate) {
                clear()
            }
            // map is used only for its setHeader calls; null headers add nothing.
            spec.headers?.map { (name, value) ->
                setHeader(name, value)
            }
            if ((spec.flag and 0x10) == 16) {
                reset()
            }
        }
