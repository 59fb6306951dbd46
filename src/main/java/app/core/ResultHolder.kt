package app.core

/**
 * Exposes the ListenerDispatcher that carries this object's result.
 */
interface ResultHolder {
    fun getResult(): ListenerDispatcher
}
