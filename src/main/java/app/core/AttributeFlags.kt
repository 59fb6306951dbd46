package app.core

/**
 * Flags a route value is registered with: 1 for a stub route, 2 for a route added after set-up.
 */
internal object AttributeFlags {
    fun hasFlag(flags: Int, flag: Int): Boolean = flags and flag == flag
}
