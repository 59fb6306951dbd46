package app.core

/**
 * The value that a start-up task's init returned, kept by StartupCacheManager.
 */
class StartupResult<T>(private val result: T?) {
    fun getResult(): T? = result
}
