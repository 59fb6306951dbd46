package app.core

/**
 * Where the broadcast client gets its server nodes from, and how long it waits between fetches.
 */
interface NodeListRepository {
    val policy: BackoffPolicy

    @Throws(Exception::class)
    fun fetch(): NodeList

    companion object {
        @JvmField
        val DEFAULT_POLICY = BackoffPolicy(1000, 120000, 1.6f, 0.2f)
    }
}
