/*
 * Contract for iterating elements where the availability check may suspend.
 */
package app.core

interface AsyncIterator<E> {
    suspend fun hasNext(): Boolean

    fun next(): E
}
