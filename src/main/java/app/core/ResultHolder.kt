package app.core

/**
 * Exposes the Dispatcher2 that carries this object's result.
 */
interface ResultHolder {
    fun getResult(): Dispatcher2
}
