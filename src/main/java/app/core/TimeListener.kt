/*
 * Deprecated listener that receives a time value through onTick.
 */
package app.core

@Deprecated("")
interface TimeListener {
    fun onTick(time: Long)
}
