package app.core

/**
 * Base of the kinds that a descriptor can report.
 */
abstract class SerialKind2
