package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

fun DownloadRequestFactory.make(spec: TaskSpec): RendererHooks {
    return makeRequest(spec)
            .apply {
                // Flag bits: 4 calls only(), 8 enables cache, 0x10 calls reset().
                if ((spec.flag and 4) == 4) {
                    only()
                }
            }
            .build()
}

// Request kind follows spec.c(): 1 and 2 have their own builders, anything else the default one
fun DownloadRequestFactory.makeRequest(spec: TaskSpec) = (when (spec.c()) {
    // Request kind follows spec.c(): 1 and 2 have their own builders, anything else the default
    // one.
    1 -> newTypeOneRequest(spec.url)
    2 -> newTypeTwoRequest(spec.url)
    else -> newDefaultRequest(spec.url)
})
        .setDirectory(spec.q())
        .setPath(spec.fileName)
        .setMinCount(spec.i())
        .setLimit(spec.priority)
        .setLabel(spec.md5)
        .setMaxCount(spec.s())
        .setTimeout(spec.y())
        .setDeadline(spec.o())
        .setRetry(spec.sourceType)
        .setEnabled(spec.b())
        .setFilter(Dispatcher2.values()[spec.z()])
        .setAuthToken(spec.p())
        .apply {
            cache((spec.flag and 8) == 8)
            spec.tag?.let {
                setHost(it)
            }
            if (spec.e()) {
                clear()
            }
            spec.d()?.map { (name, value) ->
                setHeader(name, value)
            }
            // reset() runs after the headers and the other settings above are applied.
            if ((spec.flag and 0x10) == 16) {
                reset()
            }
        }
