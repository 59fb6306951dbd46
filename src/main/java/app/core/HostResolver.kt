package app.core

/**
 * The hosts whose moss calls go through the hassan gateway, the gateway host they are sent to and
 * the headers added for it. The app names no such host, so calls keep their own host and headers.
 */
object HostResolver {
    fun isAllowed(host: String): Boolean = false

    fun resolve(host: String): String = host

    fun hostMap(): Map<String, String> = emptyMap()
}
