/*
 * Two-way lookup between connection channels and integer ids; getHandler may return null.
 */
package app.core

interface HandlerRegistry {
    fun indexOf(handler: ConnectionChannel): Int
    fun getHandler(id: Int): ConnectionChannel?
}
