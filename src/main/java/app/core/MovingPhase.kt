/*
 * A phase marker with two values: before moving and after moving.
 */
package app.core

enum class MovingPhase {
    BEFORE_MOVING, AFTER_MOVING
}
