/*
 * Contract for offering a value with a context and for reading or replacing an opaque state.
 */
package app.core

interface ValueQueue<E> {
    fun tryPut(data: E, context: Any?) : Any?

    fun getState() : Any

    fun setState(state: Any)
}
