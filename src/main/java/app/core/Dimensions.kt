/*
 * Holds width and height properties whose getters throw NullPointerException on every read.
 */
package app.core

class Dimensions {
    val width: Int
        get() {
            throw NullPointerException()
        }
    val height: Int
        get() {
            throw NullPointerException()
        }
}
