package app.core

/**
 * T has no bound, so results may be nullable.
 */
internal interface ResultCallback<T> {
    fun onResult(result: T)
}
