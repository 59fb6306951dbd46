/*
 * Download error carrying a numeric code, -1 when none is given, shown with its message and cause
 * by toString.
 */
package app.core

import androidx.annotation.RestrictTo

@RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
open class DownloadException @JvmOverloads constructor(val code: Int = -1, message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    override fun toString(): String {
        return "DownloadException(code=$code, message=$message, cause=$cause)"
    }
}
