/*
 * True when flags contains every bit of mask; a zero mask always passes.
 */
package app.core

object BitFlags {
    fun containsFlags(flags: Int, mask: Int): Boolean = containsMask(flags, mask)

    private fun containsMask(flags: Int, mask: Int): Boolean =
        flags and mask == mask
}
