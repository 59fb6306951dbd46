/*
 * Holds two functions that return the constants 1 and 2.
 */
package app.core

object IntConstants {
    fun codeOne(): Int = 1
    fun codeTwo(): Int = 2
}
