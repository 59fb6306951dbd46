/*
 * Single-method contract that lets an object report whether its state is usable.
 */
package app.core

interface Validatable {
    fun isValid(): Boolean
}
