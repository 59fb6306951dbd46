package app.core

/**
 * Something known by a name, such as a state of a message-driven state machine.
 */
interface Named2 {
    val name: String
}
