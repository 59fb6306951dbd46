/*
 * Declares notify and wait operations plus two boolean main-thread queries.
 */
package app.core

interface MainThreadWaiter {

    fun toNotify()

    fun toWait()

    fun waitOnMainThread(): Boolean

    fun initOnMainThread(): Boolean
}
