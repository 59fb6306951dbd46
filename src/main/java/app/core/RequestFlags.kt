package app.core

internal class RequestFlags(requestValue: String, producerValue: String) : Validatable {
    private var requested = false
    private var finished = false

    /**
     * Both flags start false, so this stays invalid until requested is set.
     */
    override val isValid
        get() = requested

    val isFinished: Boolean
        get() = finished
}
