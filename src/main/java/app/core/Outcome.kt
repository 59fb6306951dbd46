/*
 * A closed set of three singleton states: Empty2, Pending and Failure.
 */
package app.core

sealed class Outcome : SerialKind2() {
    object Empty2 : Outcome()
    object Pending : Outcome()
    object Failure : Outcome()
}
