/*
 * Declares a single yes/no check of whether an implementer is available.
 */
package app.core

interface Availability {

    fun isAvailable(): Boolean
}
