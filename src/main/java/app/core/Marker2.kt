package app.core

/**
 * Declares no members.
 */
interface Marker2
