package app.core

import okhttp3.Dns

/**
 * The resolver the downloader's client would use instead of the shared client's. The app sets up
 * no resolver of its own for downloads, so there is none and the shared client's stays.
 */
class DnsProvider private constructor() {
    fun dns(): Dns? = null

    companion object {
        @JvmStatic
        val instance = DnsProvider()
    }
}
