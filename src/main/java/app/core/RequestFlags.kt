/*
 * Tracks requested and finished flags; validity depends only on the requested flag.
 */
package app.core

internal class RequestFlags(requestValue: String, producerValue: String) : Validatable {
    private var requested = false
    private var finished = false

    override fun isValid() = requested

    fun isFinished(): Boolean = finished
}
