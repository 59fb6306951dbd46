package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/**
 * Adds the resources of bundle APKs to the host's contexts.
 */
interface ResourceLoader {
    fun addPaths(paths: List<String>)

    fun addPath(path: String)

    fun attachContext(host: ContextWrapper, context: Context, configuration: Configuration?)
}
