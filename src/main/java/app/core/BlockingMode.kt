/*
 * Two-value enum, NON_BLOCKING or PROBABLY_BLOCKING, for labelling how something may block.
 */
package app.core

enum class BlockingMode {
    NON_BLOCKING,

    PROBABLY_BLOCKING
}
