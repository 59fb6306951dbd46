package com.galrator.tv.yst.util

/**
 * A span of text from start to end (character indexes); a negative index marks no span.
 */
data class TextRange(val start: Int, val end: Int)
