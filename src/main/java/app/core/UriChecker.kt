package app.core

import android.net.Uri

/**
 * Which URIs the image SDK fetches from the network and builds thumbnail URLs for.
 */
object UriChecker {

    fun isNetworkUri(uri: Uri?): Boolean {
        val scheme = uri?.scheme ?: return false
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    fun isSupported(uri: Uri?): Boolean = isNetworkUri(uri)
}
