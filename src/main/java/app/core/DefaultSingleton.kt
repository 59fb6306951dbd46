/*
 * Declares a singleton object with no members, whose only property is its identity.
 */
package app.core

object DefaultSingleton
